/*
 * Binds album review beans to list rows, showing each bean's name above its title, with the
 * title's HTML markup removed. Storage, counts and the optional size cap come from
 * BaseBeanAdapter.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.view.AlbumReviewItemView;

public class AlbumReviewsAdapter extends BaseBeanAdapter<AlbumReviews> {

	public AlbumReviewsAdapter(ArrayList<AlbumReviews> beans, Context context) {
		super(beans, context);
	}

	public AlbumReviewsAdapter(final ArrayList<AlbumReviews> beans, Context context,
			int size) {
		super(beans, context, size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumReviews place = (AlbumReviews) getItem(position);
		AlbumReviewItemView view;
		// Recycled rows are cast back, so they must be AlbumReviewItemViews. The bean reaches the
		// constructor only for new rows, but both lines are rewritten on every call.
		if (convertView != null) {
			view = (AlbumReviewItemView) convertView;
		} else { 
			view = new AlbumReviewItemView(context, place);
		}
		view.setFirstRow(place.getName());
		view.setSecondRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}
	
}
