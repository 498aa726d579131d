/*
 * Keeps track reviews, including cover art, a best new music marker, audio fields and two bookmark
 * columns, in a SQLite table that BaseDAO operates on. It supplies the schema, the column list and
 * the conversion between rows and TrackReviews beans. Counter-built constants index TABLE_COLUMNS,
 * so the reader and the writer share one order. getDao hands out the single instance made through
 * the private constructor.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.TrackReviews;

public class TrackReviewsDAO extends BaseDAO<TrackReviews> {

	/**
	 * Every field, including bestnewmusic, is stored as text. The "if not exists" clause leaves an
	 * existing table and its columns untouched, and pk must be present and unique in every row.
	 */
	static final String CREATE_SQL = "create table if not exists " +
			"TrackReviews_Table (" +
			"id integer primary key autoincrement, " +
			" title text "+
			", name text "+
			",   pk text unique not null "+
			", cover_art text "+
			", bestnewmusic text"+
			", bookmark text "+
			",  slug text "+
			", audio_url text "+
			", audio_duration text "+
			", audio_artist text "+
			", audio_title text "+
			",  fm_bookmark text "+
			", pub_date_timestamp text "+
			", pub_date text "+
			"); ";
	
	/**
	 * There are 15 entries, with id at 0. Java allows the trailing comma, and the constants below
	 * must follow this order.
	 */
	private static final String[] TABLE_COLUMNS = new String[]{
		 
		 "id",
		 "title",
		 "name",
		 "pk",
		 "cover_art",
		 "bestnewmusic",
		 "bookmark",
		 "slug",
		 "audio_url",
		 "audio_duration",
		 "audio_artist",
		 "audio_title",
		 "fm_bookmark",
		 "pub_date_timestamp",
		 "pub_date",
		 
	};
	
	/**
	 * Counts up during class initialisation: TITLE is 1, BESTNEWMUSIC is 5, FM_BOOKMARK is 12 and
	 * PUB_DATE is 14.
	 */
	private static int index = 0;
	
	private static final int TITLE = ++index;
	private static final int NAME = ++index;
	private static final int PK = ++index;
	private static final int COVER_ART = ++index;
	private static final int BESTNEWMUSIC = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int AUDIO_URL = ++index;
	private static final int AUDIO_DURATION = ++index;
	private static final int AUDIO_ARTIST = ++index;
	private static final int AUDIO_TITLE = ++index;
	private static final int FM_BOOKMARK = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;
	
	private static TrackReviewsDAO trDao;
	
	/**
	 * Creates the instance on the first call only and keeps that Context.
	 */
	public static TrackReviewsDAO getDao(Context ctx) {
		if (trDao == null)
			trDao = new TrackReviewsDAO(ctx);
		
		return trDao;
	}
	
	private TrackReviewsDAO(Context ctx) {
		super(ctx, 
				"id",
				"pk",
				"pub_date_timestamp",
				"pub_date",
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
		return "TrackReviews_Table";
	}

	@Override
	protected TrackReviews mapResultsToBean(Cursor c) {
		TrackReviews tr = new TrackReviews();
		
		// Reads by position, so the cursor must hold the columns in TABLE_COLUMNS order. The
		// bestnewmusic column fills the bean's is_best_new_music.
		tr.setId(c.getInt(0));
		tr.setTitle(c.getString(TITLE));
		tr.setName(c.getString(NAME));
		tr.setPk(c.getString(PK));
		tr.setCover_art(c.getString(COVER_ART));
		tr.setIs_best_new_music(c.getString(BESTNEWMUSIC));
		tr.setBookmark(c.getString(BOOKMARK));
		tr.setSlug(c.getString(SLUG));
		tr.setAudio_artist(c.getString(AUDIO_ARTIST));
		tr.setAudio_duration(c.getString(AUDIO_DURATION));
		tr.setAudio_title(c.getString(AUDIO_TITLE));
		tr.setAudio_url(c.getString(AUDIO_URL));
		tr.setFm_bookmark(c.getString(FM_BOOKMARK));
		tr.setPub_date_timestamp(c.getString(PUB_DATE_TIMESTAMP));
		tr.setPub_date(c.getString(PUB_DATE));
		
		return tr;
	}

	@Override
	protected ContentValues populateValues(TrackReviews t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		
		// All columns except id and the two bookmark columns are written on every call, and SQLite
		// assigns id on insert.
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[NAME], t.getName());
		values.put(TABLE_COLUMNS[PK], t.getPk());
		values.put(TABLE_COLUMNS[COVER_ART], t.getCover_art());
		values.put(TABLE_COLUMNS[BESTNEWMUSIC], t.getIs_best_new_music());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[AUDIO_ARTIST], t.getAudio_artist());
		values.put(TABLE_COLUMNS[AUDIO_DURATION], t.getAudio_duration());
		values.put(TABLE_COLUMNS[AUDIO_TITLE], t.getAudio_title());
		values.put(TABLE_COLUMNS[AUDIO_URL], t.getAudio_url());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], t.getPub_date());
		
		// The bookmark and fm_bookmark columns are set only when the flag is true, so a false call
		// leaves both out of the values. The flag must not be null, since unboxing would throw.
		if(bookmark){
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
			values.put(TABLE_COLUMNS[FM_BOOKMARK], t.getFm_bookmark());
		}
		
		return values;
	}

}
