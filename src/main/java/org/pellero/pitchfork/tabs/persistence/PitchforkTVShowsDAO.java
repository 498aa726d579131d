/*
 * Stores and reads TV show records in a SQLite table, giving BaseDAO the table's schema, its
 * column list and the conversion between a row and a PitchforkTVShows bean. A static counter
 * numbers the columns, so TABLE_COLUMNS, the index constants, mapResultsToBean and populateValues
 * all depend on one shared column order. The constructor is private, so callers get the one cached
 * instance from getDao.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVShows;

public class PitchforkTVShowsDAO extends BaseDAO<PitchforkTVShows> {

	/**
	 * Because of "if not exists", running this on a database that already has the table does
	 * nothing and adds or changes no columns. Every row needs a ser_no value that no other row
	 * has.
	 */
	static final String CREATE_SQL = "create table if not exists "+
			"PitchforkTVShows_Table ("+
			"id integer primary key autoincrement, "+
			" title text "+
			", description text "+
			", ser_no text unique not null "+
			", thumbnail text "+
			", bookmark text "+
			", slug text "+
			", crt_date_timestamp text "+
			", crt_date text "+
			"); ";
	
	/**
	 * Position 0 is id, and each constant below is the position of its column in this array, so
	 * new columns must be added here and below in the same order.
	 */
	private static final String[] TABLE_COLUMNS = new String[] {
		"id",
		"title",
		"description",
		"ser_no",
		"thumbnail",
		"bookmark",
		"slug",
		"crt_date_timestamp",
		"crt_date"
	};
	
	
	/**
	 * The counter only runs while the class initialises and must stay above the constants. Each
	 * ++index gives the next position, so TITLE is 1 and CRT_DATE is 8.
	 */
	private static int index = 0;
	private static final int TITLE = ++index;
	private static final int DESCRIPTION = ++index;
	private static final int SER_NO = ++index;
	private static final int THUMBNAIL = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int CRT_DATE_TIMESTAMP = ++index;
	private static final int CRT_DATE = ++index;
	
	
	private static PitchforkTVShowsDAO tvShowDao;
	
	/**
	 * Creates the instance on the first call and keeps the Context passed then.
	 */
	public static PitchforkTVShowsDAO getDao(Context ctx) {
		if (tvShowDao == null) {
			tvShowDao = new PitchforkTVShowsDAO(ctx);
		}
		return tvShowDao;
	}
	
	private PitchforkTVShowsDAO(Context ctx) {
		
		super(ctx,
				"id",
				"pk",
				"crt_date_timestamp",
				"crt_date",
				"bookmark",
				"slug");
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);
		
	}

	@Override
	protected String[] getColumnNames() {
		return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
		return "PitchforkTVShows_Table";
	}

	@Override
	protected PitchforkTVShows mapResultsToBean(Cursor c) {
		PitchforkTVShows pitchforkTVShows = new PitchforkTVShows();

		// Reads columns by position, so the cursor must list them in TABLE_COLUMNS order. The
		// ser_no column fills the bean's pk, and the crt_date columns fill its pub_date fields.
		pitchforkTVShows.setId(c.getInt(0));
		pitchforkTVShows.setTitle(c.getString(TITLE));
		pitchforkTVShows.setDescription(c.getString(DESCRIPTION));
		pitchforkTVShows.setPk(c.getString(SER_NO));
		pitchforkTVShows.setThumbnail(c.getString(THUMBNAIL));
		pitchforkTVShows.setBookmark(c.getString(BOOKMARK));	
		pitchforkTVShows.setSlug(c.getString(SLUG));	
		pitchforkTVShows.setPub_date_timestamp(c.getString(CRT_DATE_TIMESTAMP));
		pitchforkTVShows.setPub_date(c.getString(CRT_DATE));
	
		return pitchforkTVShows;
	}

	@Override
	protected ContentValues populateValues(PitchforkTVShows t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		
		// The id is never put, so on insert SQLite assigns it as the autoincrement key.
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[DESCRIPTION], t.getDescription());
		values.put(TABLE_COLUMNS[SER_NO], t.getPk());
		values.put(TABLE_COLUMNS[THUMBNAIL], t.getThumbnail());
	
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());	
		values.put(TABLE_COLUMNS[CRT_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[CRT_DATE], t.getPub_date());

	
		// The bookmark is written only when the flag is true, so with false the values leave that
		// column unset. The flag must not be null, since unboxing a null Boolean throws a
		// NullPointerException.
		if(bookmark){
		values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		}
		
		return values;
	}

}
