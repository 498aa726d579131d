/*
 * Shows the user's bookmarked events as one tappable list and opens EventsDetailScreen for the
 * tapped row. The constructor loads the events from EventsBookmarkDAO, gets one row view per event
 * from EventsAdapter, and wraps those rows in a HomeListViewAdapter. When a row is tapped, the
 * handler sends the detail screen the keys of every listed event together with the tapped row's
 * key. The eventsAdapter field links the two steps, because the keys come from the same list that
 * built the rows.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.adapter.EventsAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.bean.Events;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.EventsDetailScreen;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.EventsBookmarkDAO;

public class AllMyEventsView extends LinearLayout implements
		OnItemClickListener {

	Context context;
	ArrayList<Events> events;
	EventsAdapter eventsAdapter;

	public AllMyEventsView(Context activity) {
		super(activity);
		context = activity;
		
		setOrientation(VERTICAL);
		ListView hvList = new ListView(activity);
		// A transparent cache colour hint keeps the list's background from being painted over with
		// a solid colour while it scrolls.
		hvList.setCacheColorHint(Color.TRANSPARENT);

		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();

		events = EventsBookmarkDAO.getDao(context).fetchAll();
		eventsAdapter = new EventsAdapter(events, context);
		// Row views are only requested when at least one event was fetched, so an empty result
		// leaves views empty.
		if (events.size() > 0) {
			views.addAll(eventsAdapter.getAllViews());
		}

		hvList.setAdapter(new HomeListViewAdapter(views));

		hvList.setOnItemClickListener(this);
		
		addView(hvList);
		
		// The count comes from the adapter, so this check only works after setAdapter has been
		// called.
		if(hvList.getCount() == 0)
		{
			Toast.makeText(activity, "No Records in My Events", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		
		HomeListViewAdapter adapter = ((HomeListViewAdapter) parent.getAdapter());
		// The single | evaluates both checks; a row reported as either a header or a footer starts
		// nothing.
		if (!(adapter.isFooter(position) | adapter.isHeader(position))) {
			
			
			Intent intent = new Intent();
			String[] pkValues = eventsAdapter.getPkValues();
			intent.putExtra(GlobalConstants.DETAIL_ARRAY, pkValues);

			// The cast assumes every clickable row is a BaseBeanView, because the tapped key is
			// read from the bean it holds.
			BaseBeanView view = (BaseBeanView) itemView;
			intent.putExtra(GlobalConstants.PK_VALUE, view.getBean().getPk());

			intent.setClass(context, EventsDetailScreen.class);

			context.startActivity(intent);
		}
	}
	
}
