/*
 * Maps Events beans to and from rows of Events_Table for BaseDAO. It supplies the table name,
 * ordered column list and create SQL, rebuilds a bean from a cursor row by position, and turns a
 * bean into ContentValues for writes. The constructor is private, so the cached instance from
 * getDao is the only one. The bean's pk and pub_date values live in the prov_id and event_date
 * columns.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.Events;

public class EventsDAO extends BaseDAO<Events> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists Events_Table (" + ""
					  + "id integer primary key autoincrement,  " 
					+ "title text , "
					+ "venue text , "
					+"type text, "
					+ "city text, "
					+"lng text, "
					+ "lat text, "
					+ "prov_id text unique not null ,  "
					
					+ "website text , "
					+ "bookmark text , "
					+ "slug text , "
					+ "event_date_timestamp text , "
					+ "event_date text "
					+ "); "
					;
	
	private static EventsDAO eventDao;
	
	/**
	 * The index constants below rely on this order: id at 0, then one entry per constant. Adding a
	 * name in the middle shifts every later index.
	 */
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
			return "Events_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * index is declared above these lines, so static initialization increments it in order. TITLE
	 * gets 1, WEBSITE 8 and EVENT_DATE 12.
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
		// Positional reads assume the cursor's columns come in TABLE_COLUMNS order.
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
	
	public static EventsDAO getDao( Context context ){
		
		// The instance is created once. A context passed on a later call is ignored.
		if (eventDao == null){
			eventDao = new EventsDAO( context );
		}
			
		return eventDao;
	}

	private EventsDAO(Context ctx) {
		super(ctx, "id" , "pk" , "event_date_timestamp", "event_date", "bookmark" , "slug"  );
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// With "if not exists", an existing table keeps its old columns even if CREATE_SQL
		// changes.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues( Events t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		values.put( TABLE_COLUMNS[TITLE], t.getTitle() );
		values.put( TABLE_COLUMNS[VENUE], t.getVenueName() );
		values.put( TABLE_COLUMNS[CITY], t.getCity() );
		values.put( TABLE_COLUMNS[TYPE], t.getEventType() );
		values.put( TABLE_COLUMNS[LNG], t.getLng() );
		values.put( TABLE_COLUMNS[LAT], t.getLat() );
		// A null pk becomes a null prov_id and breaks the not null constraint. A repeated pk
		// breaks the unique one.
		values.put( TABLE_COLUMNS[PROV_ID], t.getPk() );
		
		values.put( TABLE_COLUMNS[WEBSITE], t.getWebsite() );
		
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		values.put( TABLE_COLUMNS[EVENT_DATE_TIMESTAMP], t.getPub_date_timestamp() );
		values.put( TABLE_COLUMNS[EVENT_DATE], t.getPub_date() );
		
		// Without a true flag the bookmark key is absent, so the write leaves that column unset. A
		// null flag throws NullPointerException on unboxing.
		if ( bookmark == true ) {
			
			values.put( TABLE_COLUMNS[BOOKMARK] , t.getBookmark() );
		}
		
		return values;
	}

}
