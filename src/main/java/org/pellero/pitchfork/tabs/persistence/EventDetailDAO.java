/*
 * Maps EventDetail beans to and from rows of EventsDetail_Table for BaseDAO. It supplies the table
 * name, column list and create SQL, reads a cursor row into a bean by column position, and builds
 * ContentValues for writes. The column positions come from static counters that must follow the
 * order of TABLE_COLUMNS.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.EventDetail;

public class EventDetailDAO extends BaseDAO<EventDetail> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists EventsDetail_Table (" + ""
					  + "id integer primary key autoincrement, " 
					+ "title text , "
					+ "author text , "
					+ "pk text unique not null , "
					+ "bookmark text , "
					+ "slug text , "
					+ "pub_date_timestamp text , "
					+ "pub_date text "
					+ "); "
					;
	
	private static EventDetailDAO eventDetailDao;
	
	private static final String[] TABLE_COLUMNS =  { 
				 	"id" ,					// 0 
													// 1
				 	"title",
				 	"author",
					"pk" ,
					"bookmark" ,
					"slug",
					"pub_date_timestamp" , 
					"pub_date"} ;					// n
		
	
	@Override
	protected String[] getColumnNames() {
			return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
			return "EventsDetail_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * Pre-incrementing from 0 gives TITLE 1 through PUB_DATE 7, the last index of the eight-name
	 * array, which leaves 0 for id. Reordering either these lines or the array breaks the mapping.
	 */
	private static final int TITLE = ++index;
	private static final int AUTHOR = ++index;
	private static final int PK = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;


	@Override
	protected EventDetail mapResultsToBean(Cursor c) {

		EventDetail eventsDetail = new EventDetail();
		// Columns are read by position, so the cursor must list them in TABLE_COLUMNS order.
		eventsDetail.setId( c.getInt( 0 ) );
		eventsDetail.setTitle(  c.getString( TITLE ) );
		eventsDetail.setAuthor(  c.getString( AUTHOR ) );
		eventsDetail.setPk( c.getString( PK ) );
		eventsDetail.setBookmark(c.getString( BOOKMARK ));
		
		eventsDetail.setSlug( c.getString( SLUG ));
		eventsDetail.setPub_date_timestamp(  c.getString( PUB_DATE_TIMESTAMP ) );
		eventsDetail.setPub_date( c.getString( PUB_DATE) );
		
		return eventsDetail;
	}
	
	public static EventDetailDAO getDao( Context context ){
		
		// The first call creates the cached instance. Later calls return that instance and ignore
		// their context.
		if (eventDetailDao == null){
			eventDetailDao = new EventDetailDAO( context );
		}
			
		return eventDetailDao;
	}

	public EventDetailDAO(Context ctx) {
		super(ctx, "id" , "pk" , "pub_date_timestamp", "pub_date", "bookmark" , "slug" );
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// Because of "if not exists", an existing table keeps its old columns even if CREATE_SQL
		// changes.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues(EventDetail t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		values.put( TABLE_COLUMNS[TITLE], t.getTitle() );
		values.put( TABLE_COLUMNS[AUTHOR], t.getAuthor() );
		// pk is unique and not null, so a null pk, or one already stored, violates the constraint
		// on insert.
		values.put( TABLE_COLUMNS[PK], t.getPk() );
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		values.put( TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp() );
		values.put( TABLE_COLUMNS[PUB_DATE], t.getPub_date() );
		
		// The bookmark key is added only when the flag is true, so other writes don't set that
		// column. The Boolean is unboxed here, so passing null throws NullPointerException.
		if ( bookmark == true ) {
			
			values.put( TABLE_COLUMNS[BOOKMARK] , t.getBookmark() );			
		}
		
		return values;
	}

}
