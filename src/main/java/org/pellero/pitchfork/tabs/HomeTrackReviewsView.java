/*
 * Lists every stored track review, grouped by publication date. Each group starts with a date
 * separator row, and the list ends with a "Get More Tracks" footer. trList mirrors the track rows
 * in display order, so a click can pass all their keys to HomeDetailScreen. A footer click starts
 * a HomeParser MoreTrackReviews task with this view and the last track's timestamp. addMoreList
 * clears the view and rebuilds the whole list and trList from the DAO.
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

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.TrackReviewsAdapter;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.parser.HomeParser;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

/**
 * This class creates the Track reviews list view, all track review item view is children views of
 * the ListView.
 * 
 *
 */
public class HomeTrackReviewsView extends LinearLayout implements AdapterView.OnItemClickListener{

	/**
	 * Application context
	 */
	Context context;
	
	/**
	 * Track Reviews ArrayList
	 */
	ArrayList<TrackReviews> trList = new ArrayList<TrackReviews>();
	
	/**
	 * Typeface used by the date separators
	 */
	Typeface timesTypeface;
	
	/**
	 * Constructor
	 * @param activity Application context
	 */
	public HomeTrackReviewsView(Context activity) {
		super(activity);	
		context = activity;
		setOrientation(VERTICAL);
		// Used only by the date separator rows.
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		
		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		
		// Set the layouts for tracks list
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// Distinct pub_date values, each used as a LIKE prefix below. A null result shows the "No
		// track reviews" toast and adds no list at all.
		String[] publishDates = TrackReviewsDAO.getDao(context).distinctDate("pub_date");
		
		if (publishDates != null) {
			trList.clear();
			
			for (int i=0; i<publishDates.length; ++i) {
				// Fetches every track for one date, newest timestamp first; dates with no tracks
				// add no separator.
				ArrayList<TrackReviews> tracks = TrackReviewsDAO.getDao(context).fetchAllWithCriteria("pub_date like '"+publishDates[i]+"%'", null, null, "pub_date_timestamp desc");
				if (tracks.size() > 0) {
					// The separator label is formatted from the first track's timestamp, which
					// belongs to the newest track of that date.
					SeperatorLayout seperator = new SeperatorLayout(context, DateConverter.ParseStringToSeperateDateFormat(tracks.get(0).getPub_date_timestamp()), timesTypeface);
					views.add(seperator);
					TrackReviewsAdapter tAdapter = new TrackReviewsAdapter(tracks, context);
					views.addAll(tAdapter.getAllViews());
					trList.addAll(tracks);
				}
			}

			// The footer is added only when tracks exist, because clicking it reads the last
			// element of trList.
			if (trList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(context, "Get More Tracks", HomePageEnum.TRACK_REVIEW_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}
			
			HomeListViewAdapter homeAdapter = new HomeListViewAdapter(views);
			
			hvList.setAdapter(homeAdapter);
			
			hvList.setOnItemClickListener(this);
			
			addView(hvList);
			// An empty list, from a non-null but empty date array, gets no divider and shows the
			// toast instead.
			if (hvList.getCount() != 0) {
				View view = new View(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				view.getLayoutParams().height = 1;
				view.setBackgroundColor(Color.parseColor("#bdbdbd"));
				addView(view);   // Add the gray View bar to diff list views
			} else {
				Toast.makeText(context, "No track reviews", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "No track reviews", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Callback method to be invoked when an item in this AdapterView has been clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		HomeListViewAdapter homeAdapter = (HomeListViewAdapter) parent.getAdapter();
		// Clicks on date separators are ignored.
		if (!homeAdapter.isSeperator(position)) {
			if (homeAdapter.isFooter(position)) {
				// The footer exists only when trList is non-empty, so this reads the last track
				// listed above the footer. Its timestamp is passed to the MoreTrackReviews task
				// together with this view.
				String s_date = trList.get(trList.size()-1).getPub_date_timestamp();
				HomeParser homeParser = new HomeParser(context);
				homeParser.execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.MoreTrackReviews, new Object[] { this }, s_date));
			} else {
				// A throwaway adapter over trList supplies the keys of all listed tracks as
				// DETAIL_ARRAY, and PK_VALUE marks the clicked one.
				TrackReviewsAdapter trAdapter = new TrackReviewsAdapter(trList, context);
				Intent i_detail = new Intent();
				i_detail.putExtra("DETAIL_ARRAY", trAdapter.getPkValues());
				i_detail.putExtra("BEANTYPE", HomePageEnum.TRACK_REVIEW_LIST);
				BaseBeanView selectedLayout = (BaseBeanView) itemView;
				i_detail.putExtra("PK_VALUE", selectedLayout.getBean().getPk());
				i_detail.setClass(context, HomeDetailScreen.class);
				context.startActivity(i_detail);
				
				selectedLayout.setBackgroundResource(R.drawable.bg_readcell_xml);
			}
		}
	}
	
	/**
	 * Drops all child views and rebuilds the list from the DAO, so it shows every track stored by
	 * the time it runs. trList is cleared and refilled so that click positions and detail keys
	 * match the new rows. Unlike the constructor, an empty but non-null date array gives an empty
	 * list without a toast.
	 */
	public void addMoreList() {
		this.removeAllViews();
		ListView hvList = new ListView(context);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		// Set the layouts for tracks list
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		String[] publishDates = TrackReviewsDAO.getDao(context).distinctDate("pub_date");
		
		if (publishDates != null) {
			trList.clear();
			for (int i=0; i<publishDates.length; ++i) {
				ArrayList<TrackReviews> tracks = TrackReviewsDAO.getDao(context).fetchAllWithCriteria("pub_date like '"+publishDates[i]+"%'", null, null, "pub_date_timestamp desc");
				if (tracks.size() > 0) {
					SeperatorLayout seperator = new SeperatorLayout(context, DateConverter.ParseStringToSeperateDateFormat(tracks.get(0).getPub_date_timestamp()), timesTypeface);
					views.add(seperator);
					TrackReviewsAdapter tAdapter = new TrackReviewsAdapter(tracks, context);
					views.addAll(tAdapter.getAllViews());
					trList.addAll(tracks);
				}
			}
			// As in the constructor, the footer is added only when tracks were found, since it reads
			// the last one.
			if (trList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(context, "Get More Tracks", HomePageEnum.TRACK_REVIEW_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}
			
			HomeListViewAdapter homeAdapter = new HomeListViewAdapter(views);
			hvList.setAdapter(homeAdapter);
			
			hvList.setOnItemClickListener(this);
			
			addView(hvList);
			if (hvList.getCount() != 0) {
				View view = new View(context);
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				view.getLayoutParams().height = 1;
				view.setBackgroundColor(Color.parseColor("#bdbdbd"));
				addView(view);   // Add the gray View bar to diff list views
			}
		} else {
			Toast.makeText(context, "No track reviews", Toast.LENGTH_SHORT).show();
		}
	}
}
