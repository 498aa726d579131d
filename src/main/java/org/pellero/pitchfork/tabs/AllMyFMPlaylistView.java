/*
 * Builds one list of the items flagged for the FM playlist from three tables: top stories, track
 * reviews and features. Each table is queried with the same fm_bookmark selection, and each result
 * goes to its own FM adapter, which supplies the row views. The rows are appended group by group
 * in a fixed order, with no header rows between the groups. A short toast tells the user when the
 * finished list has no items.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMFeatureAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMNewsAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMTrackAdapter;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;

public class AllMyFMPlaylistView extends LinearLayout implements
		OnItemClickListener {

	Context context;
	ArrayList<TopStories> news;
	PitchforkFMNewsAdapter fmNewsAdapter;
	ArrayList<TrackReviews> track;
	PitchforkFMTrackAdapter fmTrackAdapter;
	ArrayList<Features> feature;
	PitchforkFMFeatureAdapter fmFeatureAdapter;

	public AllMyFMPlaylistView(Context activity) {
		super(activity);
		context = activity;
		setOrientation(VERTICAL);

		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);

		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// The selection matches rows whose fm_bookmark column holds the string '1'.
		news = TopStoriesDAO.getDao(activity).fetchAllWithCriteria(
				"fm_bookmark = '1'", null, null, null);
		fmNewsAdapter = new PitchforkFMNewsAdapter(news, activity);

		track = TrackReviewsDAO.getDao(activity).fetchAllWithCriteria(
				"fm_bookmark = '1'", null, null, null);
		fmTrackAdapter = new PitchforkFMTrackAdapter(track, activity);

		feature = FeaturesDAO.getDao(activity).fetchAllWithCriteria(
				"fm_bookmark = '1'", null, null, null);
		fmFeatureAdapter = new PitchforkFMFeatureAdapter(feature, activity);

		// The order of these blocks sets the list order: news rows first, then tracks, then
		// features. For example, with 1 story, 0 tracks and 2 features, the list holds 3 rows, and
		// rows 1 and 2 are features.
		if (news.size() > 0) {
			views.addAll(fmNewsAdapter.getAllViews());
		}
		if (track.size() > 0) {
			views.addAll(fmTrackAdapter.getAllViews());
		}
		if (feature.size() > 0) {
			views.addAll(fmFeatureAdapter.getAllViews());
		}
		hvList.setAdapter(new HomeListViewAdapter(views));

		hvList.setOnItemClickListener(this);
		// LayoutParams resolves to the LinearLayout version inherited by this class; it makes the
		// list fill the width and wrap its height.
		hvList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(hvList);

		// The count is read after setAdapter, so it reflects the rows that were added.
		if (hvList.getCount() == 0) {
			Toast.makeText(activity, "No Records in My FM Playlist",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
