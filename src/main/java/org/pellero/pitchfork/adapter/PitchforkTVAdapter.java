/*
 * Binds PitchforkTV beans to rows showing the title and the description, with the description's
 * HTML markup reduced to plain text. The caller's list is used directly.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.bean.view.PitchforkTVItemView;

public class PitchforkTVAdapter extends BaseBeanAdapter<PitchforkTV> {

	
	public PitchforkTVAdapter(final ArrayList<PitchforkTV> beans, Context context) {
		super(beans, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PitchforkTV place = (PitchforkTV) getItem(position);
		PitchforkTVItemView view;
		// Recycled rows must be PitchforkTVItemViews, and both lines are reset on each call.
		if (convertView != null) {
			view = (PitchforkTVItemView) convertView;
		} else { 
			view = new PitchforkTVItemView(context, place);
		}
		view.setFirstRow(place.getTitle());
		view.setSecondRow(Html.fromHtml(place.getDescription()).toString());
		return view;
	}

}
