/*
 * Maps FeaturesTag beans to and from rows of the three-column FeaturesTag_Table for BaseDAO. It
 * reads and writes by position and hands out one cached instance through getDao. The bean's title
 * is stored in the name column.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.FeaturesTag;

public class FeaturesTagDAO extends BaseDAO<FeaturesTag> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists FeaturesTag_Table (" + ""
					  + "id integer primary key autoincrement,   " 
					+ "name text , "
					+ "slug text "
					+ "); "
					;
	
	private static FeaturesTagDAO ftTagDao;
	
	private static final String[] TABLE_COLUMNS =  { 
				 	"id" ,					// 0 
				 														// 1
				 	"name",
					"slug" }; 				// 2
		
	
	@Override
	protected String[] getColumnNames() {
			return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
			return "FeaturesTag_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * Pre-increment makes NAME 1 and SLUG 2, matching TABLE_COLUMNS after id at 0.
	 */
	private static final int NAME = ++index;
	private static final int SLUG = ++index;

	@Override
	protected FeaturesTag mapResultsToBean(Cursor c) {

		FeaturesTag ftTag = new FeaturesTag();
		ftTag.setId( c.getInt( 0 ) );
		ftTag.setTitle(  c.getString( NAME ) );
		ftTag.setSlug(c.getString( SLUG ));
		return ftTag;
	}
	
	public static FeaturesTagDAO getDao( Context ctx ){
		
		// Later calls return the cached instance and ignore their context.
		if (ftTagDao == null){
			ftTagDao = new FeaturesTagDAO( ctx );
		}
		
		return ftTagDao;
	}

	private FeaturesTagDAO(Context ctx) {
		super(ctx, "id" , "name" , "slug"  );
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// No column besides id is unique, so the same name and slug can be stored more than once.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues(FeaturesTag t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		// The bookmark flag is ignored here, and id is left to autoincrement.
		values.put( TABLE_COLUMNS[NAME], t.getTitle() );
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		
		return values;
	}

}
