/*
 * Keeps top stories, including their audio fields and two bookmark columns, in a SQLite table,
 * giving BaseDAO the schema, the column list and the conversion between a row and a TopStories
 * bean. The counter-built constants index TABLE_COLUMNS, so the row reader and the value writer
 * share one column order. The constructor is private, so getDao's cached instance is the only one.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.TopStories;

public class TopStoriesDAO extends BaseDAO<TopStories>{

	/**
	 * Because of "if not exists", running this against an existing table is harmless but will not
	 * add new columns to it. Each row must carry a distinct, non-null pk.
	 */
	static final String CREATE_SQL = "create table if not exists TopStories_Table (id integer primary key autoincrement, " +
			" title text "+
			", sub_head text "+
			",  pk text unique not null "+
			", homepage_image text "+
			", bookmark text "+ 
			", slug text "+
			",  audio_url text "+
			", audio_duration text "+
			", audio_artist text "+
			", audio_title text "+
			", fm_bookmark text "+
			", pub_date_timestamp text"+
			", pub_date text"+
			"); ";
	
	/**
	 * Position 0 is id, and the constants below follow this order one for one.
	 */
	private static final String[] TABLE_COLUMNS = new String[]{
		"id",
		"title",
		"sub_head",
		"pk",
		"homepage_image",
		"bookmark",
		"slug", 
		"audio_url",
		"audio_duration",
		"audio_artist",
		"audio_title",
		"fm_bookmark",
		"pub_date_timestamp",
		"pub_date"
	};
	/**
	 * Counts up during class initialisation: TITLE is 1, HOMEPAGE_IMAGE is 4, FM_BOOKMARK is 11
	 * and PUB_DATE is 13.
	 */
	private static int index = 0;

	private static final int TITLE = ++index;
	private static final int SUB_HEAD = ++index;
	private static final int PK = ++index;
	private static final int HOMEPAGE_IMAGE = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int AUDIO_URL = ++index;
	private static final int AUDIO_DURATION = ++index;
	private static final int AUDIO_ARTIST = ++index;
	private static final int AUDIO_TITLE = ++index;
	private static final int FM_BOOKMARK = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;
	
	private static TopStoriesDAO tsDao;
	/**
	 * The names passed to BaseDAO are the key, pk, date and bookmark columns of this table.
	 */
	private TopStoriesDAO(Context ctx) {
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
		return "TopStories_Table";
	}

	@Override
	protected TopStories mapResultsToBean(Cursor c) {
		TopStories topStories = new TopStories();
		
		// Reads by position, so the cursor must list the columns in TABLE_COLUMNS order.
		topStories.setId(c.getInt(0));
		topStories.setTitle(c.getString(TITLE));
		topStories.setSub_head(c.getString(SUB_HEAD));
		topStories.setPub_date(c.getString(PUB_DATE));
		topStories.setPk(c.getString(PK));
		topStories.setHomepage_image(c.getString(HOMEPAGE_IMAGE));
		topStories.setBookmark(c.getString(BOOKMARK));
		topStories.setSlug(c.getString(SLUG));
		topStories.setAudio_artist(c.getString(AUDIO_ARTIST));
		topStories.setAudio_duration(c.getString(AUDIO_DURATION));
		topStories.setAudio_title(c.getString(AUDIO_TITLE));
		topStories.setAudio_url(c.getString(AUDIO_URL));
		topStories.setFm_bookmark(c.getString(FM_BOOKMARK));
		topStories.setPub_date_timestamp(c.getString(PUB_DATE_TIMESTAMP));
		topStories.setPub_date(c.getString(PUB_DATE));
	
		return topStories;
	}
	
	/**
	 * Creates the instance on the first call and keeps the Context passed then.
	 */
	public static TopStoriesDAO getDao(Context context) {
		if(tsDao == null) {
			tsDao = new TopStoriesDAO(context);
		}
		
		return tsDao;
	}
	
	@Override
	protected ContentValues populateValues(TopStories t, Boolean bookmark) {
		
		ContentValues values = new ContentValues();
		
		// Every column except id, bookmark and fm_bookmark is written on every call, and id is
		// left for SQLite to assign.
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[SUB_HEAD], t.getSub_head());
		values.put(TABLE_COLUMNS[PK], t.getPk());
		values.put(TABLE_COLUMNS[HOMEPAGE_IMAGE], t.getHomepage_image());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[AUDIO_ARTIST], t.getAudio_artist());
		values.put(TABLE_COLUMNS[AUDIO_DURATION], t.getAudio_duration());
		values.put(TABLE_COLUMNS[AUDIO_TITLE], t.getAudio_title());
		values.put(TABLE_COLUMNS[AUDIO_URL], t.getAudio_url());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], t.getPub_date());

		
		// Both bookmark columns are written together, and only when the flag is true. With false,
		// neither column is set by these values. The flag must not be null, or unboxing throws.
		if(bookmark){
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
			values.put(TABLE_COLUMNS[FM_BOOKMARK], t.getFm_bookmark());
		}
		
		return values;
	}


}
