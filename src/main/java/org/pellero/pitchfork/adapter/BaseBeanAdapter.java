/*
 * Generic list adapter over a bean list; the type-specific adapters extend it and override
 * getView. Besides count and item lookup, it can build batches of row views up front with
 * getViews, find a row by primary key, and collect all keys.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.BaseBean;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.bean.view.BaseItemView;

public class BaseBeanAdapter<T extends BaseBean> extends BaseAdapter {

	private static final long serialVersionUID = 1L;

	protected Context context;
	protected final ArrayList<T> beans;

	/**
	 * Keeps the caller's list itself, so clearList also empties that list, and outside changes
	 * show up in getCount.
	 */
	public BaseBeanAdapter(ArrayList<T> beans, Context context) {
		this.beans = beans;
		this.context = context;
	}
	
	/**
	 * Copies at most maxSize beans into a new list, so clearList leaves the caller's list intact.
	 * For example, 10 beans with maxSize 3 keeps the first 3. A negative maxSize makes the ArrayList
	 * constructor throw.
	 */
	public BaseBeanAdapter(final ArrayList<T> beans, Context context, int maxSize) {
		this.context = context;
		int size = beans.size() > maxSize ? maxSize : beans.size();
		this.beans = new ArrayList<T>(size);
		for (int i = 0; i < size; i++) {
			this.beans.add(beans.get(i));
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T place = beans.get(position);
		BaseBeanView<T> view;
		if (convertView == null) {
			view = new BaseBeanView<T>(context, place);
		} else { 
			view = (BaseBeanView<T>) convertView;
		}
		setupItemListener(view);
		return view;
	}

	protected void setupItemListener(BaseItemView view) {
	}

	public void clearList() {
		beans.clear();		
	}

	public boolean isSelectable(int position) {
		return true;
	}

	public Filter getFilter() {
		return null;
	}
	
	public ArrayList<LinearLayout> getViews(final int size) {
		return getViews(size, 0);
	}
	
	public long getItemPosition(final String pkVal) {
		// Scans in order and returns the index of the first bean whose key equals pkVal. It
		// returns -1 when none matches or the list is empty, and each bean's key must be non-null.
		long position = -1;
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i).getPk().equals(pkVal)) {
				position = i;
				break;
			}
		}		
		return position;
	}
	
	public ArrayList<LinearLayout> getViews(final int size,
			final int startIndex) {
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// size works as an exclusive end index capped at the list length, not as a count. With 10
		// beans, getViews(5, 2) builds rows 2, 3 and 4, and a startIndex at or past the cap gives
		// an empty list.
		int newSize = beans.size() > size ? size : beans.size();
		for (int i = startIndex; i < newSize; i++) {
			// Passing a null convertView forces a fresh view for each row, and the cast throws
			// unless that view is a LinearLayout.
			views.add((LinearLayout) getView(i, null, null));
		}
		return views;
	}
	
	public ArrayList<LinearLayout> getAllViews() {
		return getViews(getCount());
	}

	public String[] getPkValues() {
		String[] pks = new String[getCount()];
		int i = 0;
		for (T bean : beans) {
			pks[i++] = bean.getPk();
		}
		return pks;
	}

}
