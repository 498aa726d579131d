/*
 * Serves a caller-owned list of prebuilt row layouts to a ListView. getView hands back the stored
 * layout itself, so rows are never inflated or recycled. The header, footer and separator checks
 * and getItemType all classify a row by the runtime class of the stored layout, so the list's
 * order and content alone decide what each position is.
 */
package org.pellero.pitchfork.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.view.PitchTVShowEpisodesItemView;
import org.pellero.pitchfork.bean.view.PitchforkTVItemView;
import org.pellero.pitchfork.bean.view.PitchforkTVMusicItemView;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HeaderLayout;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;

/**
 * The TV pages' twin of HomeListViewAdapter: a prebuilt list of row layouts, whose rows map to
 * PitchTVPageEnum.
 */
public class PitchTVListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied, so later changes the caller makes to this list show up in
	 * getCount and getView.
	 */
	ArrayList<LinearLayout> views;

	public PitchTVListViewAdapter(ArrayList<LinearLayout> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows its row only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the stored layout is returned as is, so every row stays in
		// memory for the adapter's lifetime.
		return views.get(position);
	}

	public boolean isHeader(final int position) {
		// The position must lie in 0..size-1, as in the checks below, or ArrayList.get throws
		// IndexOutOfBoundsException.
		return views.get(position) instanceof HeaderLayout;
	}
	public boolean isFooter(final int position) {
		return views.get(position) instanceof FooterLayout;
	}
	public boolean isSeperator(final int position) {
		return views.get(position) instanceof SeperatorLayout;
	}

	/**
	 * Maps a row to its TV list by the row's view class; rows of any other class return null.
	 */
	public PitchTVPageEnum getItemType(final int position) {
		// Starts as null, so headers, footers, separators and any other layout class come back
		// with no type, and callers must handle null.
		PitchTVPageEnum ptpe = null;
		if (views.get(position) instanceof PitchforkTVItemView) {
			ptpe = PitchTVPageEnum.LATEST_TV_LIST;
		} else if (views.get(position) instanceof PitchTVShowEpisodesItemView) {
			ptpe = PitchTVPageEnum.SHOWS_LIST;
		} else if (views.get(position) instanceof PitchforkTVMusicItemView) {
			ptpe = PitchTVPageEnum.MUSIC_VIDEOS;
		}
		return ptpe;
	}
}
