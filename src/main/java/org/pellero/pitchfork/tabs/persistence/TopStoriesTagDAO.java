/*
 * Maps top story tags, each holding a name and a slug, to a SQLite table through BaseDAO, giving
 * it the schema, the column order and the conversion to and from a TopStoriesTag. A private
 * constructor and getDao keep one shared instance.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.TopStoriesTag;

public class TopStoriesTagDAO extends BaseDAO<TopStoriesTag> {

	static final String CREATE_SQL = "create table if not exists TopStoriesTag_Table (" +				
			"id integer primary key autoincrement, "+
			"  name text "+
			", slug text "+
			"); ";
	
	/**
	 * Position 0 is id, and NAME and SLUG below are 1 and 2.
	 */
	private static final String[] TABLE_COLUMNS = new String[]{"id",
		"name",
		"slug"};
	
	private static int index = 0;
	private static final int NAME = ++index;
	private static final int SLUG = ++index;
	
	private static TopStoriesTagDAO tsTagDao;
	
	/**
	 * Creates the single instance on the first call and keeps the Context passed then.
	 */
	public static TopStoriesTagDAO getDao(Context ctx) {
		if (tsTagDao == null)
			tsTagDao = new TopStoriesTagDAO(ctx);
		return tsTagDao;
	}
	
	private TopStoriesTagDAO(Context ctx) {
		// The names come from TABLE_COLUMNS: index 0, NAME = 1 and SLUG = 2 give "id", "name" and
		// "slug", so a rename in the array also reaches here.
		super(ctx, 
				TABLE_COLUMNS[0],
				TABLE_COLUMNS[NAME],
				TABLE_COLUMNS[SLUG]);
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
		return "TopStoriesTag_Table";
	}

	@Override
	protected TopStoriesTag mapResultsToBean(Cursor c) {
		TopStoriesTag tsTag = new TopStoriesTag();
		// Reads by position, with id at 0. The name column fills the bean's title.
		tsTag.setId(c.getInt(0));
		tsTag.setTitle(c.getString(NAME));
		tsTag.setSlug(c.getString(SLUG));
		return tsTag;
	}

	@Override
	protected ContentValues populateValues(TopStoriesTag t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMNS[NAME], t.getTitle());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		return values;
	}
}
