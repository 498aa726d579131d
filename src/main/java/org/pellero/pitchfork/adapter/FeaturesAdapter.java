/*
 * Binds feature beans to rows showing the title as given and the subhead with its HTML markup
 * stripped by Html.fromHtml. Storage and the optional size cap come from BaseBeanAdapter.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.view.FeatureItemView;

public class FeaturesAdapter extends BaseBeanAdapter<Features> {

	public FeaturesAdapter(ArrayList<Features> beans, Context context) {
		super(beans, context);
	}

	public FeaturesAdapter(final ArrayList<Features> beans, Context context,
			final int size) {
		super(beans, context, size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Features place = (Features) getItem(position);
		FeatureItemView view;
		// Recycled rows must be FeatureItemViews, and both lines are reset on each call.
		if (convertView != null) {
			view = (FeatureItemView) convertView;
		} else { 
			view = new FeatureItemView(context, place);
		}
		view.setFirstRow(place.getTitle());
		view.setSecondRow(Html.fromHtml(place.getSubhead()).toString());
		return view;
	}
	
}
