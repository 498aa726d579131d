/*
 * Maps FeatureDetail beans, with their content, image and author, to and from rows of
 * FeaturesDetail_Table for BaseDAO. It supplies the table name, ordered column list and create
 * SQL, rebuilds a bean from a cursor row by position, and builds ContentValues for writes. getDao
 * keeps one cached instance.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.FeatureDetail;

public class FeaturesDetailDAO extends BaseDAO<FeatureDetail> {

	//**************************************************
	// 				Create SQL
	//**************************************************
	static final String CREATE_SQL = "create table"
			+ " if not exists FeaturesDetail_Table (" + ""
					  + "id integer primary key autoincrement, " 
					+ "title text , "
					+ "sub_head text ,  "
					+ "image text , "
					+ "content text, "
					+ "author text , "
					+ "pk text unique not null , "
					+ "bookmark text , "
					+ "slug text , "
					+ "pub_date_timestamp text ,"
					+ "pub_date text "
					+ "); "
					;
	
	private static FeaturesDetailDAO ftdDao;
	
	private static final String[] TABLE_COLUMNS =  { 
				 	"id" ,					// 0 
				 														// 1
				 	"title",
				 	"sub_head" ,					// 2
				 	"image" ,
					"content" ,
					"author",
					"pk", 
					"bookmark",
					"slug",
					"pub_date_timestamp" , 
					"pub_date"} ;					// n
		
	
	@Override
	protected String[] getColumnNames() {
			return TABLE_COLUMNS;
	}

	@Override
	protected String getTableName() {
			return "FeaturesDetail_Table";
	}
	
	/**
	 * Start the index at 1
	 */
	private static int index = 0;
	/**
	 * Pre-incrementing from 0 makes TITLE 1 and PUB_DATE 10, the last index of the eleven-name
	 * array, in the same order as TABLE_COLUMNS.
	 */
	private static final int TITLE = ++index;
	private static final int SUB_HEAD = ++index;
	private static final int IMAGE = ++index;
	private static final int CONTENT = ++index;
	private static final int AUTHOR = ++index;
	
	private static final int PK = ++index;
	private static final int BOOKMARK = ++index;
	private static final int SLUG = ++index;
	
	private static final int PUB_DATE_TIMESTAMP = ++index;
	private static final int PUB_DATE = ++index;

	@Override
	protected FeatureDetail mapResultsToBean(Cursor c) {

		FeatureDetail ft = new FeatureDetail();
		// Positional reads assume the cursor follows TABLE_COLUMNS order, with id at 0.
		ft.setId( c.getInt( 0 ) );
		ft.setTitle(  c.getString( TITLE ) );
		ft.setSub_head( c.getString( SUB_HEAD ) );
		ft.setImage( c.getString( IMAGE ));
		ft.setContent(  c.getString( CONTENT ) );
		ft.setAuthor( c.getString( AUTHOR ) );
		
		ft.setPk( c.getString( PK ) );
		ft.setBookmark(c.getString( BOOKMARK ));
		
		ft.setSlug( c.getString( SLUG ));
		ft.setPub_date_timestamp(  c.getString( PUB_DATE_TIMESTAMP ) );
		ft.setPub_date( c.getString( PUB_DATE) );
		return ft;
	}
	
	/**
	 * The constructor is public, so separate instances can be made besides the one getDao caches.
	 */
	public FeaturesDetailDAO(Context ctx) {
		super(ctx, "id" , "pk" , "pub_date_timestamp", "pub_date", "bookmark" , "slug" );
	}
	
	public static FeaturesDetailDAO getDao( Context context ){
		
		// Later calls return the cached instance and ignore their context.
		if (ftdDao == null){
			ftdDao = new FeaturesDetailDAO( context );
		}
			
		return ftdDao;
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// "if not exists" keeps an existing table's columns even if CREATE_SQL changes.
		db.execSQL( CREATE_SQL );
	}
	
	@Override
	protected ContentValues populateValues( FeatureDetail t , Boolean bookmark) {
		// Put the values
		ContentValues values = new ContentValues();
		values.put( TABLE_COLUMNS[TITLE], t.getTitle() );
		values.put( TABLE_COLUMNS[SUB_HEAD], t.getSub_head() );
		values.put( TABLE_COLUMNS[IMAGE], t.getImage() );
		values.put( TABLE_COLUMNS[CONTENT], t.getContent() );
		values.put( TABLE_COLUMNS[AUTHOR], t.getAuthor() );
		// Each row needs a distinct, non-null pk, or the unique not null constraint rejects the
		// insert.
		values.put( TABLE_COLUMNS[PK], t.getPk() );
		values.put( TABLE_COLUMNS[SLUG], t.getSlug() );
		values.put( TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp() );
		values.put( TABLE_COLUMNS[PUB_DATE], t.getPub_date() );
		
		// The bookmark key is added only when the flag is true, so other writes leave that column
		// unset. A null Boolean throws NullPointerException when unboxed.
		if ( bookmark == true ) {
			
			values.put( TABLE_COLUMNS[BOOKMARK] , t.getBookmark() );
		}
		
		return values;
	}

}
