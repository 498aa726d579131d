/*
 * Binds track review beans to rows showing the name first and the title, with its HTML markup
 * removed, second. Storage and the optional size cap come from BaseBeanAdapter.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.TrackReviewItemView;

public class TrackReviewsAdapter extends BaseBeanAdapter<TrackReviews> {

	public TrackReviewsAdapter(ArrayList<TrackReviews> beans, Context context) {
		super(beans, context);
	}

	public TrackReviewsAdapter(ArrayList<TrackReviews> beans, Context context,
			int size) {
		super(beans, context, size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackReviews place = (TrackReviews) getItem(position);
		TrackReviewItemView view;
		// Recycled rows are cast to TrackReviewItemView. The bean reaches the constructor only for
		// new rows, while the text is reset on every call.
		if (convertView != null) {
			view = (TrackReviewItemView) convertView;
		} else { 
			view = new TrackReviewItemView(context, place);
		}
		view.setFirstRow(place.getName());
		view.setSecondRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}
	
}
