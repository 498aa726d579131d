/*
 * Maps full album reviews between AlbumReviewDetail beans and rows of AlbumReviewsDetail_Table,
 * giving BaseDAO the table creation, column list and conversions its generic methods call.
 * Instances come from getDao, which keeps one shared DAO, or from the public constructor; either
 * way construction opens the database and creates the table if it is absent. Cursor columns are
 * read by position, so TABLE_COLUMNS, the index constants and the column order in CREATE_SQL must
 * stay aligned.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.AlbumReviewDetail;

public class AlbumReviewsDetailDAO extends BaseDAO<AlbumReviewDetail>{
	
	private static AlbumReviewsDetailDAO ardDao;
	/**
	 * The unique, non-null pk is what BaseDAO.insert checks before choosing between insert and
	 * update.
	 */
	static final String CREATE_SQL = "create table if not exists AlbumReviewsDetail_Table ("+ 
	"id integer primary key autoincrement, "+
	"title text , " + "sub_head text , "+  " image text , "+
	"content text, " + "author text , " + "pk text unique not null , "+ 			
	"bookmark text , " + "slug text , " +   "rating text , " + "bestnewmusic text , " +
	"artists text , " + "pub_date_timestamp text , " + "pub_date text "+ "); ";

	private static final String[] TABLE_COLUMNS = {"id", "title", "sub_head",  "image","content", 
		"author", "pk",  "bookmark", "slug", "rating", "bestnewmusic", "artists", 
		"pub_date_timestamp", "pub_date"   };
	/**
	 * index starts at 0 and each constant takes the next value, so TITLE is 1, PK is 6 and
	 * PUB_DATE is 13, the positions of those names in TABLE_COLUMNS; position 0 is id.
	 */
	private static int index = 0;
	private static final int TITLE = ++index;
	private static final int SUB_HEAD = ++index;
	private static final int IMAGE = ++index;
	private static final int CONTENT = ++index;
	private static final int AUTHOR = ++index;
	private static final int PK = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int RATING = ++index;
	private static final int BESTNEWMUSIC = ++index;
	private static final int ARTISTS = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;
	
	/**
	 * Public, so callers can create instances besides the shared one; each instance opens its own
	 * database handle.
	 */
	public AlbumReviewsDetailDAO(Context ctx) {
		super(ctx, "id", "pk", "pub_date_timestamp", "pub_date", "bookmark", "slug");
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);
	}

	@Override
	protected String getTableName() {
		return "AlbumReviewsDetail_Table";
	}

	@Override
	protected String[] getColumnNames() {
		return TABLE_COLUMNS;
	}

	@Override
	protected AlbumReviewDetail mapResultsToBean(Cursor cursor) {
		AlbumReviewDetail ar = new AlbumReviewDetail();
		// Reads by position rely on BaseDAO passing TABLE_COLUMNS as the query projection.
		ar.setId(cursor.getInt(0));
		ar.setTitle(cursor.getString(TITLE));
		ar.setSub_head(cursor.getString(SUB_HEAD));
		ar.setImage(cursor.getString(IMAGE));
		ar.setContent(cursor.getString(CONTENT));
		ar.setAuthor(cursor.getString(AUTHOR));
		ar.setPk(cursor.getString(PK));
		ar.setBookmark(cursor.getString(BOOKMARK));
		ar.setSlug(cursor.getString(SLUG));
		ar.setRating(cursor.getString(RATING));
		ar.setBestnewmusic(cursor.getString(BESTNEWMUSIC));
		ar.setArtists(cursor.getString(ARTISTS));
		ar.setPub_date_timestamp(cursor.getString(PUB_DATE_TIMESTAMP));
		ar.setPub_date(cursor.getString(PUB_DATE));
		return ar;
	}
	
	/**
	 * Creates the shared instance on first call and returns that same object afterwards.
	 */
	public static AlbumReviewsDetailDAO getDao(Context context){
		if( ardDao == null ){
			ardDao = new AlbumReviewsDetailDAO(context);
		}
		return ardDao;
	}

	@Override
	protected ContentValues populateValues(AlbumReviewDetail bean, Boolean bookmark) {
		final ContentValues values = new ContentValues();
				
		// id is left out so SQLite assigns it through autoincrement.
		values.put(TABLE_COLUMNS[TITLE], bean.getTitle());
		values.put(TABLE_COLUMNS[SUB_HEAD], bean.getSub_head());
		values.put(TABLE_COLUMNS[IMAGE], bean.getImage());
		values.put(TABLE_COLUMNS[CONTENT], bean.getContent());
		values.put(TABLE_COLUMNS[AUTHOR], bean.getAuthor());
		values.put(TABLE_COLUMNS[PK], bean.getPk());		
		values.put(TABLE_COLUMNS[SLUG], bean.getSlug());
		values.put(TABLE_COLUMNS[RATING], bean.getRating());
		values.put(TABLE_COLUMNS[BESTNEWMUSIC], bean.getBestnewmusic());
		values.put(TABLE_COLUMNS[ARTISTS], bean.getArtists());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], bean.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], bean.getPub_date());
		// With false, as passed by BaseDAO's update by pk, the stored bookmark is left unchanged
		// while the other fields are overwritten.
		if( bookmark ){			
			values.put(TABLE_COLUMNS[BOOKMARK], bean.getBookmark());
		}
		
		return values;

		
	}
}
