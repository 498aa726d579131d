/*
 * Binds PitchforkTVShowsTag beans to single-line rows showing each tag's title on the shared cell
 * background. The title is set as given, without passing through Html.fromHtml.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTVShowsTag;
import org.pellero.pitchfork.bean.view.PitchTVShowsTagItemView;

public class PitchforkTVShowsTagAdapter extends BaseBeanAdapter<PitchforkTVShowsTag> {

	public PitchforkTVShowsTagAdapter(final ArrayList<PitchforkTVShowsTag> beans, Context context) {
		super(beans, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PitchforkTVShowsTag place = (PitchforkTVShowsTag) getItem(position);
		PitchTVShowsTagItemView view;
		if (convertView != null) {
			view = (PitchTVShowsTagItemView) convertView;
		} else { 
			view = new PitchTVShowsTagItemView(context, place);
		}
		// The background is applied on every call, so recycled rows get it as well as new ones.
		view.setBackgroundResource(R.drawable.bg_cell30_xml);
		view.setFirstRow(place.getTitle());
		return view;
	}

}
