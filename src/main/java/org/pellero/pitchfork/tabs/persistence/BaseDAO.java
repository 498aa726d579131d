/*
 * Holds the SQLite access shared by the DAO subclasses, which supply the table name, column list,
 * table creation and conversions between beans and rows. Each instance opens the pitchfork
 * database in its constructor and runs the subclass's createTable, and all later reads and writes
 * use that instance's db handle. Several methods choose the key, sort or date column by testing
 * the concrete subclass: event DAOs use prov_id and event dates, the TV DAOs ser_no and creation
 * dates, and most others pk and pub_date. Public methods are synchronized on the instance, and
 * after close the handle is null.
 */
package org.pellero.pitchfork.tabs.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.BaseBean;
import org.pellero.pitchfork.bean.FeaturesTag;
import org.pellero.pitchfork.bean.PitchforkTVShowsTag;
import org.pellero.pitchfork.bean.TopStoriesTag;

public abstract class BaseDAO<T extends BaseBean>{

	public final static int DATABASE_VERSION = 1;

	protected SQLiteDatabase db;

	/**
	 * Guards opening and closing of this instance's handle; it is per instance, so it does not
	 * coordinate separate DAOs using the same database file.
	 */
	private final Object lock = new Object();

	private static final String DATABASE_NAME = "pitchfork";

	protected String id;

	/**
	 * Assigned only by the three-column constructor; update(bean, name, Id) matches rows on this
	 * column.
	 */
	private String name;

	protected String slug;

	protected String pkId;

	protected String pub_date_timestamp;

	protected String pub_date;

	protected String bookmark;

	/**
	 * This constructor sets only id, name and slug, leaving pkId, the date fields and bookmark
	 * null.
	 */
	public BaseDAO(Context ctx, String idColumnName, String nameColumnName,
			String slugColumnName) {
		// createTable runs here, before the subclass constructor body, so it can rely only on
		// static data such as the subclasses' CREATE_SQL.
		this.openDatabase(ctx);
		id = idColumnName;
		name = nameColumnName;
		slug = slugColumnName;

	}

	protected BaseDAO(Context ctx, String idColumnName, String pkId,
			String pub_date_timestamp, String pub_date, String bookmark,
			String slug) {
		this.openDatabase(ctx);
		this.id = idColumnName;
		this.pkId = pkId;
		this.pub_date_timestamp = pub_date_timestamp;
		this.pub_date = pub_date;
		this.bookmark = bookmark;
		this.slug = slug;
	}

	protected abstract void createTable(SQLiteDatabase db);

