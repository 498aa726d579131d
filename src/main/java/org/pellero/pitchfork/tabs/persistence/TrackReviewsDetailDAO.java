/*
 * Maps TrackReviewDetail beans to and from one SQLite table for the BaseDAO base class. The base
 * class gets the table's DDL, its name, the column list, a row-to-bean mapper and a bean-to-values
 * builder from here. Rows are read back by position, so TABLE_COLUMNS, the index constants and the
 * column order of CREATE_SQL must stay in step. One shared instance is handed out by getDao.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.TrackReviewDetail;

public class TrackReviewsDetailDAO extends BaseDAO<TrackReviewDetail> {
	/**
	 * The pk column is unique and not null, so SQLite rejects storing two details with the same
	 * pk, or one with a null pk. The id column is filled by autoincrement, because populateValues
	 * never writes it.
	 */
	static final String CREATE_SQL = "create table if not exists TrackReviewsDetail_Table (" +
	"id integer primary key autoincrement, " +
	"title text , " +
	"sub_head text ,  " +
	"image text , " +
	"content text, " +
	"author text , " +
	"pk text unique not null , " +
	"bookmark text , " +
	"slug text , " +
	"bestnewmusic text , " +
	"artists text ," +
	"rating text , " +
	"pub_date_timestamp text , " +
	"pub_date text ); " ;
	
	private static final String[] TABLE_COLUMNS =new String[]{"id","title","sub_head","image","content","author","pk","bookmark","slug","bestnewmusic","artists","rating","pub_date_timestamp","pub_date"};
	/**
	 * Counter used only while the class initialises: each constant below takes the next value, so
	 * TITLE is 1 and PUB_DATE is 13, the same positions these names hold in TABLE_COLUMNS. It must
	 * be declared before them for that numbering to work.
	 */
	private static int index =0;
	private static final int TITLE = ++index;
	private static final int SUB_HEAD = ++index;
	private static final int IMAGE = ++index;
	private static final int CONTENT = ++index;
	private static final int AUTHOR = ++index;
	private static final int PK = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int BESTNEWMUSIC = ++index;
	private static final int ARTISTS = ++index;
	private static final int RATING = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;
	private static TrackReviewsDetailDAO trdDao;
	
	public TrackReviewsDetailDAO(Context ctx) {
		super(ctx, "id","pk","pub_date_timestamp","pub_date","bookmark","slug");
		
	}
	@Override
	protected void createTable(SQLiteDatabase db){
		db.execSQL(CREATE_SQL);
	
	}

	@Override
	protected String[] getColumnNames(){
		return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName(){
		return "TrackReviewsDetail_Table";
	}

	@Override
	protected TrackReviewDetail mapResultsToBean(Cursor c) {
		TrackReviewDetail tr= new TrackReviewDetail();
		tr.setId(c.getInt(0));
		tr.setTitle(c.getString(TITLE));
		tr.setSub_head(c.getString(SUB_HEAD));
		tr.setImage(c.getString(IMAGE));
		tr.setContent(c.getString(CONTENT));
		tr.setAuthor(c.getString(AUTHOR));
		tr.setPk(c.getString(PK));
		tr.setBookmark(c.getString(BOOKMARK));
		tr.setSlug(c.getString(SLUG));
		tr.setBestnewmusic(c.getString(BESTNEWMUSIC));
		tr.setArtists(c.getString(ARTISTS));
		tr.setRating(c.getString(RATING));
		tr.setPub_date_timestamp(c.getString(PUB_DATE_TIMESTAMP));
		tr.setPub_date(c.getString(PUB_DATE));
		return tr;
	}
	
	/**
	 * Lazily builds one instance; the Context given on the first call is the one kept, and later
	 * ones are ignored.
	 */
	public static TrackReviewsDetailDAO getDao(Context context){
		if(trdDao ==null){
			trdDao = new TrackReviewsDetailDAO(context);
		}
		return trdDao;
	}
	
	@Override
	protected ContentValues populateValues(TrackReviewDetail t,Boolean bookmark){
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[SUB_HEAD], t.getSub_head());
		values.put(TABLE_COLUMNS[IMAGE], t.getImage());
		values.put(TABLE_COLUMNS[CONTENT], t.getContent());
		values.put(TABLE_COLUMNS[AUTHOR], t.getAuthor());
		values.put(TABLE_COLUMNS[PK], t.getPk());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[BESTNEWMUSIC], t.getBestnewmusic());
		values.put(TABLE_COLUMNS[ARTISTS], t.getArtists());
		values.put(TABLE_COLUMNS[RATING], t.getRating());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], t.getPub_date());
		// The bookmark column is written only when the flag is true, so values built with false
		// carry no bookmark entry at all. The flag is unboxed here and must not be null.
		if(bookmark){
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		}
		return values;
	}
}
