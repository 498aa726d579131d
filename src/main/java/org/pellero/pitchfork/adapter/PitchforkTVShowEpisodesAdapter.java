/*
 * Binds PitchforkTVShows beans to episode rows showing the title and the description, with the
 * description converted from HTML to plain text. The adapter works on the caller's list, so
 * clearing it empties that list too.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.PitchforkTVShows;
import org.pellero.pitchfork.bean.view.PitchTVShowEpisodesItemView;

public class PitchforkTVShowEpisodesAdapter extends BaseBeanAdapter<PitchforkTVShows> {

	
	public PitchforkTVShowEpisodesAdapter(final ArrayList<PitchforkTVShows> beans, Context context) {
		super(beans, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PitchforkTVShows place = (PitchforkTVShows) getItem(position);
		PitchTVShowEpisodesItemView view;
		// Recycled rows must be PitchTVShowEpisodesItemViews, and both lines are rewritten on each
		// call.
		if (convertView != null) {
			view = (PitchTVShowEpisodesItemView) convertView;
		} else { 
			view = new PitchTVShowEpisodesItemView(context, place);
		}
		view.setFirstRow(place.getTitle());
		view.setSecondRow(Html.fromHtml(place.getDescription()).toString());
		return view;
	}

}
