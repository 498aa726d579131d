/*
 * Shows the home tab as a single child panel that is swapped between a summary and one of seven
 * list panels, and keeps the shared header on the MainScreen activity in step with it. init must
 * run first: it stores the activity as MainScreen and builds the summary, and both setContent and
 * headerLeftBtnPressed depend on these. setContent clears the current panel, builds a new list
 * view for the chosen HomePageEnum, puts the header into back-button mode and records the new
 * state. headerLeftBtnPressed restores the logo header and re-attaches the same summary instance.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.ui.component.HomePageEnum;

public class HomeView extends SubView {
	
	/**
	 * Records which panel is attached. refreshView reads it, and init, setContent and
	 * headerLeftBtnPressed write it.
	 */
	HomeViewState state = HomeViewState.HOME_SUMMARY_STATE;
	
	/**
	 * Built once in init and re-attached on every return home, so the summary keeps its content
	 * instead of being rebuilt.
	 */
	HomeSummaryView summary;	
	/**
	 * The list panels are built new on each setContent call, so each of these fields holds only
	 * the most recent instance of its kind.
	 */
	HomeTrackReviewsView tracksView;	
	HomeNewsView newsView;	
	HomeAlbumReviewsView albumsView;	
	HomeBestNewMusicAlbumView bnmAlbumView;	
	HomeBestNewMusicTrackView bnmTrackView;	
	HomeBestNewMusicReissueView bnmReissueView;	
	HomeFeatureView featuresView;
	
	MainScreen mainScreen;
	
	public HomeView(Context context) {
		super(context);
	}
	
	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void createOptionsMenu(Menu menu) {
	}

	@Override
	public void hideNotify() {
	}

	@Override
	public void init(final Activity activity, Bundle params) {
		super.init(activity, params);
		// The cast means this view only works inside a MainScreen; any other Activity throws
		// ClassCastException here.
		mainScreen=(MainScreen)activity;
		mainScreen.getHeaderLeftBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderRightBtn().setVisibility(View.VISIBLE);

		mainScreen.getHeaderCenterText().setBackgroundResource(R.drawable.logo_navigationbar);
		// On the home header the logo is the background of the centre text view, so the text is
		// cleared to keep it off the logo.
		mainScreen.getHeaderCenterText().setText("");
		mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.btn_refresh);
		
		summary=new HomeSummaryView(activity, this);
		
		// Reset so that refreshView attaches the summary even if init runs again while another
		// panel is showing.
		state=HomeViewState.HOME_SUMMARY_STATE;
		refreshView();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void showNotify() {
	}

	@Override
	public void persist(Bundle params) {
	}

	public void refreshView(){
		// Only the summary state has a branch, so in any other state the current children are left
		// as they are.
		switch(state){
			case HOME_SUMMARY_STATE:   
				removeAllViews();
				addView(summary);
			break;
		}
		
	}
	
	
	public void setContent(HomePageEnum itemType){
		// Clearing first leaves exactly one panel as a child once the matching case adds its view.
		removeAllViews();
		mainScreen.getHeaderLeftBtn().setVisibility(View.VISIBLE);
		mainScreen.getHeaderLeftBtn().setBackgroundResource(R.drawable.btn_back);
		// Removes the logo so the title text shows on a plain header; headerLeftBtnPressed puts it
		// back.
		mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
		mainScreen.getHeaderRightBtn().setVisibility(View.INVISIBLE);
		
		// A value with no case here leaves the view empty with the back-button header and the
		// state unchanged.
		switch(itemType){
			case TRACK_REVIEW_LIST:
				mainScreen.getHeaderCenterText().setText("The Playlist");
				tracksView=new HomeTrackReviewsView(mainScreen);
				addView(tracksView);
				state=HomeViewState.HOME_TRACKREVIEWS_STATE;
			break;
			case TOP_STORIES_LIST: 
				mainScreen.getHeaderCenterText().setText("News");
				newsView=new HomeNewsView(mainScreen);
				addView(newsView);
				state=HomeViewState.HOME_NEWS_STATE;
			break;
			case ALBUM_REVIEW_LIST: 
				mainScreen.getHeaderCenterText().setText("Album Reviews");
				albumsView=new HomeAlbumReviewsView(mainScreen);
				addView(albumsView);
				state=HomeViewState.HOME_ALBUMREVIEWS_STATE;
			break;
			case BEST_NEW_MUSIC_ALBUM_LIST:
				// The three Best New Music cases share this title and differ only in the view they
				// build and the state they record.
				mainScreen.getHeaderCenterText().setText("Best New Music");
				bnmAlbumView=new HomeBestNewMusicAlbumView(mainScreen);
				addView(bnmAlbumView);
				state=HomeViewState.HOME_BESTNEWMUSIC_ALBUM_STATE;
			break;
			case BEST_NEW_MUSIC_TRACK_LIST: 
				mainScreen.getHeaderCenterText().setText("Best New Music");
				bnmTrackView=new HomeBestNewMusicTrackView(mainScreen);
				addView(bnmTrackView);
				state=HomeViewState.HOME_BESTNEWMUSIC_TRACK_STATE;
				break;
			case BEST_NEW_MUSIC_REISSUE_LIST:
				mainScreen.getHeaderCenterText().setText("Best New Music");
				bnmReissueView=new HomeBestNewMusicReissueView(mainScreen);
				addView(bnmReissueView);
				state=HomeViewState.HOME_BESTNEWMUSIC_REISSUE_STATE;
				break;
			case FEATURES_LIST: 
				mainScreen.getHeaderCenterText().setText("Features");
				featuresView=new HomeFeatureView(mainScreen);
				addView(featuresView);
				state=HomeViewState.HOME_FEATURES_STATE;
				break;
		}
	}

	

	@Override
	public void headerLeftBtnPressed() {
		// Reverses the header changes made by setContent and repeats the setup from init, then
		// shows the stored summary again.
		mainScreen.getHeaderCenterText().setText("");
		mainScreen.getHeaderCenterText().setBackgroundResource(R.drawable.logo_navigationbar);
		mainScreen.getHeaderLeftBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderRightBtn().setVisibility(View.VISIBLE);
		
		mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.btn_refresh);
		removeAllViews();
		addView(summary);
		state=HomeViewState.HOME_SUMMARY_STATE;
	}

	@Override
	public void headerRightBtnPressed() {
	}
}
