/*
 * Persists PitchforkTV beans through BaseDAO by supplying the table schema, name and column list,
 * plus two mappers: mapResultsToBean reads a cursor row by position and populateValues writes a
 * bean by column name. Both rely on TABLE_COLUMNS and the index constants agreeing, so change them
 * together.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTV;

public class PitchforkTVDAO extends BaseDAO<PitchforkTV> {

	private static PitchforkTVDAO tvDao;
	private static final String[] TABLE_COLUMNS = new String[] { "id", "title",
			"description", "ser_no", "thumbnail", "bookmark", "slug",
			"crt_date_timestamp", "crt_date" };
	/**
	 * Each constant below pre-increments this counter, so TITLE is 1 and CRT_DATE is 8, matching
	 * TABLE_COLUMNS and skipping id at 0. The counter must be declared above them because static
	 * fields initialise in textual order.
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
	 * ser_no is unique and not null, so every row needs a distinct, non-null pk; 'if not exists'
	 * leaves an existing table untouched.
	 */
	static final String CREATE_SQL = "create table if not exists PitchforkTV_Table ("
			+ "id integer primary key autoincrement, "
			+ " title text , "
			+ "description text , "
			+ " ser_no text unique not null , "
			+ "thumbnail text , "
			+ "bookmark text , "
			+ "slug text , "
			+ "crt_date_timestamp text ,"
			+ "crt_date text ); ";

	/**
	 * Creates the instance on the first call; later calls return that instance and ignore their
	 * context.
	 */
	public static PitchforkTVDAO getDao(Context ctx) {
		if (tvDao == null) {
			tvDao = new PitchforkTVDAO(ctx);
		}
		return tvDao;
	}

	private PitchforkTVDAO(Context ctx) {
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
		return "PitchforkTV_Table";
	}

	/**
	 * Values are read by position, so the cursor must list its columns in TABLE_COLUMNS order,
	 * with id read as an int at 0.
	 */
	@Override
	protected PitchforkTV mapResultsToBean(Cursor c) {
		PitchforkTV pitchforkTV = new PitchforkTV();
		pitchforkTV.setId(c.getInt(0));
		pitchforkTV.setTitle(c.getString(TITLE));
		pitchforkTV.setDescription(c.getString(DESCRIPTION));
		pitchforkTV.setPk(c.getString(SER_NO));
		pitchforkTV.setThumbnail(c.getString(THUMBNAIL));
		pitchforkTV.setBookmark(c.getString(BOOKMARK));
		pitchforkTV.setSlug(c.getString(SLUG));
		pitchforkTV.setPub_date_timestamp(c.getString(CRT_DATE_TIMESTAMP));
		pitchforkTV.setPub_date(c.getString(CRT_DATE));

		return pitchforkTV;
	}

	/**
	 * id is left out for the table to assign. bookmark is written only when the flag is true, and
	 * a null flag throws on unboxing.
	 */
	@Override
	protected ContentValues populateValues(PitchforkTV t, Boolean bookmark) {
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
