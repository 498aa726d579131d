/*
 * Binds top story beans to single-line rows showing the title with its HTML markup stripped, each
 * on the shared cell background. An optional size cap comes from BaseBeanAdapter's copying
 * constructor.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.view.TopStoriesItemView;

public class TopStoriesAdapter extends BaseBeanAdapter<TopStories> {

	public TopStoriesAdapter(ArrayList<TopStories> beans, Context context) {
		super(beans, context);
	}
	public TopStoriesAdapter(final ArrayList<TopStories> beans, Context context, int size) {
		super(beans, context, size);
	}

	/**
	 * Reports view type 1 for every position, so all rows are treated as one kind.
	 */
	public int getItemViewType(int pos) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopStories place = (TopStories) getItem(position);
		TopStoriesItemView view;
		if (convertView != null) {
			view = (TopStoriesItemView) convertView;
		} else { 
			view = new TopStoriesItemView(context, place);
		}
		view.setBackgroundResource(R.drawable.bg_cell30_xml);
		view.setFirstRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}

}
