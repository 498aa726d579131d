/*
 * Shows the Events tab: a sub-navigation bar with "Events" and "My Events" tags above two content
 * areas. Tag taps toggle which area is visible, and subNavFocus restyles the tags from
 * currentView. showSearchLocation hides the bar and shows a search form with the last GPS fix,
 * registering this view for GPS updates. A location search puts up a modal dialog and starts an
 * EventsParser with this view as its first argument. showEvents fills the content area with an
 * EventsSubView, restores the bar and closes that dialog. init must run first, since the other
 * methods use the activity and layouts it sets.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.parser.EventsParser;

public class EventsView extends SubView implements LocationListener,View.OnClickListener{

    Activity activity;
    MainScreen mainScreen;
    
    /**
     * Indexes into tagsName and tags, and the values currentView holds.
     */
    public static final int EVENTS = 0,MY_EVENTS = 1;
    
    private int currentView=EVENTS;
    
    /**
     * init adds these in this order, so from top to bottom they are sub-navigation, My Events
     * area, content area.
     */
    LinearLayout subNavLayout;
    LinearLayout contentLayout;
    LinearLayout myEventsLayout;
    /**
     * Exists only after showSearchLocation builds the form; updateWithNewLocation writes to it.
     */
    TextView curLoc;
    EditText locSearchStr,artistSearchStr;
    
    String curAdd;
    Typeface boldTypeface;

    String tagsName[] = {"Events","My Events"};
    /**
     * Parallel to tagsName; each left and right entry is an empty TextView whose background draws
     * a cap beside the selected tag.
     */
    TextView tags[];
    TextView leftTags[],rightTags[];
    EventsSubView subView;
    Context mContext;
    /**
     * Set only by onLocationChanged, so it stays null until a GPS update arrives after
     * showSearchLocation.
     */
    Location currentLocation;
    
    public EventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public EventsView(Context context) {
        super(context);
        mContext=context;
    }
    LocationManager lManager;
    @Override
    public void init(Activity activity, Bundle savedState) {
        super.init(activity, savedState);
        lManager=(LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

        this.activity = activity;
        mainScreen = (MainScreen)activity;

        setOrientation(LinearLayout.VERTICAL);
        currentView=EVENTS;
        boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
        
        // The right button is shown, but headerRightBtnPressed does nothing in this tab.
        mainScreen.getHeaderLeftBtn().setVisibility(LinearLayout.INVISIBLE);
        mainScreen.getHeaderRightBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
        mainScreen.getHeaderCenterText().setText("Events");
        
        LocationManager lm = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        // May be null when the device holds no GPS fix.
        location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        
        removeAllViews();
        
        subNavLayout = new LinearLayout(activity);
        subNavLayout.setBackgroundResource(R.drawable.bg_subnav);
        subNavLayout.setPadding(10, 0, 0, 0);
        subNavLayout.setGravity(20);
        addView(subNavLayout);
        
        
        // Both areas start empty. My Events is filled on a tag tap; content is filled by
        // showEvents or showSearchLocation.
        myEventsLayout = new LinearLayout(activity);
        addView(myEventsLayout);
        
        contentLayout = new LinearLayout(activity);
        addView(contentLayout);
        
        tags = new TextView[tagsName.length];
        leftTags = new TextView[tagsName.length];
        rightTags = new TextView[tagsName.length];
        
        // Each tag sits between its own caps, so the bar's children run left, tag, right for index
        // 0, then again for index 1.
        for(int i=0;i<tagsName.length;i++){
            tags[i] = new TextView(this.activity);
            tags[i].setText(tagsName[i]);
            tags[i].setOnClickListener(this);
            tags[i].setPadding(9, 0, 9, 0);
            tags[i].setTextColor(Color.WHITE);
            tags[i].setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
            tags[i].setTypeface(boldTypeface);
            
            leftTags[i] = new TextView(this.activity);
            rightTags[i] = new TextView(this.activity);
            
            subNavLayout.addView(leftTags[i]);
            subNavLayout.addView(tags[i]);
            subNavLayout.addView(rightTags[i]);
         }
        subNavFocus();
        
    }

    /**
     * The tag at currentView gets black text, no padding, the selected middle background and both
     * caps. Every other tag gets white text, 9-pixel side padding and no backgrounds. Example:
     * with currentView 1, "Events" is cleared and "My Events" is drawn selected.
     */
    public void subNavFocus() {
        for(int i=0;i<tags.length;i++){
            if(i==currentView){
                tags[currentView].setPadding(0, 0, 0, 0);
                tags[currentView].setTextColor(Color.BLACK);
                tags[currentView].setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
                leftTags[currentView].setBackgroundResource(R.drawable.btn_subnav_android_selected_left);
                rightTags[currentView].setBackgroundResource(R.drawable.btn_subnav_android_selected_right);
            }
            else{
                tags[i].setPadding(9, 0, 9, 0);
                tags[i].setTextColor(Color.WHITE);
                tags[i].setBackgroundDrawable(null);
                leftTags[i].setBackgroundDrawable(null);
                rightTags[i].setBackgroundDrawable(null);
            }
        }
        
    }

    /**
     * These hooks and both header handlers below are empty for this tab.
     */
    @Override
    public void createOptionsMenu(Menu menu) {

    }

    @Override
    public void hideNotify() {

    }

    @Override
    public void persist(Bundle savedState) {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void showNotify() {

    }

    @Override
    public void headerLeftBtnPressed() {

    }

    @Override
    public void headerRightBtnPressed() {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The passed location is ignored; the method reads the last known GPS fix again, stores it
        // in currentLocation and displays it.
        updateWithNewLocation(currentLocation = ((LocationManager) activity.	getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
    
    /**
     * With latitude 12.5 and longitude -3.25, the text is "Lat:12.5", a line break, then
     * "Long:-3.25". A null fix shows a message instead.
     */
    private void updateWithNewLocation(Location location) {
        String latLongString;
        if (location != null) {
          double lat = location.getLatitude();
          double lng = location.getLongitude();
          latLongString = "Lat:" + lat + "\nLong:" + lng;
        } else {
          latLongString = "Unable to locate your current location";
        }
        curLoc.setText(latLongString);
      }
    
    /**
     * The provider callbacks only log the provider name and status.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Log.d("onProviderDisabled",provider+" ");
    }
    @Override
    public void onProviderEnabled(String provider) {
        Log.d("onProviderEnabled",provider+" ");
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("onStatusChanged",provider+" "+status);
    }

    /**
     * Created non-cancelable, so the user cannot close it; showEvents is the only method here that
     * dismisses it.
     */
    private Dialog customDialog;
    /**
     * Blank or whitespace-only input only shows a toast; otherwise the dialog goes up before the
     * parser starts.
     */
    public View.OnClickListener eventsByLocation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            
            // locSearchStr exists only once showSearchLocation has built the form, so this
            // listener depends on that form.
            imm.hideSoftInputFromWindow(locSearchStr.getWindowToken(), 0);
            
            if(locSearchStr.getText().toString().trim().length()==0){
                Toast.makeText(activity, "Enter a Location To Search", Toast.LENGTH_SHORT).show();
            }
            else{
                customDialog = new Dialog(activity);
                customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customDialog.setContentView(R.layout.dialog);
                customDialog.setCancelable(false);
                customDialog.show();
    
                // The argument array holds this view and the trimmed text with every space turned
                // into '+'. So " north park " becomes "north+park", and "a  b" becomes "a++b".
                new EventsParser(mContext).execute(new EventsParser.Payload(EventsParser.EventAsyncTask.SearchByLoc,new Object[]{EventsView.this,locSearchStr.getText().toString().trim().replace(" ","+")}));
            }
        }
    };
    
    /**
     * Unlike the location search, this neither trims nor checks the text and shows no dialog. Its
     * button is created disabled, and a disabled button delivers no clicks.
     */
    public View.OnClickListener eventsByArtist = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new EventsParser(mContext).execute(new EventsParser.Payload(EventsParser.EventAsyncTask.SearchByArt,new Object[]{EventsView.this,artistSearchStr.getText().toString()}));
        }
    };
    
    
    /**
     * Builds a new EventsSubView on every call, which reads the stored events in its constructor.
     * It also shows the bar again after the search form hid it, and selects the Events tag.
     */
    public void showEvents(){
        subView = new EventsSubView(mContext);
        subNavLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        currentView=EVENTS;
        subNavFocus();
        contentLayout.addView(subView);
        // No dialog exists unless a location search was started.
        if(customDialog!=null)
            customDialog.dismiss();
    }
    
    public Location getCurrentLocation(){
        return currentLocation;
    }
    
    /**
     * Builds the form in a scroll view inside the content area, and hides the bar and the My
     * Events area while it shows.
     */
    public void showSearchLocation(){
        subNavLayout.setVisibility(View.GONE);
        myEventsLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        
        LinearLayout search = new LinearLayout(activity);
        search.setOrientation(LinearLayout.VERTICAL);
        search.setPadding(10, 8, 10, 8);
        
        LinearLayout currentLoc = new LinearLayout(activity);
        currentLoc.setOrientation(LinearLayout.VERTICAL);
        TextView curLocLabel = new TextView(activity);
        curLocLabel.setText(R.string.cur_loc_label);
        curLocLabel.setPadding(5, 5, 5, 5);
        curLocLabel.setTextAppearance(activity, R.style.HeaderTextViewStyle);
        curLoc = new TextView(activity);
        curLoc.setTextColor(Color.BLACK);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Shows the stored fix at once, or the "Unable to locate" message when there is none.
        updateWithNewLocation(location);
        // New fixes update curLoc through onLocationChanged, now that the form holds it.
        lManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        curLoc.setPadding(5, 5, 5, 8);
        
        // A 1-pixel grey rule; params are set first because getLayoutParams returns null on a new
        // view.
        View divider = new View(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        divider.getLayoutParams().height = 1 ;
        divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
        
        currentLoc.addView(curLocLabel);
        currentLoc.addView(curLoc);
        currentLoc.addView(divider);
        
        LinearLayout changeLoc = new LinearLayout(activity);
        changeLoc.setOrientation(LinearLayout.VERTICAL);
        TextView changeLocLabel = new TextView(activity);
        changeLocLabel.setTextAppearance(activity, R.style.HeaderTextViewStyle);
        changeLocLabel.setText(R.string.change_loc_label);
        changeLocLabel.setPadding(5, 8, 5, 5);
        TextView changeLocLabel1 = new TextView(activity);
        changeLocLabel1.setTextColor(Color.BLACK);
        changeLocLabel1.setText(R.string.change_loc_label1);
        changeLocLabel1.setPadding(5, 5, 5, 5);
        locSearchStr = new EditText(activity);
        locSearchStr.setPadding(5, 5, 5, 5);
        locSearchStr.setMaxLines(1);
        locSearchStr.setSingleLine();
        locSearchStr.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout searchButLayout = new LinearLayout(activity);
        searchButLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        Button searchBut = new Button(activity);
        searchBut.setText(R.string.search_events);
        searchBut.setOnClickListener(eventsByLocation);
        LinearLayout.LayoutParams butParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        searchButLayout.addView(searchBut,butParams);
        
        // A new View is needed, since the first divider already has a parent and a view can belong
        // to only one.
        divider = new View(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        divider.getLayoutParams().height = 1 ;
        divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
        
        changeLoc.addView(changeLocLabel);
        changeLoc.addView(changeLocLabel1);
        changeLoc.addView(locSearchStr);
        changeLoc.addView(searchButLayout);
        changeLoc.addView(divider);
        
        LinearLayout searchByArtist = new LinearLayout(activity);
        searchByArtist.setOrientation(LinearLayout.VERTICAL);
        TextView searchArtistLabel = new TextView(activity);
        searchArtistLabel.setTextAppearance(activity, R.style.HeaderTextViewStyle);
        searchArtistLabel.setText(R.string.search_artist_label);
        searchArtistLabel.setPadding(5, 5, 5, 5);
        TextView searchArtistLabel1 = new TextView(activity);
        searchArtistLabel1.setTextColor(Color.BLACK);
        searchArtistLabel1.setText(R.string.search_artist_label1);
        searchArtistLabel1.setPadding(5, 5, 5, 5);
        
        artistSearchStr = new EditText(activity);
        artistSearchStr.setPadding(5, 5, 5, 5);
        artistSearchStr.setMaxLines(1);
        
        LinearLayout artistSearchButLayout = new LinearLayout(activity);
        artistSearchButLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        Button artistSearchBut = new Button(activity);
        artistSearchBut.setText(R.string.search_events);
        artistSearchBut.setOnClickListener(eventsByArtist);
        // Created disabled, so eventsByArtist is not reached from this form.
        artistSearchBut.setEnabled(false);
        LinearLayout.LayoutParams artistButParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        artistSearchButLayout.addView(artistSearchBut,artistButParams);
        
        searchByArtist.addView(searchArtistLabel);
        searchByArtist.addView(searchArtistLabel1);
        searchByArtist.addView(artistSearchStr);
        searchByArtist.addView(artistSearchButLayout);

        search.addView(currentLoc);
        search.addView(changeLoc);
        search.addView(searchByArtist);
        
    
        // A ScrollView takes one child, so the three sections are wrapped in search first;
        // fill-parent params let it use the whole area.
        ScrollView sView = new ScrollView(activity);
        sView.addView(search);
        sView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        
        // Replaces whatever the content area held, such as an earlier event list.
        contentLayout.removeAllViews();
        contentLayout.addView(sView);
    
    }
    /**
     * Last known fix read by init and showSearchLocation, kept apart from currentLocation.
     */
    Location location;
    @Override
    public void onClick(View v) {
        for(int i=0;i<tagsName.length;i++){
                if(v==tags[EVENTS]){
                    currentView=EVENTS;
                    subNavFocus();
                    // The Events tag only reveals the content area with what it already held;
                    // nothing is reloaded.
                    contentLayout.setVisibility(View.VISIBLE);
                    myEventsLayout.setVisibility(View.GONE);

                    break;
                }
                else if(v==tags[MY_EVENTS]){
                    currentView=MY_EVENTS;
                    subNavFocus();
                    contentLayout.setVisibility(View.GONE);
                    myEventsLayout.setVisibility(View.VISIBLE);

                    // Each My Events tap builds a new AllMyEventsView, clearing the old one first
                    // so they do not stack.
                    myEventsLayout.removeAllViews();
                    myEventsLayout.addView(new AllMyEventsView(activity));
                    break;
                }
            }
        
    }
    
    
}
