/*
 * Maps Features beans, including their audio fields, to and from rows of Features_Table for
 * BaseDAO. It gives the table name, ordered column list and create SQL, reads a cursor row into a
 * bean by position, and builds ContentValues for writes. Both bookmark columns are included in
 * those writes only on request. The constructor is private, so getDao's cached instance is the
 * only way in.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.Features;

public class FeaturesDAO extends BaseDAO<Features> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists Features_Table (" + ""
					  + "id integer primary key autoincrement,  " 
					+ "title text , "
					+ "subhead text, "
					+ "homepageimg text , "
					+ "pk text unique not null , "
					+ "bookmark text , "
					+ "slug text , "
					
					+ "audio_url text , "
					+ "audio_duration text , "
					+ "audio_artist text , "
					+ "audio_title text , "
					+ "fm_bookmark text , "
					
					+ "pub_date_timestamp text , "
					+ "pub_date text "
					+ "); "
					;
	
	private static FeaturesDAO ftDao;
	
	private static final String[] TABLE_COLUMNS =  { 
				 	"id" ,					// 0 
				 														// 1
				 	"title",
					"subhead" ,
					"homepageimg",
					"pk" ,
					"bookmark" ,
					
					"slug", 
					
					"audio_url",
					"audio_duration",
					"audio_artist",
					"audio_title",
					"fm_bookmark",
					"pub_date_timestamp" , 
					
					"pub_date"} ;					// n
		
	
	@Override
	protected String[] getColumnNames() {
			return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
			return "Features_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * Counting up from 0 gives TITLE 1, PK 4, AUDIO_URL 7, FM_BOOKMARK 11 and PUB_DATE 13,
	 * matching the fourteen-name array. The constants must stay in the array's order.
	 */
	private static final int TITLE = ++index;
	private static final int SUBHEAD = ++index;
	private static final int HP_IMG = ++index;
	private static final int PK = ++index;
	private static final int BOOKMARK = ++index;
	
	private static final int SLUG = ++index;
	
	private static final int AUDIO_URL = ++index;
	private static final int AUDIO_DURATION = ++index;
	private static final int AUDIO_ARTIST = ++index;
	private static final int AUDIO_TITLE = ++index;
	private static final int FM_BOOKMARK = ++index;
	
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;


	@Override
	protected Features mapResultsToBean(Cursor c) {

		Features ft = new Features();
		// Values are read by position, so the cursor must present its columns in TABLE_COLUMNS
		// order, with id at 0.
		ft.setId( c.getInt( 0 ) );
		ft.setTitle(  c.getString( TITLE ) );
		ft.setSubhead( c.getString( SUBHEAD ) );
		ft.setHp_img( c.getString( HP_IMG) );
		
		ft.setPk( c.getString( PK ) );
		ft.setBookmark(c.getString( BOOKMARK ));
		
		ft.setSlug( c.getString( SLUG ));
		
		// The audio setters run in a different order from the columns. That is fine, because each
		// one reads its own index.
		ft.setAudio_artist( c.getString( AUDIO_ARTIST) );
		ft.setAudio_duration( c.getString( AUDIO_DURATION) );
		ft.setAudio_title( c.getString( AUDIO_TITLE) );
		ft.setAudio_url( c.getString( AUDIO_URL) );
		ft.setFm_bookmark( c.getString( FM_BOOKMARK) );
		
		
		ft.setPub_date_timestamp(  c.getString( PUB_DATE_TIMESTAMP ) );
		ft.setPub_date( c.getString( PUB_DATE) );
		return ft;
	}
	
	public static FeaturesDAO getDao( Context ctx ){
		
		// The first context passed builds the cached instance. Later ones are ignored.
		if (ftDao == null){
			ftDao = new FeaturesDAO( ctx );
		}
		
		return ftDao;
	}

	private FeaturesDAO(Context ctx) {
		super(ctx, "id" , "pk" , "pub_date_timestamp", "pub_date", "bookmark" , "slug"  );
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// "if not exists" leaves an existing table as it is, even if the column list here changes.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues(Features t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		values.put( TABLE_COLUMNS[TITLE], t.getTitle() );
		values.put( TABLE_COLUMNS[SUBHEAD], t.getSubhead() );
		values.put( TABLE_COLUMNS[HP_IMG], t.getHp_img() );
		// pk is unique and not null, so each stored feature needs its own non-null pk.
		values.put( TABLE_COLUMNS[PK], t.getPk() );
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		values.put( TABLE_COLUMNS[AUDIO_ARTIST], t.getAudio_artist() );
		values.put( TABLE_COLUMNS[AUDIO_DURATION], t.getAudio_duration() );
		values.put( TABLE_COLUMNS[AUDIO_TITLE], t.getAudio_title() );
		values.put( TABLE_COLUMNS[AUDIO_URL], t.getAudio_url() );
		values.put( TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp() );
		values.put( TABLE_COLUMNS[PUB_DATE], t.getPub_date() );
		
		// bookmark and fm_bookmark are written together, and only when the flag is true, so other
		// writes set neither column. The Boolean is unboxed, so passing null throws
		// NullPointerException.
		if ( bookmark == true ) {
			
			values.put( TABLE_COLUMNS[BOOKMARK] , t.getBookmark() );
			values.put( TABLE_COLUMNS[FM_BOOKMARK], t.getFm_bookmark()  );	
			
		}
		
		return values;
	}

}
