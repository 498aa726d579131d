/*
 * Shows track reviews flagged as best new music, grouped under one date separator for each
 * publication date that has any, with no footer or paging. The constructor asks the track review
 * store for its distinct dates, queries each date, and collects the matches into track in row
 * order. onItemClick hands the detail screen a key list built from track, together with the tapped
 * row's key.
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

import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.TrackReviewsAdapter;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class HomeBestNewMusicTrackView extends LinearLayout implements AdapterView.OnItemClickListener
{    
	/**
	 * Track reviews behind the non-separator rows, in display order; separator positions have no
	 * entry.
	 */
	ArrayList<TrackReviews> track = new ArrayList<TrackReviews>();
	Context context;
	Typeface timesTypeface;

	public HomeBestNewMusicTrackView(Context activity) {
		super(activity);
		super.setOrientation(VERTICAL);

		this.context = activity;
		timesTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/TIMES.TTF");
		ListView hvList = new ListView(activity); 
		hvList.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<LinearLayout> al = new ArrayList<LinearLayout>();
		ArrayList<TrackReviews> displayList;
		track.clear();

		String[] dates = TrackReviewsDAO.getDao(activity).distinctDate("pub_date");
		// No dates means a toast and an empty view, since the list is never attached.
		if(dates==null){
			Toast.makeText(activity, "No Best New Music Track Found", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < dates.length; i++) {

			// Selects tracks whose pub_date starts with this date and whose bestnewmusic column is
			// the text 'true', with no ordering requested.
			displayList = TrackReviewsDAO.getDao(activity).
					fetchAllWithCriteria("pub_date like '" + dates[i] + "%' and bestnewmusic = 'true'", null, null, null);
			if(displayList.size()>0){
				//Seperator Layout and adding all the view into the Array List
				al.add(new SeperatorLayout(context,DateConverter.ParseStringToSeperateDateFormat(displayList.get(0).getPub_date_timestamp()),timesTypeface));
				al.addAll(new TrackReviewsAdapter(displayList, context).getAllViews());

				track.addAll(displayList);
			}
		}	


		hvList.setAdapter(new HomeListViewAdapter(al));
		hvList.setOnItemClickListener(this);
		this.addView(hvList);
		// The rule appears only under a populated list; when the list is empty, the toast below
		// fires instead.
		if(hvList.getCount()!=0){
			View ruler = new View(context);
			ruler.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			ruler.getLayoutParams().height = 1;
			ruler.setBackgroundColor(Color.parseColor("#bdbdbd"));
			this.addView(ruler);
		}
		if(hvList.getCount()==0)
			Toast.makeText(activity, "No Best New Music Track Found", Toast.LENGTH_SHORT).show();
	}

	public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
		HomeListViewAdapter callerAdapter = (HomeListViewAdapter)av.getAdapter();
		if(callerAdapter.isSeperator(position))
			return;
		// The bean type here is the track review list, unlike the album views, and the tapped row
		// is cast to BaseBeanView to read its key.
		TrackReviewsAdapter listAdapt = new TrackReviewsAdapter(track, this.context);
		Intent in = new Intent();
		in.putExtra("DETAIL_ARRAY", listAdapt.getPkValues());
		in.putExtra("BEANTYPE", HomePageEnum.TRACK_REVIEW_LIST);
		BaseBeanView tv = (BaseBeanView)v;
		in.putExtra("PK_VALUE", tv.getBean().getPk());
		in.setClass(context, HomeDetailScreen.class);
		context.startActivity(in);
	}
}