	public synchronized void close() {
		synchronized (lock) {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}

	public synchronized void deleteDatabase(Context ctx) {
		synchronized (lock) {
			// Closes this instance's handle before the file is deleted; other DAO instances hold
			// their own handles.
			close();
			ctx.deleteDatabase(DATABASE_NAME);
		}
	}

	/**
	 * Tag beans are always inserted; other beans are inserted when their pk
	 * is not stored yet, otherwise the stored row is updated.
	 */
	public synchronized long insert(T bean) {
		ContentValues values = populateValues(bean, true);
		// The non-short-circuit | evaluates every instanceof test but yields the same result as
		// ||; tag rows skip the pk check and are inserted every time.
		if ((bean instanceof TopStoriesTag) | (bean instanceof FeaturesTag)
				| (bean instanceof PitchforkTVShowsTag)) {

			return db.insert(this.getTableName(), null, values);
		} else {
			// On insert the result is the new row id from SQLiteDatabase.insert, or -1 on failure;
			// on update it is the number of rows changed, for example 1.
			if (!this.contains(bean.getPk())) {
				return db.insert(this.getTableName(), null, values);
			} else {
				return update(bean, bean.getPk());
			}
		}
	}

	public synchronized void update(T bean, long id) {
		final ContentValues values = populateValues(bean, true);
		// The numeric id is concatenated into the where clause; the bookmark column is written
		// too.
		db.update(this.getTableName(), values, this.id + "=" + id, null);
	}

	public synchronized int update(T bean, String name, int Id) {
		final ContentValues values = populateValues(bean, true);
		return db.update(this.getTableName(), values, this.name + "=?",
				new String[] { name });
	}

	public synchronized int update(T bean, String pkId) {
		String colName = "pk";
		// The same key-column choice appears in fetchByPkId and containsPkId; all three must stay
		// in step so lookups and updates hit the same column.
		if (this instanceof EventsDAO || this instanceof EventsBookmarkDAO) {
			colName = "prov_id";
		} else if (this instanceof PitchforkTVDAO
				|| this instanceof PitchforkTVMusicDAO
				|| this instanceof PitchforkTVShowsDAO
				|| this instanceof PitchforkTVDetailDAO
				|| this instanceof PitchforkTVShowDetailDAO
				|| this instanceof PitchforkTVShowsTagDAO
				|| this instanceof PitchforkTVShowsBookmarkDAO) {
			colName = "ser_no";
		}
		// false keeps the stored bookmark, since only fields from the incoming bean are
		// overwritten.
		final ContentValues values = populateValues(bean, false);
		return db.update(this.getTableName(), values, colName + "=?",
				new String[] { pkId });
	}

	public synchronized boolean contains(String pkId) {

		// fetchByPkId also returns null when its query throws, so a failed lookup counts as absent
		// and insert then tries a plain insert.
		return this.fetchByPkId(pkId) != null;
	}

	public synchronized T fetch(long id) {
		Cursor cursor = null;
		// default sort field
		String sortField = "pub_date";
		// The tag DAO for TV shows is excluded from the crt_date list and sorts by id instead.
		if (this instanceof EventsDAO || this instanceof EventsBookmarkDAO) {
			sortField = "event_date";
		} else if (this instanceof PitchforkTVDAO
				|| this instanceof PitchforkTVMusicDAO
				|| this instanceof PitchforkTVShowsDAO
				|| this instanceof PitchforkTVDetailDAO
				|| this instanceof PitchforkTVShowDetailDAO
				|| this instanceof PitchforkTVShowsBookmarkDAO) {
			sortField = "crt_date";
		} else if (this instanceof PitchforkTVShowsTagDAO) {
			sortField = "id";
		}
		try {
			// The where clause compares the id column, so at most the first matching row is
			// mapped; no match or an exception gives null.
			cursor = db.query(true, getTableName(), getColumnNames(), this.id
					+ "=" + id, null, null, null, sortField, null);
			if (cursor.getCount() <= 0) {
				return null;
			}
			cursor.moveToFirst();
			return mapResultsToBean(cursor);
		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	protected abstract T mapResultsToBean(Cursor cursor);

	public synchronized T fetchByPkId(String pkId) {
		Cursor cursor = null;
		String colName = "pk";
		if (this instanceof EventsDAO || this instanceof EventsBookmarkDAO) {
			colName = "prov_id";
		} else if (this instanceof PitchforkTVDAO
				|| this instanceof PitchforkTVMusicDAO
				|| this instanceof PitchforkTVShowsDAO
				|| this instanceof PitchforkTVDetailDAO
				|| this instanceof PitchforkTVShowDetailDAO
				|| this instanceof PitchforkTVShowsTagDAO
				|| this instanceof PitchforkTVShowsBookmarkDAO) {
			colName = "ser_no";
		}
		try {
			// The key is bound through ?, so it is compared as a value rather than spliced into
			// the SQL.
			cursor = db.query(true, getTableName(), getColumnNames(), colName
					+ "=?", new String[] { pkId }, null, null, null, null);
			if (cursor.getCount() <= 0) {
				return null;
			}
			cursor.moveToFirst();
			return mapResultsToBean(cursor);
		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The argument is compared with the key column. count(*) always yields one row,
	 * so this returns "0" when nothing matches and null only on error.
	 */
	public synchronized String containsPkId(String pkVal) {
		String colName = "pk";
		if (this instanceof EventsDAO || this instanceof EventsBookmarkDAO) {
			colName = "prov_id";
		} else if (this instanceof PitchforkTVDAO
				|| this instanceof PitchforkTVMusicDAO
				|| this instanceof PitchforkTVShowsDAO
				|| this instanceof PitchforkTVDetailDAO
				|| this instanceof PitchforkTVShowDetailDAO
				|| this instanceof PitchforkTVShowsTagDAO
				|| this instanceof PitchforkTVShowsBookmarkDAO) {
			colName = "ser_no";
		}
		Cursor cursor = null;
		try {
			String selectQuery = "select count(*) from " + this.getTableName()
					+ " where " + colName + "=?";
			// String.valueOf on a null String gives the text "null", so a null pkVal is compared
			// with that text.
			cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(pkVal) });
			if (cursor.getCount() <= 0)
				return null;
			cursor.moveToFirst();

			return cursor.getString(0);
		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * columnName is concatenated into the SQL, so it must be an existing column name; rows are
	 * ordered newest timestamp first, and no rows gives null rather than an empty array.
	 */
	public synchronized String[] distinctDate(String columnName) {
		String orderByName = "pub_date_timestamp";
		if (this instanceof EventsDAO || this instanceof EventsBookmarkDAO) {
			orderByName = "event_date_timestamp";
		} else if (this instanceof PitchforkTVDAO
				|| this instanceof PitchforkTVMusicDAO
				|| this instanceof PitchforkTVShowsDAO
				|| this instanceof PitchforkTVDetailDAO
				|| this instanceof PitchforkTVShowDetailDAO
				|| this instanceof PitchforkTVShowsTagDAO
				|| this instanceof PitchforkTVShowsBookmarkDAO) {
			orderByName = "crt_date_timestamp";
		}
		Cursor cursor = null;
		try {
			String selectQuery = "select distinct(" + columnName + ")"
					+ " from " + this.getTableName() + " order by "
					+ orderByName + " desc";
			cursor = db.rawQuery(selectQuery, null);
			String[] date;
			// looping through all rows

			if (cursor.getCount() > 0) {
				// The array is sized from getCount, so the loop fills exactly that many slots.
				date = new String[cursor.getCount()];
			} else {
				return null;
			}

			cursor.moveToFirst();
			int i = 0;

			while (cursor.isAfterLast() == false) {
				date[i++] = cursor.getString(0);
				cursor.moveToNext();
			}
			return date;

		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized String[] distinctDateBySlug(String slug) {
		Cursor cursor = null;
		try {
			String selectQuery = "select distinct(pub_date)" + " from "
					+ this.getTableName() + " where " + this.slug
					+ " like ? order by pub_date_timestamp desc";
			// LIKE with % on both sides matches the argument anywhere in the slug column, so
			// "rock" matches "indie-rock"; any % or _ inside the argument also acts as a wildcard.
			cursor = db.rawQuery(selectQuery, new String[] { "%" + slug + "%" });
			String[] date;
			// looping through all rows

			if (cursor.getCount() > 0) {
				date = new String[cursor.getCount()];
			} else {
				return null;
			}

			cursor.moveToFirst();
			int i = 0;

			while (cursor.isAfterLast() == false) {
				date[i++] = cursor.getString(0);
				cursor.moveToNext();
			}
			return date;
		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized String[] distinctDate(String slug, int position) {
		Cursor cursor = null;
		try {
			// Unlike distinctDateBySlug, this matches the slug column exactly.
			String selectQuery = "select distinct(pub_date)" + " from "
					+ this.getTableName() + " where " + this.slug
					+ " = ? order by pub_date_timestamp desc";
			cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(slug) });
			String[] date;
			// looping through all rows

			if (cursor.getCount() > 0) {
				date = new String[cursor.getCount()];
			} else {
				return null;
			}

			cursor.moveToFirst();
			int i = 0;

			while (cursor.isAfterLast() == false) {
				date[i++] = cursor.getString(0);
				cursor.moveToNext();
			}
			return date;
		} catch (Throwable e) {
			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized ArrayList<T> fetchAll() {
		if (this instanceof TopStoriesTagDAO) {
			// Grouping by name makes the top-stories tag DAO return one row per tag name.
			return fetchAllWithCriteria(null, "name", null, null);

		} else {
			return fetchAllWithCriteria(null, null, null, null);
		}
	}

	public synchronized ArrayList<T> fetchAllWithCriteria(String selection,
			String groupBy, String having, String orderBy) {
		// Integer.MAX_VALUE means no cap on the number of beans returned.
		return fetchAllWithCriteria(selection, groupBy, having, orderBy,
				Integer.MAX_VALUE);
	}

	public synchronized ArrayList<T> fetchAllWithCriteria(String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return fetchAllWithCriteria(selection, selectionArgs, groupBy, having,
				orderBy, Integer.MAX_VALUE);
	}

	public synchronized ArrayList<T> fetchAllWithCriteria(String selection,
			String groupBy, String having, String orderBy, int limit) {
		return fetchAllWithCriteria(selection, null, groupBy, having, orderBy,
				limit);
	}

	/**
	 * All fetchAllWithCriteria overloads end here; the limit is applied while reading the cursor,
	 * not in SQL, and on an exception the beans gathered so far are returned, so the result is
	 * never null.
	 */
	public synchronized ArrayList<T> fetchAllWithCriteria(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, int limit) {

		final ArrayList<T> ret = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.query(this.getTableName(), this.getColumnNames(),
					selection, selectionArgs, groupBy, having, orderBy);
			final int numRows = cursor.getCount();
			// On an empty cursor numRows is 0, so the loop is skipped and an empty list is
			// returned.
			cursor.moveToFirst();

			for (int i = 0; i < numRows && i < limit; ++i) {
				final T bean = this.mapResultsToBean(cursor);
				ret.add(bean);
				cursor.moveToNext();
			}

		} catch (Throwable e) {

			Log.e("Problem in fetching " + this.getTableName(), e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
	}

	public synchronized T fetchOneWithCriteria(String selection,
			String groupBy, String having, String orderBy) {
		// A limit of 1 maps only the first row, so this returns the first match in orderBy order,
		// or null when nothing matches.
		ArrayList<T> results = fetchAllWithCriteria(selection, groupBy, having,
				orderBy, 1);
		return results != null && results.size() == 1 ? results.get(0) : null;
	}

	protected abstract String getTableName();

	protected abstract String[] getColumnNames();

	protected abstract ContentValues populateValues(T bean, Boolean bookmark);

	public synchronized void delete(long id) {

		// The id is concatenated as a number, so only the row with that primary key is removed.
		db.delete(this.getTableName(), this.id + "=" + id, null);
	}

	public synchronized void deleteAll() {
		// After this, the next insert into the table starts again at id 1.
		db.delete(this.getTableName(), null, null);
		// resets the autoincrement counter of the table
		db.execSQL("delete from sqlite_sequence where name='"
				+ this.getTableName() + "';");
	}

	/**
	 * The second null check inside the lock stops two threads from both opening a handle;
	 * createTable runs whenever this instance opens one.
	 */
	private synchronized void openDatabase(Context ctx) {

		if (db == null) {
			synchronized (lock) {
				if (db == null) {
					try {
						db = ctx.openOrCreateDatabase(
								DATABASE_NAME, Context.MODE_PRIVATE, null);
					} catch (Exception e) {
						System.out.println("DB Creation Exception=" + e);
					}
					createTable(db);
				}
			}
		}
	}

	/**
	 * Returns null after close or deleteDatabase.
	 */
	protected final synchronized SQLiteDatabase getDB() {
		return this.db;
	}
}
