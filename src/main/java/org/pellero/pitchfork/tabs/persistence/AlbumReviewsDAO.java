/*
 * Maps album review summaries between AlbumReviews beans and rows of AlbumReviews_Table, supplying
 * the table creation, column list and row conversion that BaseDAO's generic reads and writes need.
 * Callers share one instance through getDao, and its constructor opens the database and creates
 * the table if absent. Rows are read by column position, so TABLE_COLUMNS, the index constants and
 * the mapping code must keep the same order.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.AlbumReviews;

public class AlbumReviewsDAO extends BaseDAO<AlbumReviews> {

	private static AlbumReviewsDAO arDao;
	
	/**
	 * pk is unique and not null, so a second plain insert of the same pk fails; BaseDAO.insert
	 * avoids this by updating when the pk is already stored.
	 */
	static final String CREATE_SQL = "create table if not exists AlbumReviews_Table ("+ 
	"id integer primary key autoincrement, " +
	" title text , " + "name text , " + "pk text unique not null , " + 
	"thumbnail text , " + "bestnewreissue text , " + "bestnewmusic text , " +
	"bookmark text , " + "slug text , " + "rating text , " + 
	"pub_date_timestamp text , " + "pub_date text "+ "); ";
	
	private static final String[] TABLE_COLUMNS = { "id","title", "name", "pk", 
		"thumbnail", "bestnewreissue", "bestnewmusic", "bookmark", "slug", "rating", 
		"pub_date_timestamp", "pub_date"	};
	
	/**
	 * Static initialisers run in text order, so index is 0 before the constants below take 1 to
	 * 11, matching TABLE_COLUMNS where position 0 is id; for example PK is 3 and TABLE_COLUMNS[3]
	 * is "pk".
	 */
	private static int index = 0;
	private static final int TITLE = ++index;
	private static final int NAME = ++index;
	private static final int PK = ++index;
	private static final int THUMBNAIL = ++index;
	private static final int BESTNEWREISSUE = ++index;
	private static final int BESTNEWMUSIC = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int RATING = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;
	
	public static AlbumReviewsDAO getDao(Context ctx){
		if( arDao == null ){
			arDao = new AlbumReviewsDAO(ctx);
		}
		return arDao;
	}
	
	private AlbumReviewsDAO(Context ctx){
		// BaseDAO uses these column names for id-based updates, fetches and deletes and for slug
		// searches.
		super(ctx, "id", "pk", "pub_date_timestamp", "pub_date", "bookmark", "slug");
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);		
	}

	@Override
	protected String getTableName() {
		return "AlbumReviews_Table";
	}

	@Override
	protected String[] getColumnNames() {
		return TABLE_COLUMNS;
	}

	@Override
	protected AlbumReviews mapResultsToBean(Cursor cursor) {
		AlbumReviews ar = new AlbumReviews();
		// Positions are valid because BaseDAO queries with getColumnNames as the projection, so
		// cursor columns come back in TABLE_COLUMNS order.
		ar.setId(cursor.getInt(0));
		ar.setTitle(cursor.getString(TITLE));
		ar.setName(cursor.getString(NAME));
		ar.setPk(cursor.getString(PK));
		ar.setThumbnail(cursor.getString(THUMBNAIL));
		ar.setIs_best_new_reissue(cursor.getString(BESTNEWREISSUE));
		ar.setIs_best_new_music(cursor.getString(BESTNEWMUSIC));
		ar.setBookmark(cursor.getString(BOOKMARK));
		ar.setSlug(cursor.getString(SLUG));
		ar.setRating(cursor.getString(RATING));
		ar.setPub_date_timestamp(cursor.getString(PUB_DATE_TIMESTAMP));
		ar.setPub_date(cursor.getString(PUB_DATE));
		return ar;
	}
	
	@Override
	protected ContentValues populateValues(AlbumReviews bean, Boolean bookmark) {

		final ContentValues values = new ContentValues();
		// id is never put, so SQLite assigns it on insert.
		values.put(TABLE_COLUMNS[TITLE], bean.getTitle());
		values.put(TABLE_COLUMNS[NAME], bean.getName());
		values.put(TABLE_COLUMNS[PK], bean.getPk());
		values.put(TABLE_COLUMNS[THUMBNAIL], bean.getThumbnail());
		values.put(TABLE_COLUMNS[BESTNEWREISSUE], bean.getIs_best_new_reissue());
		values.put(TABLE_COLUMNS[BESTNEWMUSIC], bean.getIs_best_new_music());
		values.put(TABLE_COLUMNS[SLUG], bean.getSlug());
		values.put(TABLE_COLUMNS[RATING], bean.getRating());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], bean.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], bean.getPub_date());
		// Only callers passing true write the bookmark; BaseDAO's update by pk passes false, so
		// refreshing a stored review keeps its bookmark value.
		if( bookmark ){			
			values.put(TABLE_COLUMNS[BOOKMARK], bean.getBookmark());
		}
		
		return values;

	}
	
}
