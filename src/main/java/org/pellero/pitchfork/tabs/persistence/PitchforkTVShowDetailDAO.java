/*
 * Persists PitchforkTVShowDetail beans through BaseDAO, supplying the create statement, table name
 * and TABLE_COLUMNS. mapResultsToBean fills a bean from a cursor row by position, and
 * populateValues builds ContentValues by column name; both use the same index constants. The class
 * differs from the TV detail DAO only by the trailing channel_title column and its table,
 * PitchforkTVShowsDetail_Table. The constructor is public, so the shared instance from getDao is
 * not the only possible one.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVShowDetail;

public class PitchforkTVShowDetailDAO extends BaseDAO<PitchforkTVShowDetail> {
	private static final String[] TABLE_COLUMNS = new String[] { "id", "title",
			"image", "content", "author", "ser_no", "bookmark", "slug",
			"crt_date_timestamp", "crt_date", "channel_title" };
	/**
	 * TITLE starts at 1 because of the pre-increment, leaving 0 for id; CHANNEL_TITLE ends at 10,
	 * the last array index.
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
	private static final int CHANNEL_TITLE = ++index;

	private static PitchforkTVShowDetailDAO ptvShowDetailDao;
	/**
	 * The table name uses 'Shows' in the plural and must match getTableName exactly; ser_no
	 * rejects a null or duplicate pk.
	 */
	static final String CREATE_SQL = "create table if not exists PitchforkTVShowsDetail_Table ("
			+ "id integer primary key autoincrement, "
			+ "title text , "
			+ "image text , "
			+ "content text, "
			+ "author text , "
			+ "ser_no text unique not null , "
			+ "bookmark text , "
			+ "slug text , "
			+ "crt_date_timestamp text , "
			+ "crt_date text , "
			+ "channel_title text ); ";

	public PitchforkTVShowDetailDAO(Context ctx) {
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
		return "PitchforkTVShowsDetail_Table";
	}

	/**
	 * Column 10, channel_title, is read last, so the cursor must carry all eleven columns in
	 * TABLE_COLUMNS order.
	 */
	@Override
	protected PitchforkTVShowDetail mapResultsToBean(Cursor c) {
		PitchforkTVShowDetail pitchforkTVShowDetail = new PitchforkTVShowDetail();
		pitchforkTVShowDetail.setId(c.getInt(0));
		pitchforkTVShowDetail.setTitle(c.getString(TITLE));
		pitchforkTVShowDetail.setImage(c.getString(IMAGE));
		pitchforkTVShowDetail.setContent(c.getString(CONTENT));
		pitchforkTVShowDetail.setAuthor(c.getString(AUTHOR));
		pitchforkTVShowDetail.setPk(c.getString(SER_NO));
		pitchforkTVShowDetail.setBookmark(c.getString(BOOKMARK));
		pitchforkTVShowDetail.setSlug(c.getString(SLUG));
		pitchforkTVShowDetail.setPub_date_timestamp(c.getString(CRT_DATE_TIMESTAMP));
		pitchforkTVShowDetail.setPub_date(c.getString(CRT_DATE));
		pitchforkTVShowDetail.setChannel_title(c.getString(CHANNEL_TITLE));
		return pitchforkTVShowDetail;
	}

	/**
	 * Returns one lazily created instance and ignores the context after the first call.
	 */
	public static PitchforkTVShowDetailDAO getDao(Context context) {
		if (ptvShowDetailDao == null) {
			ptvShowDetailDao = new PitchforkTVShowDetailDAO(context);
		}
		return ptvShowDetailDao;
	}

	/**
	 * Writes every column except id, adding bookmark only when the flag is true. The Boolean must
	 * be non-null because the if unboxes it.
	 */
	@Override
	protected ContentValues populateValues(PitchforkTVShowDetail t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[IMAGE], t.getImage());
		values.put(TABLE_COLUMNS[CONTENT], t.getContent());
		values.put(TABLE_COLUMNS[AUTHOR], t.getAuthor());
		values.put(TABLE_COLUMNS[SER_NO], t.getPk());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[CRT_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[CRT_DATE], t.getPub_date());
		values.put(TABLE_COLUMNS[CHANNEL_TITLE], t.getChannel_title());
		if (bookmark)
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		return values;
	}
}
