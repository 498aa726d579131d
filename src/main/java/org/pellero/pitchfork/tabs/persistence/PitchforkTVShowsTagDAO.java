/*
 * Maps tags, each holding a name and a slug, to a small SQLite table through BaseDAO, giving it
 * the schema, the column order and the conversion to and from a PitchforkTVShowsTag bean. One
 * shared instance comes from getDao.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.PitchforkTVShowsTag;

public class PitchforkTVShowsTagDAO extends BaseDAO<PitchforkTVShowsTag> {

	static final String CREATE_SQL = "create table if not exists "+
			"PitchforkTVShowsTag_Table (" +
			"id integer primary key autoincrement, " +
			"  name text "+
			", slug text "+
			"); ";
	
	/**
	 * Position 0 is id. NAME and SLUG count up from the static index below to 1 and 2, which match
	 * "name" and "slug" here.
	 */
	private static final String[] TABLE_COLUMNS = new String[] {
		"id",
		"name",
		"slug",
	};
	
	
	private static int index = 0;
	private static final int NAME = ++index;
	private static final int SLUG = ++index;
	
	
	private static PitchforkTVShowsTagDAO pTVShowsTagDao;
	
	/**
	 * Creates the single instance on the first call and keeps the Context passed then.
	 */
	public static PitchforkTVShowsTagDAO getDao(Context ctx) {
		if (pTVShowsTagDao == null) {
			pTVShowsTagDao = new PitchforkTVShowsTagDAO(ctx);
		}
		return pTVShowsTagDao;
	}
	
	private PitchforkTVShowsTagDAO(Context ctx) {
		super(ctx,
				"id",
				"name",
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
		return "PitchforkTVShowsTag_Table";
	}

	@Override
	protected PitchforkTVShowsTag mapResultsToBean(Cursor c) {
		PitchforkTVShowsTag pitchforkTVShowsTag = new PitchforkTVShowsTag();
		
		// Reads by position, in TABLE_COLUMNS order. The name column fills the bean's title.
		pitchforkTVShowsTag.setId(c.getInt(0));
		pitchforkTVShowsTag.setTitle(c.getString(NAME));
		pitchforkTVShowsTag.setSlug(c.getString(SLUG));

	
		return pitchforkTVShowsTag;
	}

	@Override
	protected ContentValues populateValues(PitchforkTVShowsTag t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		
		values.put(TABLE_COLUMNS[NAME], t.getTitle());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		return values;
	}

}
