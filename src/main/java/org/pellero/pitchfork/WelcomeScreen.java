/*
 * Shows a full-screen welcome image while preparing the app's first load. It stores the screen
 * size in shared static fields, clears every stored detail table and the image loader's cache and
 * queue, then starts four HomeParser tasks, each given this activity. Each call to enter() bumps a
 * counter, and the fourth opens MainScreen and closes this screen.
 */
package org.pellero.pitchfork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.pellero.pitchfork.parser.HomeParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDetailDAO;
import org.pellero.pitchfork.tabs.persistence.EventDetailDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TopStorieDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDetailDAO;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class WelcomeScreen extends Activity {

	/**
	 * Counts calls to enter(); it runs from 0 up to 3 before the switch to MainScreen.
	 */
	int					startIndex	= 0;
	Boolean				netConnection	= true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout welcomeLayout = new LinearLayout(this);
		welcomeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		welcomeLayout.setBackgroundColor(Color.WHITE);
		welcomeLayout.setGravity(Gravity.CENTER);
		ImageView welcomeImg = new ImageView(this);
		welcomeImg.setImageResource(R.drawable.welcome);
		welcomeLayout.addView(welcomeImg);
		setContentView(welcomeLayout);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Other classes read the screen size from these static fields, so they are set before any
		// parser task starts.
		GlobalConstants.SCREEN_HEIGHT = displaymetrics.heightPixels;
		GlobalConstants.SCREEN_WIDTH = displaymetrics.widthPixels;
		
		// Resetting here makes a recreated activity count its four calls from zero again.
		startIndex = 0;
		
		// Each detail table is emptied first, so data stored by an earlier run does not mix with
		// what the new tasks load.
		TopStorieDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		AlbumReviewsDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		TrackReviewsDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		FeaturesDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		PitchforkTVDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		PitchforkTVShowDetailDAO.getDao(WelcomeScreen.this).deleteAll();
		EventDetailDAO.getDao(WelcomeScreen.this).deleteAll();

		// Both the image cache and any queued image loads are dropped along with the stored data.
		LoadImageInBackground.getInstance().clearCache();
		LoadImageInBackground.getInstance().clearQueue();
		
		// Four tasks are started, one per section, which matches the four calls enter() waits for.
		new HomeParser(WelcomeScreen.this).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.TopStories, new Object[] { WelcomeScreen.this }));
		new HomeParser(WelcomeScreen.this).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.AlbumReviews, new Object[] { WelcomeScreen.this }));
		new HomeParser(WelcomeScreen.this).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.TrackReviews, new Object[] { WelcomeScreen.this }));
		new HomeParser(WelcomeScreen.this).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.Features, new Object[] { WelcomeScreen.this }));
		
	}

	// Opens the main screen on the fourth call; earlier calls only count up.
	public void enter() {
		// Trace: calls one to three raise startIndex from 0 to 3; the fourth call finds 3 and
		// takes the else branch.
		if (startIndex < 3) {
			startIndex++;
		} else {
			Intent startIntent = new Intent();
			startIntent.setClass(WelcomeScreen.this, MainScreen.class);
			startActivity(startIntent);
			// Finishing removes the welcome screen, so Back from MainScreen does not return to it.
			finish();
		}

	}

}
