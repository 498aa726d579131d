/*
 * Maps Events beans to and from rows of EventsBookmark_Table for BaseDAO. It supplies the table
 * name, column list and create SQL, reads a cursor row by column position, and builds
 * ContentValues for writes. The constructor is private, so instances come only from getDao. The
 * bean's pk and pub_date values are stored in the prov_id and event_date columns.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.Events;

public class EventsBookmarkDAO extends BaseDAO<Events> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists EventsBookmark_Table (" + ""
					  + "id integer primary key autoincrement,  " 
					+ "title text , "
					+ "venue text , "
					+"type text, "
					+ "city text, "
					+"lng text, "
					+ "lat text, "
					+ "prov_id text unique not null , "
					+ "website text , "
					+ "bookmark text , "
					+ "slug text , "
					+ "event_date_timestamp text , "
					+ "event_date text "
					+ "); "
					;
	
	private static EventsBookmarkDAO eventDao;
	
	private static final String[] TABLE_COLUMNS =  { 
				 	"id" ,					// 0 
				 														// 1
				 	"title",
					"venue" ,
					"type",
					"city",
					"lng" ,
					"lat",
					"prov_id" ,
					"website" ,
					"bookmark" ,
					"slug",
					"event_date_timestamp" , 
					"event_date"} ;					// n
		
	
	@Override
	protected String[] getColumnNames() {
			return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
			return "EventsBookmark_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * Pre-incrementing from 0 numbers the constants 1 to 12 in TABLE_COLUMNS order. So VENUE is 2,
	 * TYPE 3, CITY 4 and EVENT_DATE 12, the last of the thirteen names.
	 */
	private static final int TITLE = ++index;
	private static final int VENUE = ++index;
	private static final int TYPE = ++index;
	private static final int CITY = ++index;
	private static final int LNG = ++index;
	private static final int LAT = ++index;
	private static final int PROV_ID = ++index;
	private static final int WEBSITE = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int EVENT_DATE_TIMESTAMP = ++index;
	private static final int EVENT_DATE = ++index;


	@Override
	protected Events mapResultsToBean(Cursor c) {

		Events event = new Events();
		// Each value is read by its own index, so the order of the setters doesn't matter. The
		// cursor, however, must return columns in TABLE_COLUMNS order, with the id at position 0.
		event.setId( c.getInt( 0 ) );
		event.setTitle(  c.getString( TITLE ) );
		event.setVenueName(  c.getString( VENUE ) );
		event.setCity( c.getString( CITY ) );
		event.setEventType( c.getString( TYPE ));
		event.setLng(  c.getString( LNG ) );
		event.setLat( c.getString( LAT) );
		event.setPk( c.getString( PROV_ID ) );
		event.setWebsite( c.getString( WEBSITE) );
		event.setBookmark(c.getString( BOOKMARK ));
		
		event.setSlug( c.getString( SLUG ));
		event.setPub_date_timestamp(  c.getString( EVENT_DATE_TIMESTAMP ) );
		event.setPub_date( c.getString( EVENT_DATE) );
		return event;
	}
	
	public static EventsBookmarkDAO getDao( Context context ){
		
		// The first call creates the cached instance. Later calls return it and ignore their
		// context.
		if (eventDao == null){
			eventDao = new EventsBookmarkDAO( context );
		}
			
		return eventDao;
	}

	private EventsBookmarkDAO(Context ctx) {
		super(ctx, "id" , "pk" , "event_date_timestamp", "event_date", "bookmark" , "slug"  );
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// "if not exists" makes repeated calls do nothing once the table is there. It also means
		// an existing table keeps its old columns.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues( Events t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		// id is left out, so the autoincrement column assigns it on insert.
		values.put( TABLE_COLUMNS[TITLE], t.getTitle() );
		values.put( TABLE_COLUMNS[VENUE], t.getVenueName() );
		values.put( TABLE_COLUMNS[CITY], t.getCity() );
		values.put( TABLE_COLUMNS[TYPE], t.getEventType() );
		values.put( TABLE_COLUMNS[LNG], t.getLng() );
		values.put( TABLE_COLUMNS[LAT], t.getLat() );
		// prov_id is unique and not null, so storing the same pk twice, or a null pk, violates the
		// constraint.
		values.put( TABLE_COLUMNS[PROV_ID], t.getPk() );
		values.put( TABLE_COLUMNS[WEBSITE], t.getWebsite() );
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		values.put( TABLE_COLUMNS[EVENT_DATE_TIMESTAMP], t.getPub_date_timestamp() );
		values.put( TABLE_COLUMNS[EVENT_DATE], t.getPub_date() );
		
		// Only a true flag adds the bookmark key, so other writes leave that column unset. The
		// Boolean is unboxed, so a null flag throws NullPointerException.
		if ( bookmark == true ) {
			
			values.put( TABLE_COLUMNS[BOOKMARK] , t.getBookmark() );
			
		}
		
		return values;
	}

}
