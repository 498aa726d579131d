/*
 * Shows the "All" tab, a list of sections. Tapping a row swaps this layout's single child for that
 * section's view and retitles the header owned by MainScreen. Every screen change calls
 * removeAllViews first, so only one content view shows at a time. The header's left button goes
 * back, from Preferences to My Pitchfork and from anywhere else to the list. The right button
 * opens Preferences. init must run before the other methods, since they all use activity and
 * mainScreen.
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

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.AllAdapter;

public class AllView extends SubView implements AdapterView.OnItemClickListener{

    /**
     * Same object as mainScreen; the cast in init fails with ClassCastException if the activity is
     * not a MainScreen.
     */
    Activity activity;
    MainScreen mainScreen;
    
    /**
     * Most values are row positions matched in onItemClick. PREFERENCE is only compared with
     * currentView, so its 1 has nothing to do with the MY_TV_PLAYLIST row. MY_PITCHFORK and
     * MY_PITCH share 0.
     */
    public static final int NEWS =4,ALBUM_REVIEWS = 5,PREFERENCE = 1,
                      MY_PITCHFORK =0,MY_PITCH = 0,MY_TV_PLAYLIST=1,MY_EVENTS = 2,
                      MY_FM_PLAYLIST = 3,MY_PLAYLIST = 6,FEATURES = 7,BEST_NEW_MUSIC = 8,
                      MY_PREFERENCES = 9;
    /**
     * Set by the News, Album Reviews, Playlist, Features and Best New Music rows; the other rows
     * leave it as it was.
     */
    HomeViewState state = HomeViewState.HOME_SUMMARY_STATE;
    /**
     * Only addMyPitchfork and addPreferences change this, so screens opened from the list keep its
     * last value.
     */
    int currentView = MY_PITCHFORK;
    
    public AllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AllView(Context context) {
        super(context);
    }

    @Override
    public void init(Activity activity, Bundle savedState) {
        super.init(activity, savedState);

        this.activity = activity;
        mainScreen = (MainScreen)activity;

        setOrientation(LinearLayout.VERTICAL);
        allList();
    }
    
    
    
    /**
     * Retitles the header "All" and hides both side buttons. The content becomes a list backed by
     * AllAdapter, whose row taps reach onItemClick.
     */
    public void allList(){
        mainScreen.getHeaderLeftBtn().setVisibility(LinearLayout.INVISIBLE);
        mainScreen.getHeaderRightBtn().setVisibility(LinearLayout.INVISIBLE);
        mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
        mainScreen.getHeaderCenterText().setText("All");
        removeAllViews();
        ListView hvList = new ListView(activity);
        hvList.setCacheColorHint(Color.TRANSPARENT);
        hvList.setAdapter(new AllAdapter(activity));
        hvList.setOnItemClickListener(this);
        addView(hvList);
        
     // Footer for the update list
        View divider = new View(activity);
        // getLayoutParams on the next line returns null on a new view unless params are set first.
        // The height is then forced to 1 pixel, giving a thin grey rule under the list.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        divider.getLayoutParams().height = 1 ;
        divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
        addView(divider);
    }
    
    /**
     * currentView becomes MY_PITCHFORK (0, not PREFERENCE), so the left "more" button then leads
     * back to the list.
     */
    public void addMyPitchfork(){
        mainScreen.getHeaderRightBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.btn_preference);
        mainScreen.getHeaderLeftBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderLeftBtn().setBackgroundResource(R.drawable.btn_more);
        mainScreen.getHeaderCenterText().setText("My Pitchfork");
        mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
        removeAllViews();
        addView(new AllMyPitchforkView(activity));
        currentView = MY_PITCHFORK;
    }
    
    /**
     * currentView becomes PREFERENCE, so the left button returns to My Pitchfork. Pressing the
     * right button again rebuilds this same screen.
     */
    public void addPreferences(){
        mainScreen.getHeaderRightBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderRightBtn().setBackgroundResource(R.drawable.btn_done);
        mainScreen.getHeaderLeftBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderLeftBtn().setBackgroundResource(R.drawable.btn_mypitchfork);
        mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
        mainScreen.getHeaderCenterText().setText("Preferences");
        removeAllViews();
        addView(new AllPreferencesView(activity));
        currentView=PREFERENCE;
    }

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

    /**
     * position is the AllAdapter row index; for example, row 4 matches NEWS and shows
     * HomeNewsView. The left button is set to "more" for every row, while the right button keeps
     * its previous visibility.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        removeAllViews();
        mainScreen.getHeaderLeftBtn().setVisibility(LinearLayout.VISIBLE);
        mainScreen.getHeaderLeftBtn().setBackgroundResource(R.drawable.btn_more);
        
        // Rows 0 to 9 each have a case; any other position leaves this layout empty after
        // removeAllViews.
        switch(position){
        case NEWS : 
            mainScreen.getHeaderCenterText().setText("News");
            newsView = new HomeNewsView(activity);
            addView(newsView);
            state = HomeViewState.HOME_NEWS_STATE;break;
        case ALBUM_REVIEWS : 
            mainScreen.getHeaderCenterText().setText("Album Reviews");
            albumsView = new HomeAlbumReviewsView(activity);
            addView(albumsView);
            state = HomeViewState.HOME_ALBUMREVIEWS_STATE;break;
        case MY_PITCHFORK : 
            addMyPitchfork();
            break;
        // My Events, My TV Playlist and My FM Playlist change neither state nor the view fields
        // below.
        case MY_EVENTS :
            mainScreen.getHeaderCenterText().setText("My Events");
            addView(new AllMyEventsView(activity));break;
        case MY_TV_PLAYLIST: 
            mainScreen.getHeaderCenterText().setText("My TV Playlist");
            addView(new PitchTVMyTVPlaylistView(activity));break;
        case MY_PLAYLIST: 
            mainScreen.getHeaderCenterText().setText("The Playlist");
            tracksView = new HomeTrackReviewsView(activity);
            addView(tracksView);
            state = HomeViewState.HOME_TRACKREVIEWS_STATE;break;
        case MY_FM_PLAYLIST: 
            mainScreen.getHeaderCenterText().setText("My FM Playlist");
            addView(new AllMyFMPlaylistView(activity));break;
        case FEATURES:
            mainScreen.getHeaderCenterText().setText("Features");
            featuresView = new HomeFeatureView(activity);
            addView(featuresView);
            state = HomeViewState.HOME_FEATURES_STATE;break;
        case BEST_NEW_MUSIC : 
            mainScreen.getHeaderCenterText().setText("Best New Music");
            bnmTrackView = new HomeBestNewMusicTrackView(activity);
            addView(bnmTrackView);
            state = HomeViewState.HOME_BESTNEWMUSIC_TRACK_STATE;break;
        case MY_PREFERENCES:
            addPreferences();
            break;

        }
    }
    /**
     * Each holds the view made by the latest tap on its row; a later tap replaces it.
     */
    HomeNewsView newsView;
    HomeAlbumReviewsView albumsView;
    HomeTrackReviewsView tracksView;
    HomeFeatureView featuresView;
    HomeBestNewMusicTrackView bnmTrackView;
    

    /**
     * After addPreferences, currentView is 1 and this shows My Pitchfork. After addMyPitchfork it
     * is 0 and this shows the list.
     */
    @Override
    public void headerLeftBtnPressed() {
        if(currentView==PREFERENCE){
            addMyPitchfork();
        }
        else{
            allList();
        }
        
    }

    @Override
    public void headerRightBtnPressed() {
        addPreferences();
    }
    
    
}
