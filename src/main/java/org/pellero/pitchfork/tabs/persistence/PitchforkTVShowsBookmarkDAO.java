/*
 * Persists PitchforkTVShows beans through BaseDAO in a bookmark table whose columns and mappers
 * mirror the plain TV table. The overrides supply the create statement, table name and
 * TABLE_COLUMNS. mapResultsToBean reads a cursor row by position and populateValues writes a bean
 * by column name, both through the shared index constants. The private constructor makes getDao
 * the only source of the instance.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVShows;

public class PitchforkTVShowsBookmarkDAO extends BaseDAO<PitchforkTVShows> {

	private static PitchforkTVShowsBookmarkDAO tvShowDao;
	private static final String[] TABLE_COLUMNS = new String[] { "id", "title",
			"description", "ser_no", "thumbnail", "bookmark", "slug",
			"crt_date_timestamp", "crt_date" };
	/**
	 * Each constant takes the next value of this counter, from TITLE at 1 to CRT_DATE at 8;
	 * position 0 is id and is read directly.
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

	/**
	 * A pk already in the table violates the unique ser_no constraint, and a null pk violates not
	 * null.
	 */
	static final String CREATE_SQL = "create table if not exists PitchforkTVShowsBookmark_Table ("
			+ "id integer primary key autoincrement, "
			+ " title text , "
			+ "description text , "
			+ " ser_no text unique not null , "
			+ "thumbnail text , "
			+ "bookmark text , "
			+ "slug text , "
			+ "crt_date_timestamp text , "
			+ "crt_date text ); ";

	/**
	 * Builds the shared instance on first use; contexts passed to later calls are ignored.
	 */
	public static PitchforkTVShowsBookmarkDAO getDao(Context ctx) {
		if (tvShowDao == null) {
			tvShowDao = new PitchforkTVShowsBookmarkDAO(ctx);
		}
		return tvShowDao;
	}

	private PitchforkTVShowsBookmarkDAO(Context ctx) {
		super(ctx, "id", "pk", "crt_date_timestamp", "crt_date", "bookmark",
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
		return "PitchforkTVShowsBookmark_Table";
	}

	/**
	 * THUMBNAIL at 4 fills thumbnail, and so on for each constant, so the cursor must list its
	 * columns in TABLE_COLUMNS order.
	 */
	@Override
	protected PitchforkTVShows mapResultsToBean(Cursor c) {
		PitchforkTVShows pitchforkTVShows = new PitchforkTVShows();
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

	/**
	 * bookmark is put only when the flag is true, so other writes can leave it out; a null flag
	 * throws on unboxing.
	 */
	@Override
	protected ContentValues populateValues(PitchforkTVShows t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[DESCRIPTION], t.getDescription());
		values.put(TABLE_COLUMNS[SER_NO], t.getPk());
		values.put(TABLE_COLUMNS[THUMBNAIL], t.getThumbnail());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[CRT_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[CRT_DATE], t.getPub_date());
		if (bookmark)
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		return values;
	}
}
