/*
 * Persists PitchforkTVMusic beans through BaseDAO; these add artist, video_url and description to
 * the fields of the plain TV table. The overrides hand BaseDAO the create statement, table name
 * and TABLE_COLUMNS. The two mappers convert between a cursor row and a bean in both directions,
 * using shared position constants. The constructor is private, so getDao is the only way to obtain
 * the instance.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVMusic;

public class PitchforkTVMusicDAO extends BaseDAO<PitchforkTVMusic> {

	private static PitchforkTVMusicDAO tvMusicDao;
	private static final String[] TABLE_COLUMNS = new String[] { "id", "title",
			"artist", "ser_no", "thumbnail", "video_url", "bookmark", "slug",
			"crt_date_timestamp", "crt_date", "description" };
	/**
	 * Constants count up from 1 in declaration order, so DESCRIPTION, added last, is 10 and
	 * matches the final array entry. A new column must be added to both the array and this list at
	 * the same position.
	 */
	private static int index = 0;
	private static final int TITLE = ++index;
	private static final int ARTIST = ++index;
	private static final int SER_NO = ++index;
	private static final int THUMBNAIL = ++index;
	private static final int VIDEO_URL = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int CRT_DATE_TIMESTAMP = ++index;
	private static final int CRT_DATE = ++index;
	private static final int DESCRIPTION = ++index;

	/**
	 * description is the last column here too, and the unique, not-null constraint on ser_no
	 * rejects rows whose pk is missing or already stored.
	 */
	static final String CREATE_SQL = "create table if not exists PitchforkTVMusic_Table ("
			+ "id integer primary key autoincrement, "
			+ " title text , "
			+ "artist text , "
			+ " ser_no text unique not null , "
			+ "thumbnail text , "
			+ "video_url text , "
			+ "bookmark text , "
			+ " slug text , "
			+ "crt_date_timestamp text , "
			+ "crt_date text , "
			+ "description text ); ";

	/**
	 * The first call creates the instance with its context; every later call gets that same
	 * object.
	 */
	public static PitchforkTVMusicDAO getDao(Context ctx) {
		if (tvMusicDao == null) {
			tvMusicDao = new PitchforkTVMusicDAO(ctx);
		}
		return tvMusicDao;
	}

	private PitchforkTVMusicDAO(Context ctx) {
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
		return "PitchforkTVMusic_Table";
	}

	/**
	 * Values are read by position, so the cursor's columns must follow TABLE_COLUMNS; for example
	 * VIDEO_URL at 5 fills videoUrl.
	 */
	@Override
	protected PitchforkTVMusic mapResultsToBean(Cursor c) {
		PitchforkTVMusic pitchforkTVMusic = new PitchforkTVMusic();
		pitchforkTVMusic.setId(c.getInt(0));
		pitchforkTVMusic.setTitle(c.getString(TITLE));
		pitchforkTVMusic.setArtist(c.getString(ARTIST));
		pitchforkTVMusic.setPk(c.getString(SER_NO));
		pitchforkTVMusic.setThumbnail(c.getString(THUMBNAIL));
		pitchforkTVMusic.setVideoUrl(c.getString(VIDEO_URL));
		pitchforkTVMusic.setBookmark(c.getString(BOOKMARK));
		pitchforkTVMusic.setSlug(c.getString(SLUG));
		pitchforkTVMusic.setPub_date_timestamp(c.getString(CRT_DATE_TIMESTAMP));
		pitchforkTVMusic.setPub_date(c.getString(CRT_DATE));
		pitchforkTVMusic.setDescription(c.getString(DESCRIPTION));
		return pitchforkTVMusic;
	}

	/**
	 * id is not written. bookmark is added only for a true flag, so a false flag yields values
	 * without that key, and a null flag throws on unboxing.
	 */
	@Override
	protected ContentValues populateValues(PitchforkTVMusic t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[ARTIST], t.getArtist());
		values.put(TABLE_COLUMNS[SER_NO], t.getPk());
		values.put(TABLE_COLUMNS[THUMBNAIL], t.getThumbnail());
		values.put(TABLE_COLUMNS[VIDEO_URL], t.getVideoUrl());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[CRT_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[CRT_DATE], t.getPub_date());
		values.put(TABLE_COLUMNS[DESCRIPTION], t.getDescription());
		if (bookmark)
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		return values;
	}
}
