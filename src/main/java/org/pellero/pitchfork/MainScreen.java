/*
 * Runs a screen that pages through tab pages held in a ViewFlipper, under a shared header with a
 * left button, centre text and right button. The D-pad left and right keys and the tab buttons
 * move the flipper and keep currentView in step with it. After each move the page at currentView
 * is cast to SubView and given init with the saved bundle, tab focus is updated, and the header
 * right button is re-skinned. On the events page the right button opens a location context menu.
 * The typefaces, player layout and FM player view are static fields that are set in onCreate and
 * read through static getters, so onCreate must run before those getters are used.
 */
package org.pellero.pitchfork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import org.pellero.pitchfork.parser.EventsParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.EventsView;
import org.pellero.pitchfork.tabs.HomeView;
import org.pellero.pitchfork.tabs.PitchFMPlayerView;
import org.pellero.pitchfork.tabs.PitchforkTab;
import org.pellero.pitchfork.tabs.SubView;

public class MainScreen extends Activity implements View.OnClickListener {

	/**
	 * Child indices in the view flipper; currentView holds one of them, and
	 * getChildAt(currentView) is how the visible page is found.
	 */
	public static final int HOME_POS    = 0;
	public static final int TV_POS      = 1;
	public static final int EVENTS_POS  = 2;
	public static final int FM_POS      = 3;
	public static final int ALL_POS     = 4;
	/**
	 * Tab button view ids are offset by this value, and onClick subtracts it to get a page index;
	 * for example, id 102 gives index 2, which is EVENTS_POS.
	 */
	public static final int TAB_BUTTON_CONST  = 100;

	/**
	 * Must change exactly once per showNext or showPrevious call, or getChildAt(currentView) stops
	 * matching the page on screen.
	 */
	int currentView = HOME_POS;
	/**
	 * Highest page index; pressing left on HOME_POS wraps to it.
	 */
	public static final int LAST = 4;

	ViewFlipper viewSwitcher;
	/**
	 * Saved state from onCreate, handed to each page's init on every navigation; it is null on a
	 * fresh start.
	 */
	Bundle bundle;

	/**
	 * Static so the static getters can serve these; they are null until onCreate has run.
	 */
	private static Typeface arialTypeface;
	private static Typeface arialBoldTypeface;

	public static LinearLayout displayPlayerLayout;
	
	public static PitchFMPlayerView fmPlayerView;

	// ///////////////////////
	// CONTROLS //
	// ///////////////////////
	Button headerRightBtn, headerLeftBtn;
	TextView headerCenterText;

	// ///////////////////////
	// Sub-View References //
	// ///////////////////////
	HomeView homeView;

	 private Handler handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The Handler is bound to the thread running onCreate, so the Runnable posted below runs
    	// on that thread after onCreate returns.
    	handler = new Handler();
    	
    	super.onCreate(savedInstanceState);
    	bundle = savedInstanceState;
    	this.setContentView(R.layout.main);
    	
    	arialTypeface =  Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");
    	arialBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/ARIALBD.TTF");
    	
 		displayPlayerLayout = new LinearLayout(this);
 		displayPlayerLayout.removeAllViews();
 		fmPlayerView = new PitchFMPlayerView(this);
 		
