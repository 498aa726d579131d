/*
 * Binds event beans to three-line rows holding the event title, the venue name and the city.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.Events;
import org.pellero.pitchfork.bean.view.EventItemView;

public class EventsAdapter extends BaseBeanAdapter<Events> {

	public EventsAdapter(ArrayList<Events> beans, Context context) {
		super(beans, context);
	}
	public EventsAdapter(final ArrayList<Events> beans, Context context, int size) {
		super(beans, context, size);
	}

	/**
	 * Reports the same view type, 1, for every position, so all rows count as one kind.
	 */
	public int getItemViewType(int pos) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Events place = (Events) getItem(position);
		EventItemView view;
		// Recycled rows are cast to EventItemView, and all three lines are rewritten on each call.
		if (convertView != null) {
			view = (EventItemView) convertView;
		} else { 
			view = new EventItemView(context, place);
		}
		view.setFirstRow(place.getTitle());
		view.setSecondRow(place.getVenueName());
		view.setThirdRow(place.getCity());
		return view;
	}

}
