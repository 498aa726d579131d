/*
 * Builds the pitchfork.fm tab: one tappable list of every top story, track review and feature that
 * has an audio URL, plus a now-playing player panel drawn over that list. init must run first,
 * because it builds the layouts and data that headerRightBtnPressed and onItemClick use. Tapping a
 * row loads that record's audio fields into the shared MainScreen.fmPlayerView, resets its seek
 * bar and length label, and starts playback through the player's own click handler. The header's
 * right button switches the player panel between shown and hidden.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMFeatureAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMNewsAdapter;
import org.pellero.pitchfork.adapter.PitchforkFMTrackAdapter;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.HomePageEnum;

public class PitchFMView extends SubView implements
		android.widget.AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Static, so other code can reach the player container; each init call replaces it with a new
	 * layout.
	 */
	public static LinearLayout fmPlayerLayout;

	MainScreen mainScreen ;
	/**
	 * The type and primary key of the last tapped row, which onItemClick copies into the player
	 * view.
	 */
	HomePageEnum enumVal ;
	String pkVal;
	ArrayList<TopStories> news;
	ArrayList<TrackReviews> track;
	ArrayList<Features> feature;
	PitchforkFMNewsAdapter newsAdapter;
	PitchforkFMTrackAdapter trackAdapter;
	PitchforkFMFeatureAdapter featureAdapter;

	LinearLayout fmLayout,fmPlaylistItemsLayout,fullPlayerLayout ;
	RelativeLayout fullFMLayout ;
	Activity activity ;
	PitchFMPlayerView pitchFMPlayerView ;

	public PitchFMView(Context context) {
		super(context);
	}

	public PitchFMView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void hideNotify() {
	}

	@Override
	public void showNotify() {
	}

	@Override
	public void createOptionsMenu(Menu optionsMenu) {
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void persist(Bundle bundleForSave) {
	}

	@Override
	public void init(Activity activity, Bundle state) {
		super.init(activity, state);
		this.activity = activity ;
		mainScreen = (MainScreen) activity ; 
		
		// Clears children from any earlier init so the tab is not built twice.
		this.removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		mainScreen.getHeaderLeftBtn().setVisibility(INVISIBLE);
		mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.icon_nowplaying);
		mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
		mainScreen.getHeaderCenterText().setText("pitchfork.fm");
		// The now-playing button shows only while the global flag says audio is playing;
		// onItemClick turns it on again after a tap.
		if(GlobalConstants.AUDIO_NOW_PLAYING){
			mainScreen.getHeaderRightBtn().setVisibility(VISIBLE);
		}else{
			mainScreen.getHeaderRightBtn().setVisibility(INVISIBLE);
		}

		// A RelativeLayout whose children have no placement rules stacks them at the same origin,
		// drawing later ones on top. So fullPlayerLayout, added last, covers the list when it is
		// visible.
		fullFMLayout = new RelativeLayout(activity);
		addView(fullFMLayout);

		fullPlayerLayout = new LinearLayout(activity);
		fullPlayerLayout.setOrientation(LinearLayout.VERTICAL);

		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// Only rows with a non-empty audio_url are loaded, because onItemClick needs a URL to
		// stream.
		news = TopStoriesDAO.getDao(activity).fetchAllWithCriteria("audio_url != ''", null, null, "audio_artist");
		newsAdapter = new PitchforkFMNewsAdapter(news, activity);
		track = TrackReviewsDAO.getDao(activity).fetchAllWithCriteria("audio_url != ''", null, null, "audio_artist");
		trackAdapter = new PitchforkFMTrackAdapter(track, activity);
		feature = FeaturesDAO.getDao(activity).fetchAllWithCriteria("audio_url != ''", null, null, "audio_artist");
		featureAdapter = new PitchforkFMFeatureAdapter(feature, activity);

		// Rows are listed as news, then track reviews, then features, and a group is added only
		// when it has records.
		if (news.size() > 0) {
			views.addAll(newsAdapter.getAllViews());
		}
		if (track.size() > 0) {
			views.addAll(trackAdapter.getAllViews());
		}
		if (feature.size() > 0) {
			views.addAll(featureAdapter.getAllViews());
		}
		HomeListViewAdapter hvAdapter = new HomeListViewAdapter(views);
		hvList.setAdapter(hvAdapter);
		hvList.setOnItemClickListener(this);
		hvList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		fmLayout = new LinearLayout(activity);
		fmLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		fmLayout.addView(hvList);
		fullFMLayout.addView(fmLayout);

		// A 1-pixel grey divider goes below the list only when it has rows; an empty list gets a
		// short toast instead.
		if (hvList.getCount() != 0) {
			View v = new View(activity);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			v.getLayoutParams().height = 1;
			v.setBackgroundColor(Color.parseColor("#bdbdbd"));
			addView(v);

		} else {
			Toast.makeText(activity, "No FM Record", Toast.LENGTH_SHORT)
			.show();
		}

		fmPlayerLayout = new LinearLayout(activity);
		fmPlayerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		fmPlayerLayout.removeAllViews();
		// If init has run before, the player is still a child of the old displayPlayerLayout.
		// Android will not let a view have two parents, so clearing the old layout first lets the
		// addView of the player below succeed.
		MainScreen.displayPlayerLayout.removeAllViews();
		MainScreen.displayPlayerLayout = new LinearLayout(activity);
		MainScreen.displayPlayerLayout.removeAllViews();
		fmPlayerLayout.addView(MainScreen.displayPlayerLayout);
		MainScreen.displayPlayerLayout.addView(MainScreen.getPlayer());
		fmPlayerLayout.setOrientation(LinearLayout.VERTICAL);
		fmPlayerLayout.setOnClickListener(this);

		fullPlayerLayout.addView(fmPlayerLayout);

		fmPlaylistItemsLayout = new LinearLayout(activity);
		fmPlaylistItemsLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		fullPlayerLayout.addView(fmPlaylistItemsLayout);
		fmPlaylistItemsLayout.setVisibility(View.GONE);
		// The player panel starts hidden; headerRightBtnPressed is the only place shown here that
		// makes it visible.
		fullPlayerLayout.setVisibility(View.GONE);
		fullFMLayout.addView(fullPlayerLayout);
	}

	@Override
	public void headerLeftBtnPressed() {

	}

	@Override
	public void headerRightBtnPressed() {
		// Toggles the panel and swaps the button icon, so the icon always offers the opposite
		// action: hide while the panel is shown, now-playing while it is hidden.
		if(fullPlayerLayout.getVisibility()==View.GONE){
			mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.btn_hide);	
			fullPlayerLayout.setVisibility(View.VISIBLE);
			fmPlaylistItemsLayout.setVisibility(View.GONE);
		}else{
			mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.icon_nowplaying);	
			fullPlayerLayout.setVisibility(View.GONE);
			fmLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {

		HomeListViewAdapter adapter = (HomeListViewAdapter) adapterView
		.getAdapter();
		// Header and footer rows carry no bean, so only content rows go on to the cast and lookup.
		boolean isMasthead = adapter.isFooter(position)
		| adapter.isHeader(position);
		if (!isMasthead) {
			enumVal = adapter.getItemType(position);
			// Every content row in this list is a view built by one of the three FM adapters,
			// which is why the cast and getBean work.
			BaseBeanView beanView = (BaseBeanView) view;
			// Gives the tapped row the read-cell background.
			beanView.setBackgroundResource(R.drawable.bg_readcell_xml);
			pkVal = beanView.getBean().getPk();

			// Each case fetches the full record by primary key and fills the same four player
			// fields: URL, length, title and artist.
			switch (enumVal) {
			case TRACK_REVIEW_LIST:
				TrackReviews tr = TrackReviewsDAO.getDao(activity).fetchByPkId(
						pkVal);

				MainScreen.fmPlayerView.mediaUrl = tr.getAudio_url();
				// audio_duration is parsed as whole seconds. An empty or non-numeric value counts as
				// 0, and the item still plays.
				MainScreen.fmPlayerView.mediaLengthInSec = tr.getAudio_duration().matches("\\d{1,9}")
						? Integer.parseInt(tr.getAudio_duration()) : 0;
				MainScreen.fmPlayerView.title.setText(tr.getAudio_title());
				MainScreen.fmPlayerView.artistName.setText(tr.getAudio_artist());
				break;

			case FEATURES_LIST:
				Features ft = FeaturesDAO.getDao(activity).fetchByPkId(pkVal);

				MainScreen.fmPlayerView.mediaUrl = ft.getAudio_url();
				// The nine-digit limit also keeps parseInt in range, since 999999999 is below
				// Integer.MAX_VALUE.
				MainScreen.fmPlayerView.mediaLengthInSec = ft.getAudio_duration().matches("\\d{1,9}")
						? Integer.parseInt(ft.getAudio_duration()) : 0;
				MainScreen.fmPlayerView.title.setText(ft.getAudio_title());
				MainScreen.fmPlayerView.artistName
				.setText(ft.getAudio_artist());
				break;
			case TOP_STORIES_LIST:
				TopStories ts = TopStoriesDAO.getDao(activity).fetchByPkId(pkVal);

				MainScreen.fmPlayerView.mediaUrl = ts.getAudio_url();
				MainScreen.fmPlayerView.mediaLengthInSec = ts.getAudio_duration().matches("\\d{1,9}")
						? Integer.parseInt(ts.getAudio_duration()) : 0;
				MainScreen.fmPlayerView.title.setText(ts.getAudio_title());
				MainScreen.fmPlayerView.artistName
				.setText(ts.getAudio_artist());
				break;
			default:
				break;
			}
			MainScreen.fmPlayerView.pkVal = pkVal;
			MainScreen.fmPlayerView.enumVal = enumVal;
			// The seek bar's maximum equals the length in seconds, so progress counts seconds; a
			// length of 0 gives a bar with no range.
			MainScreen.fmPlayerView.seekBar.setProgress(0);
			MainScreen.fmPlayerView.seekBar.setMax(MainScreen.fmPlayerView.mediaLengthInSec);
			// Resets the player's stream flag and then presses its play button in code, so
			// playback starts from the new mediaUrl.
			MainScreen.fmPlayerView.startStreamed = 0;
			MainScreen.fmPlayerView.onClick(MainScreen.fmPlayerView.playButton);
			Toast.makeText(activity, "Streaming.. Please wait", Toast.LENGTH_LONG).show();
			mainScreen.getHeaderRightBtn().setVisibility(VISIBLE);
			// show the track length as mm:ss
			if ((MainScreen.fmPlayerView.mediaLengthInSec / 60 < 10)
					&& (MainScreen.fmPlayerView.mediaLengthInSec % 60 < 10)) {
				// Both parts are zero-padded to two digits. For example, 125 seconds is 2 minutes
				// and 5 seconds, giving "02:05", and 605 seconds gives "10:05" through the third
				// branch.
				MainScreen.fmPlayerView.playerStaticTime.setText("0"
						+ MainScreen.fmPlayerView.mediaLengthInSec / 60 + ":0"
						+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			} else if ((MainScreen.fmPlayerView.mediaLengthInSec / 60 < 10)
					&& (MainScreen.fmPlayerView.mediaLengthInSec % 60 > 9)) {
				MainScreen.fmPlayerView.playerStaticTime.setText("0"
						+ MainScreen.fmPlayerView.mediaLengthInSec / 60 + ":"
						+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			} else if ((MainScreen.fmPlayerView.mediaLengthInSec / 60 > 9)
					&& (MainScreen.fmPlayerView.mediaLengthInSec % 60 < 10)) {
				MainScreen.fmPlayerView.playerStaticTime.setText(""
						+ MainScreen.fmPlayerView.mediaLengthInSec / 60 + ":0"
						+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			} else {
				// Both parts already have two digits here, so 754 seconds shows as "12:34".
				MainScreen.fmPlayerView.playerStaticTime.setText(""
						+ MainScreen.fmPlayerView.mediaLengthInSec / 60 + ":"
						+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			}
		}

	}
}