  		DisplayMetrics displaymetrics = new DisplayMetrics();
  		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);  		
  		// Screen size is published in GlobalConstants for use elsewhere.
  		GlobalConstants.SCREEN_HEIGHT = displaymetrics.heightPixels;
  		GlobalConstants.SCREEN_WIDTH = displaymetrics.widthPixels;

        headerLeftBtn   = (Button) findViewById(R.id.HeaderLeftBtn);
        headerLeftBtn   .setOnClickListener(this);
        // The first page has no back action, so the left button starts hidden; initSubViews hides
        // it again.
        headerLeftBtn   .setVisibility(View.INVISIBLE);
        
        headerRightBtn  = (Button) findViewById(R.id.HeaderRightBtn);
        headerRightBtn  .setOnClickListener(this);
        
        headerCenterText= (TextView) findViewById(R.id.HeaderCenterText);
                
        viewSwitcher = (ViewFlipper) findViewById(R.id.main_view_switcher);       
       
        PitchforkTab.setup(this);
		
        // currentView is still HOME_POS here, so the home tab gets focus.
        PitchforkTab.setFocus(currentView);
        
        
    	// Loads the animations on a later pass of the message loop; slide_left is set as the
    	// in-animation and slide_right as the out-animation.
    	handler.post(new Runnable() {
			public void run() {
				slideLeft = AnimationUtils.loadAnimation(getApplication(), R.anim.slide_left);
		        slideRight = AnimationUtils.loadAnimation(getApplication(), R.anim.slide_right);
		        slideLeft.setAnimationListener(animationListener);
		        slideRight.setAnimationListener(animationListener);
		        
		        viewSwitcher.setInAnimation(slideLeft);
		        viewSwitcher.setOutAnimation(slideRight);
			}
		});
        
        // Only the home page is initialized here; other pages get init when they are first
        // navigated to.
        initSubViews(savedInstanceState);
    }
    
    /**
     * Clears the holder layout's children, then returns the shared player view.
     */
    public static View getPlayer() {
    	displayPlayerLayout.removeAllViews();
    	return fmPlayerView;
    }

	public static Typeface getArialTypeface ()
	{
		return arialTypeface;
	}
	
	public static Typeface getArialBoldTypeface ()
	{
		return arialBoldTypeface;
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {    
    	// Stays false for the arrow keys, so they are not reported as handled.
    	boolean consumed = false;
    	if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
    		// The in-animation is swapped by direction: slideRight when moving back, slideLeft
    		// when moving forward.
    		viewSwitcher.setInAnimation(slideRight);
            viewSwitcher.showPrevious();
            	
            // Mirrors ViewFlipper wrapping from the first child to the last, so from 0 a left
            // press gives 4; this matches only while the flipper holds LAST + 1 children.
            if (currentView == HOME_POS) { currentView = LAST; }
            else                         { currentView--;      }
            
        	// Every flipper child reached here must be a SubView, or the cast throws.
        	SubView sv = (SubView) viewSwitcher.getChildAt(currentView);
    		sv.init(this, bundle);
    		
            PitchforkTab.setFocus(currentView);
            
            // Only the events page gets the location button and its context menu; other pages just
            // unregister the menu.
            if (currentView == EVENTS_POS) {
        		headerRightBtn.setBackgroundResource(R.drawable.btn_location);
        		registerForContextMenu(headerRightBtn);
    		} else {
    			unregisterForContextMenu(headerRightBtn);
    		}
            consumed = false;
    	} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
    		viewSwitcher.setInAnimation(slideLeft);
            viewSwitcher.showNext();
            
            // Pressing right on LAST (4) goes back to HOME_POS (0), mirroring showNext past the last child.
            if (currentView == LAST) { currentView = HOME_POS; }
            else                     { currentView++;      }
            
            // Same cast and init as the left-key path, for the page just moved to.
            SubView sv = (SubView) viewSwitcher.getChildAt(currentView);
    		sv.init(this, bundle);
    		
            PitchforkTab.setFocus(currentView);
            
            if (currentView == EVENTS_POS) {
        		headerRightBtn.setBackgroundResource(R.drawable.btn_location);
        		registerForContextMenu(headerRightBtn);
    		} else {
    			unregisterForContextMenu(headerRightBtn);
    		}
            consumed = false;
    	} else {
    		consumed = super.onKeyUp(keyCode, event);
    	}
    	return consumed;
    }

    /**
     * Does nothing on any animation event; it is attached to both slides.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) { }
		public void onAnimationRepeat(Animation animation) { }
		public void onAnimationStart(Animation animation) { }
	};

    private Animation slideLeft;
	private Animation slideRight;

	/**
	 * Sets up the header for the first page: the logo as the centre background with empty text,
	 * and a refresh button on the right.
	 */
	private void initSubViews(Bundle bundle) {
        homeView = (HomeView) viewSwitcher.getChildAt(HOME_POS).findViewById(R.id.home_view);
        homeView.init(this, bundle);
        headerCenterText.setText("");
        headerCenterText.setBackgroundResource(R.drawable.logo_navigationbar);
        
        // First Page = Hide Left Button, Display Right Button
        headerLeftBtn.setVisibility(View.INVISIBLE);
        headerRightBtn.setVisibility(View.VISIBLE);
        headerRightBtn.setText("");
        headerRightBtn.setBackgroundResource(R.drawable.btn_refresh);        
    }

    @Override
	public void onClick(View v) {
		// Header presses are forwarded to the visible page, except a right press on the events
		// page, which opens the location menu instead.
		if (v == headerLeftBtn)
		{
			SubView sv = (SubView) viewSwitcher.getChildAt(currentView);	
			sv.headerLeftBtnPressed();
			
		} else if (v == headerRightBtn) {
			SubView sv = (SubView) viewSwitcher.getChildAt(currentView);	
			if (currentView == EVENTS_POS) {
				openContextMenu(headerRightBtn);
			} else {
				sv.headerRightBtnPressed();
			}
		} else {
			// Any other clicked view is treated as a tab button. For example, from currentView 3,
			// tab id 101 gives 1, and the loop calls showPrevious twice (3→2→1) with no wrapping.
			// Clicking the current tab runs neither loop but still re-inits that page.
			int clickedTab = v.getId() - TAB_BUTTON_CONST;
			if (clickedTab <= currentView) {
				while (currentView > clickedTab) {
					viewSwitcher.showPrevious();
					currentView--;
				}
			} else {
				while (currentView < clickedTab) {
					viewSwitcher.showNext();
					currentView++;
				}
			}
            SubView sv = (SubView) viewSwitcher.getChildAt(currentView);
    		sv.init(this, bundle);
    		
			PitchforkTab.setFocus(currentView);
			
			// The right button's skin depends on the page: location with a context menu on events,
			// now-playing on FM, refresh elsewhere.
			if (currentView == EVENTS_POS) {
				headerRightBtn.setBackgroundResource(R.drawable.btn_location);
				registerForContextMenu(headerRightBtn);
			} else if (currentView == FM_POS) {
				headerRightBtn.setBackgroundResource(R.drawable.icon_nowplaying);
				unregisterForContextMenu(headerRightBtn);
			} else {
				headerRightBtn.setBackgroundResource(R.drawable.btn_refresh);
				unregisterForContextMenu(headerRightBtn);
			}
		}
	}

	public Button getHeaderRightBtn() {
		return headerRightBtn;
	}

	public Button getHeaderLeftBtn() {
		return headerLeftBtn;
	}

	public TextView getHeaderCenterText() {
		return headerCenterText;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {		
		case KeyEvent.KEYCODE_BACK:
			if (GlobalConstants.AUDIO_NOW_PLAYING) {
				// Any exception from stopping the player is ignored, so finish still runs.
				try { fmPlayerView.audioStreamer.getMediaPlayer().stop(); } catch (Exception e) {}
			}
			finish();
			break;
		default: break;
		}
		// The event still goes to super after finish.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu has three items; each listener returns false, so the click is not marked as
		// consumed there.
		menu.setHeaderTitle("Location");
		MenuItem currentLocationItem =  menu.add("Use My Current Location");
		currentLocationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// The cast relies on this menu being registered only while the events page is
				// shown.
				EventsView events = (EventsView) viewSwitcher.getChildAt(currentView);
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
				// Only the GPS provider is checked: if it is disabled, the settings dialog is
				// shown; if it is enabled but has no last fix, a toast is shown instead.
				if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)){
					showGPSDisabledAlert();
				} else {
					Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null) {
						// Starts an events search by coordinates, passing the events view plus
						// latitude and longitude as strings.
						new EventsParser(MainScreen.this).execute(new EventsParser.Payload(EventsParser.EventAsyncTask.SearchByCoor, new Object[]{events, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())}));
					} else {
						Toast.makeText(MainScreen.this, "Unable To Find Current Location." , Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});				
		MenuItem changeLocation =  menu.add("Change Location");
		changeLocation.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Unlike the first item, this one checks the page type before casting.
				if (viewSwitcher.getChildAt(currentView) instanceof EventsView) {
					EventsView events = (EventsView) viewSwitcher.getChildAt(currentView);
					events.showSearchLocation();
				}
				return false;
			}
		});
		MenuItem cancel =  menu.add("Cancel");
		cancel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				return false;
			}
		});
	}
	/**
	 * The dialog cannot be dismissed with the back key; the positive button opens the system
	 * location-source settings, and the negative button only cancels the dialog.
	 */
	private void showGPSDisabledAlert(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("GPS connection is disabled in your device. Would you like to enable it?")
		.setCancelable(false)
		.setPositiveButton("Goto Setting Page To Enable GPS",
				new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				MainScreen.this.startActivity(callGPSSettingIntent);}
		}); 
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				dialog.cancel();}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();            
	}
}
