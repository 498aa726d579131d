/*
 * Builds a list of locally stored events grouped by date, with a separator row heading each group.
 * Tapping an event row opens EventsDetailScreen. eventsList holds the same events in row order,
 * minus separators, so the detail screen receives every key in list order.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.EventsAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.bean.Events;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.EventsDetailScreen;
import org.pellero.pitchfork.tabs.persistence.EventsDAO;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class EventsSubView extends LinearLayout implements AdapterView.OnItemClickListener{
	Context context;
	Typeface timesTypeface;
	ArrayList<Events>eventsList;
	
	public EventsSubView(Context activity){
		super(activity);
		context = activity;
		setOrientation(LinearLayout.VERTICAL);
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		
		ListView hvList = new ListView(activity);
        hvList.setCacheColorHint(Color.TRANSPARENT);
        ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
        
        eventsList = new ArrayList<Events>();
        // A null result only shows a toast, with no list or divider; an empty array gives an empty
        // list.
        String pubDate[] = EventsDAO.getDao(context).distinctDate("event_date");
        if(pubDate!=null){
        
	        for(int i=0;i<pubDate.length;i++){
	        	// Prefix match: a date value D selects every event whose event_date starts with D,
	        	// ordered by descending event_date_timestamp.
	        	ArrayList<Events> events = EventsDAO.getDao(context).fetchAllWithCriteria("event_date like '"+pubDate[i]+"%'", null, null, "event_date_timestamp desc");
	        	// Dates with no matching events get no separator.
	        	if(events.size()>0){
	        		// The label comes from the pub_date_timestamp of the group's first event in
	        		// that order.
	        		views.add(new SeperatorLayout(context,DateConverter.ParseStringToSeperateDateFormat(events.get(0).getPub_date_timestamp()),timesTypeface));
	        		views.addAll(new EventsAdapter(events,context).getAllViews());
	        		// Appending in row order keeps getPkValues aligned with the list.
	        		eventsList.addAll(events);
	        	}
	        }
	        hvList.setAdapter(new HomeListViewAdapter(views));
	        hvList.setOnItemClickListener(this);
	        addView(hvList);
        // Footer for the update list
        View divider = new View(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        divider.getLayoutParams().height = 1 ;
        divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
        addView(divider);
        }
        else{
        	Toast.makeText(activity, "No Events Found", Toast.LENGTH_SHORT).show();
        }
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// position also counts separator rows; taps on those are ignored.
		HomeListViewAdapter adapter = (HomeListViewAdapter) parent.getAdapter();
		if(!adapter.isSeperator(position)){
			// A new adapter over the whole eventsList is used only for its key array in list
			// order.
			EventsAdapter eventAdapter = new EventsAdapter(eventsList, context);
			Intent intent = new Intent();
			// Event rows must be BaseBeanView so the tapped key can be read from their bean.
			BaseBeanView view = (BaseBeanView)v;
            intent.putExtra("DETAIL_ARRAY", eventAdapter.getPkValues());
            intent.putExtra("PK_VALUE", view.getBean().getPk());
            intent.setClass(context, EventsDetailScreen.class);
            context.startActivity(intent);
            // Marks the row as read by changing its background; the mark lives only on this view
            // instance.
            v.setBackgroundResource(R.drawable.bg_readcell_xml);
            
		}
		
	}
}
