/*
 * Defines the SQLite table of full top story details for BaseDAO and converts each row to and from
 * a TopStorieDetail. The constants index TABLE_COLUMNS by position, and both mapResultsToBean and
 * populateValues use that order. getDao hands out one cached instance, but the constructor is
 * public, so other instances can also be created directly.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.pellero.pitchfork.bean.TopStorieDetail;

/**
 * provides data access for TopStorieDetail objects in SQLite database.
 */
public class TopStorieDetailDAO extends BaseDAO<TopStorieDetail> {

	/**
	 * The "if not exists" clause makes createTable do nothing when the table is already there, and
	 * it never changes existing columns. The pk column is the unique, required key of each story.
	 */
	static final String CREATE_SQL = "create table if not exists " +
			"TopStoriesDetail_Table ("+
			"id integer primary key autoincrement, "+
			"title text "+
			", sub_head text "+
			",  image text"+
			", content text"+
			", author text "+
			", pk text unique not null "+ 
			", bookmark text "+
			",  slug text "+
			", pub_date_timestamp text "+
			", pub_date text "+
			" ); ";
	private static final String[] TABLE_COLUMNS = new String[]{
		 "id",
		 "title",
		 "sub_head",
		 "image",
		 "content",
		 "author",
		 "pk",
		 "bookmark",
		 "slug",
		 "pub_date_timestamp",
		 "pub_date"
	};
	
	/**
	 * Counts up while the class initialises, giving TITLE = 1 through PUB_DATE = 10. For example,
	 * TABLE_COLUMNS[10] is "pub_date".
	 */
	private static int index = 0;
	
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
	
	private static TopStorieDetailDAO tsdDao;
	
	/**
	 * Unlike the other DAOs here, this constructor is public, so code can bypass getDao and get an
	 * instance that is not the cached one.
	 */
	public TopStorieDetailDAO(Context ctx) {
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
		return "TopStoriesDetail_Table";
	}

	@Override
	protected TopStorieDetail mapResultsToBean(Cursor c) {
		TopStorieDetail topStorieDetail = new TopStorieDetail();
		
		// Reads by position, so the cursor's columns must follow TABLE_COLUMNS order, with id at
		// 0.
		topStorieDetail.setId(c.getInt(0));
		topStorieDetail.setTitle(c.getString(TITLE));
		topStorieDetail.setSub_head(c.getString(SUB_HEAD));
		topStorieDetail.setImage(c.getString(IMAGE));
		topStorieDetail.setContent(c.getString(CONTENT));
		topStorieDetail.setAuthor(c.getString(AUTHOR));
		topStorieDetail.setPk(c.getString(PK));
		topStorieDetail.setBookmark(c.getString(BOOKMARK));
		topStorieDetail.setSlug(c.getString(SLUG));
		topStorieDetail.setPub_date_timestamp(c.getString(PUB_DATE_TIMESTAMP));
		topStorieDetail.setPub_date(c.getString(PUB_DATE));
		return topStorieDetail;
	}
	
	/**
	 * Creates the instance on the first call and keeps that Context for the instance's life.
	 */
	public static TopStorieDetailDAO getDao(Context context) {
		if(tsdDao == null) {
			tsdDao = new TopStorieDetailDAO(context);
		}
		
		return tsdDao;
	}

	@Override
	protected ContentValues populateValues(TopStorieDetail t, Boolean bookmark) {
		ContentValues values = new ContentValues();
		
		values.put(TABLE_COLUMNS[TITLE], t.getTitle());
		values.put(TABLE_COLUMNS[SUB_HEAD], t.getSub_head());
		values.put(TABLE_COLUMNS[IMAGE], t.getImage());
		values.put(TABLE_COLUMNS[CONTENT], t.getContent());
		values.put(TABLE_COLUMNS[AUTHOR], t.getAuthor());
		// The pk is written on every call, and its unique constraint rejects a second row with the
		// same value.
		values.put(TABLE_COLUMNS[PK], t.getPk());
		values.put(TABLE_COLUMNS[SLUG], t.getSlug());
		values.put(TABLE_COLUMNS[PUB_DATE_TIMESTAMP], t.getPub_date_timestamp());
		values.put(TABLE_COLUMNS[PUB_DATE], t.getPub_date());

		
		// The bookmark is included only when the flag is true, so with false the values do not set
		// it. The flag must not be null, because unboxing it would throw.
		if(bookmark){
			values.put(TABLE_COLUMNS[BOOKMARK], t.getBookmark());
		}
		
		return values;
	}

}
