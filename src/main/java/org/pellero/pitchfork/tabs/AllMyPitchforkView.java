/*
 * Collects every item bookmarked in the stories, album reviews, track reviews and features tables
 * into one list, and opens HomeDetailScreen for the tapped item. Each non-empty group is added as
 * a header row followed by its item rows, in a fixed order. Each group keeps its own adapter in a
 * field. That lets the tap handler use the row type reported by HomeListViewAdapter to find the
 * adapter for that group. It then passes the detail screen the group's keys, the tapped item's key
 * and the group type.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.adapter.AlbumReviewsAdapter;
import org.pellero.pitchfork.adapter.FeaturesAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.TopStoriesAdapter;
import org.pellero.pitchfork.adapter.TrackReviewsAdapter;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.EventsDetailScreen;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.HeaderLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;

public class AllMyPitchforkView extends LinearLayout implements
		OnItemClickListener {

	Context context;
	ArrayList<TopStories> news;
	TopStoriesAdapter tsAdapter;
	ArrayList<AlbumReviews> album;
	AlbumReviewsAdapter arAdapter;
	ArrayList<TrackReviews> track;
	TrackReviewsAdapter trAdapter;
	ArrayList<Features> feature;
	FeaturesAdapter ftAdapter;
	Typeface timesTypeface;

	public AllMyPitchforkView(Context activity) {
		super(activity);
		context = activity;
		setOrientation(VERTICAL);

		// The typeface is loaded from the app's assets once and shared by every HeaderLayout
		// created below.
		timesTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/TIMES.TTF");

		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);

		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// Query the bookmarked rows from the database
		news = TopStoriesDAO.getDao(context).fetchAllWithCriteria(
				"bookmark = '1'", null, null, null);
		tsAdapter = new TopStoriesAdapter(news, context);

		album = AlbumReviewsDAO.getDao(context).fetchAllWithCriteria(
				"bookmark = '1'", null, null, null);
		arAdapter = new AlbumReviewsAdapter(album, context);

		track = TrackReviewsDAO.getDao(context).fetchAllWithCriteria(
				"bookmark = '1'", null, null, null);
		trAdapter = new TrackReviewsAdapter(track, context);

		feature = FeaturesDAO.getDao(context).fetchAllWithCriteria(
				"bookmark = '1'", null, null, null);
		ftAdapter = new FeaturesAdapter(feature, context);

		// A group adds its header and rows only when it has items. For example, 0 stories and 2
		// albums make the list start with the "album reviews" header, followed by two album rows.
		if (news.size() > 0) {
			views.add(new HeaderLayout(activity, "top stories",
					HomePageEnum.TOP_STORIES_LIST, false, timesTypeface));
			views.addAll(tsAdapter.getAllViews());
		}
		if (album.size() > 0) {
			views.add(new HeaderLayout(activity, "album reviews",
					HomePageEnum.ALBUM_REVIEW_LIST, false, timesTypeface));
			views.addAll(arAdapter.getAllViews());
		}
		if (track.size() > 0) {
			views.add(new HeaderLayout(activity, "track reviews",
					HomePageEnum.TRACK_REVIEW_LIST, false, timesTypeface));
			views.addAll(trAdapter.getAllViews());
		}
		if (feature.size() > 0) {
			views.add(new HeaderLayout(activity, "features",
					HomePageEnum.FEATURES_LIST, false, timesTypeface));
			views.addAll(ftAdapter.getAllViews());
		}
		hvList.setAdapter(new HomeListViewAdapter(views));

		hvList.setOnItemClickListener(this);

		addView(hvList);

		if (hvList.getCount() == 0) {
			Toast.makeText(activity, "No Records in My Pitchfork",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		HomeListViewAdapter adapter = ((HomeListViewAdapter) parent.getAdapter());
		if (!(adapter.isFooter(position) | adapter.isHeader(position))) {
			Intent intent = new Intent();

			String[] pkValues = null;
			Boolean events = false;

			// The type tells which group the tapped row belongs to, so the switch picks the
			// adapter whose keys are the same kind as the tapped bean.
			HomePageEnum enumVal = adapter.getItemType(position);

			// Get intent data
			switch (enumVal) {
			case FEATURES_LIST:
				pkValues = ftAdapter.getPkValues();
				break;
			case ALBUM_REVIEW_LIST:
				pkValues = arAdapter.getPkValues();
				break;
			case TOP_STORIES_LIST:
				pkValues = tsAdapter.getPkValues();
				break;
			case TRACK_REVIEW_LIST:
				pkValues = trAdapter.getPkValues();
				break;
			// A type outside these four leaves pkValues null, and null is then stored as the
			// DETAIL_ARRAY extra.
			default:
				break;
			}

			intent.putExtra(GlobalConstants.DETAIL_ARRAY, pkValues);
			// The cast assumes every non-header, non-footer row is a BaseBeanView; its bean
			// supplies the tapped key.
			BaseBeanView view = (BaseBeanView) itemView;
			intent.putExtra(GlobalConstants.PK_VALUE, view.getBean().getPk());

			if (!events) {

				// The enum is passed as a Serializable extra, so the detail screen knows which
				// kind of bean the keys refer to.
				intent.putExtra(GlobalConstants.BEANTYPE, enumVal);

				intent.setClass(context, HomeDetailScreen.class);
			} else {
				intent.setClass(context, EventsDetailScreen.class);

			}

			context.startActivity(intent);

		}
	}
}
