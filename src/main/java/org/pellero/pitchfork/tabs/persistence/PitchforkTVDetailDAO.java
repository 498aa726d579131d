/*
 * Persists PitchforkTVDetail beans through BaseDAO, which receives the schema, table name and
 * column list from the overrides here. mapResultsToBean copies a cursor row into a bean by
 * position, and populateValues copies a bean into ContentValues by column name; both index
 * TABLE_COLUMNS with the same constants. The constructor is public, so getDao's shared instance is
 * not the only possible one.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVDetail;

public class PitchforkTVDetailDAO extends BaseDAO<PitchforkTVDetail> {
	private static final String[] TABLE_COLUMNS = new String[] { "id", "title",
			"image", "content", "author", "ser_no", "bookmark", "slug",
			"crt_date_timestamp", "crt_date" };
	/**
	 * Each constant below pre-increments this counter, giving TITLE 1 through CRT_DATE 9 to match
	 * TABLE_COLUMNS, with id at 0 left unnamed. Reordering the array without the constants would
	 * shift every mapped field.
	 */
	private static int index = 0;
	private static final int TITLE = ++index;
	private static final int IMAGE = ++index;
	private static final int CONTENT = ++index;
	private static final int AUTHOR = ++index;
	private static final int SER_NO = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int CRT_DATE_TIMESTAMP = ++index;
	private static final int CRT_DATE = ++index;

	private static PitchforkTVDetailDAO ptvdetailDao;
	/**
	 * The table name must stay equal to the value getTableName returns, and ser_no rejects a null
	 * or repeated pk.
	 */
	static final String CREATE_SQL = "create table if not exists PitchforkTVDetail_Table ("
			+ "id integer primary key autoincrement, "
			+ "title text , "
			+ "image text , "
			+ "content text, "
			+ "author text , "
			+ "ser_no text unique not null , "
			+ "bookmark text , "
			+ "slug text ,"
			+ "crt_date_timestamp text ,"
			+ "crt_date text ); ";

	public PitchforkTVDetailDAO(Context ctx) {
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
		return "PitchforkTVDetail_Table";
	}

	/**
	 * Positions follow TABLE_COLUMNS: for example column 5, ser_no, fills pk, and column 3,
	 * content, fills content.
	 */
	@Override
	protected PitchforkTVDetail mapResultsToBean(Cursor c) {
		PitchforkTVDetail pitchforkTVDetail = new PitchforkTVDetail();
		pitchforkTVDetail.setId(c.getInt(0));
		pitchforkTVDetail.setTitle(c.getString(TITLE));
		pitchforkTVDetail.setImage(c.getString(IMAGE));
		pitchforkTVDetail.setContent(c.getString(CONTENT));
		pitchforkTVDetail.setAuthor(c.getString(AUTHOR));
		pitchforkTVDetail.setPk(c.getString(SER_NO));
		pitchforkTVDetail.setBookmark(c.getString(BOOKMARK));
		pitchforkTVDetail.setSlug(c.getString(SLUG));
		pitchforkTVDetail.setPub_date_timestamp(c.getString(CRT_DATE_TIMESTAMP));
		pitchforkTVDetail.setPub_date(c.getString(CRT_DATE));
		return pitchforkTVDetail;
	}

	/**
	 * Lazily creates one shared instance; the context passed to later calls is not used.
	 */
	public static PitchforkTVDetailDAO getDao(Context context) {
		if (ptvdetailDao == null) {
			ptvdetailDao = new PitchforkTVDetailDAO(context);
		}
		return ptvdetailDao;
	}

	/**
	 * Every column but id is written, and bookmark only when the flag is true. The flag must be
	 * non-null because it is unboxed.
	 */
	@Override
	protected ContentValues populateValues(PitchforkTVDetail t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[IMAGE], t.getImage());
		values.put(TABLE_COLUMNS[CONTENT], t.getContent());
		values.put(TABLE_COLUMNS[AUTHOR], t.getAuthor());
		values.put(TABLE_COLUMNS[SER_NO], t.getPk());
		values.put(TABLE_COLUMNS[CRT_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[CRT_DATE], t.getPub_date());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		if (bookmark)
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		return values;
	}
}
