/*
 * Builds an audio player panel entirely in code: artist and title text, transport buttons, a seek
 * bar between two time labels, playlist buttons, and an expand/collapse button over a playlist
 * area that starts hidden. The playlist shows news, track and feature rows whose fm_bookmark
 * column is '1'. addToMyFMPlaylist sets that flag on the item named by pkVal and enumVal, then
 * rebuilds the list. Callers set mediaUrl and mediaLengthInSec before play is pressed: the first
 * press creates a StreamingMediaPlayer, and later presses pause or resume its MediaPlayer. A
 * single onClick method serves several buttons and tells them apart by comparing the clicked view
 * with the stored fields.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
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
import org.pellero.pitchfork.media.StreamingMediaPlayer;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.HomePageEnum;

public class PitchFMPlayerView extends LinearLayout implements  AdapterView.OnItemClickListener,View.OnClickListener {
	

	LinearLayout fmPlaylistItemsLayout;
	LinearLayout fullPlayerWithPlaylist;
	/**
	 * Null until the first play press. The seek listener and onClick check for null before using
	 * it.
	 */
	public StreamingMediaPlayer audioStreamer;
	public TextView playerRunTime;
	public TextView playerStaticTime;
	public Button playButton;
	/**
	 * Flips on every play press while mediaUrl is set, whether or not streaming actually started.
	 */
	public boolean isPlaying;
	public SeekBar seekBar;
	ImageButton collapsePlaylist;
	public TextView artistName;
	public TextView title;
	/**
	 * Read only when a StreamingMediaPlayer is created, so it must be set before the first play
	 * press.
	 */
	public int mediaLengthInSec;
	/**
	 * While this is null, the play button and seeking both do nothing.
	 */
	public String mediaUrl;

	Context context;
	/**
	 * 0 until startStreamingAudio succeeds, then 1. onClick uses it to choose between starting a
	 * stream and pausing or resuming.
	 */
	public int startStreamed = 0;
	ArrayList<TopStories> news;
	PitchforkFMNewsAdapter newsAdapter;
	
	ArrayList<TrackReviews> track;
	PitchforkFMTrackAdapter trackAdapter;
	
	ArrayList<Features> feature;
	PitchforkFMFeatureAdapter featureAdapter;
	
	/**
	 * pkVal and enumVal together name the item that addToMyFMPlaylist bookmarks, so both must be
	 * set before the add button is pressed.
	 */
	public String pkVal;
	public HomePageEnum enumVal;
	public ImageButton addFMPlaylist;
	MainScreen mainScreen;
	
	public PitchFMPlayerView(Context context) {
		super(context);
		
		this.context = context; 
		// The constructor requires the context to be a MainScreen; any other context fails this
		// cast.
		mainScreen = (MainScreen) context;
		setOrientation(VERTICAL);

		LinearLayout playerLayout = new LinearLayout(context);
		playerLayout.setBackgroundResource(R.drawable.bg_player);
		playerLayout.setOnClickListener(this);
		playerLayout.setOrientation(VERTICAL);
		
		LinearLayout playFunctionLayout = new LinearLayout(context);
		playFunctionLayout.setGravity(Gravity.CENTER);
		playerLayout.addView(playFunctionLayout);
		
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		playFunctionLayout.addView(textLayout);
		textLayout.setPadding(10, 10, 10, 10);
		textLayout.setOrientation(VERTICAL);
		
		artistName = new TextView(context);
		artistName.setTextColor(Color.WHITE);
		artistName.setMaxLines(1);
		artistName.setTypeface(MainScreen.getArialBoldTypeface());
		textLayout.addView(artistName);
		
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setMaxLines(2);
		title.setTypeface(MainScreen.getArialTypeface());
		textLayout.addView(title);
		
		// The cast holds because textLayout got LinearLayout params above. Weight 1 makes the text
		// column take the spare width and push the buttons to the edge.
		LayoutParams params = (LayoutParams) textLayout.getLayoutParams();
		// The spare width is split by weight, so with weight 1 the text column takes all of it and
		// buttonLayout keeps only its wrapped size.
		params.weight = 1;
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		playFunctionLayout.addView(buttonLayout);
		buttonLayout.setPadding(0, 10,10, 10);
	
		
		Button prevButton = new Button(context);
		prevButton.setBackgroundResource(R.drawable.bg_player_prev);
		
		buttonLayout.addView(prevButton);
		playButton = new Button(context);
		buttonLayout.addView(playButton);
		playButton.setBackgroundResource(R.drawable.bg_player_play);
		
		playButton.setEnabled(true);
		playButton.setOnClickListener(this);
		
		Button nextButton = new Button(context);
		nextButton.setBackgroundResource(R.drawable.bg_player_next);
		buttonLayout.addView(nextButton);
		
		seekBar = new SeekBar(context);
		seekBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		Drawable pDrawable = context.getResources().getDrawable(R.drawable.seekbar);
		seekBar.setProgressDrawable(pDrawable);
		Drawable psDrawable = context.getResources().getDrawable(R.drawable.seek2);
		seekBar.setThumb(psDrawable);
		seekBar.setPadding(0,0,0,0);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				 // Only drags by the user seek. Progress set from code arrives with fromUser false
				 // and is ignored, as is any drag made before a stream exists.
				 if(mediaUrl != null && fromUser && audioStreamer != null){
					 audioStreamer.startPlayProgressUpdater(progress);
				 }
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
		});
		
		playerRunTime = new TextView(context);
		playerStaticTime = new TextView(context);
		// playerRunTime is handed to StreamingMediaPlayer on each start. Neither label is updated
		// anywhere else in this class.
		playerRunTime.setText("00:00");
		playerStaticTime.setText("00:00");
		playerRunTime.setTextColor(Color.WHITE);
		playerStaticTime.setTextColor(Color.WHITE);
		playerRunTime.setPadding(0, 0, 10, 0);
		playerStaticTime.setPadding(10,0,0,0);
		
		LinearLayout seekLayout = new LinearLayout(context);
		seekLayout.setGravity(Gravity.CENTER);
		seekLayout.setPadding(10,10,10,10);
		seekLayout.addView(playerRunTime);
		seekLayout.addView(seekBar);
		seekLayout.addView(playerStaticTime);
		
		// The cast holds because the seek bar got LinearLayout params above. Weight 1 stretches it
		// across the space between the two time labels.
		LayoutParams lp = (LayoutParams) seekBar.getLayoutParams();
		lp.weight = 1;
		
		playerLayout.addView(seekLayout);
		
		LinearLayout playlistBtnLayout = new LinearLayout(context);
		playlistBtnLayout.setPadding(10, 0, 0, 10);
		playlistBtnLayout.setGravity(Gravity.CENTER);
		ImageButton gotoP4kFM = new ImageButton(context);
		gotoP4kFM.setBackgroundResource(R.drawable.btn_player_gotop4kfm_up);
		playlistBtnLayout.addView(gotoP4kFM);
		
		addFMPlaylist = new ImageButton(context);
		addFMPlaylist.setBackgroundResource(R.drawable.btn_player_addtoplaylist_up);
		addFMPlaylist.setOnClickListener(this);
		playlistBtnLayout.addView(addFMPlaylist);
		
		ImageButton managePlaylist = new ImageButton(context);
		managePlaylist.setBackgroundResource(R.drawable.btn_player_manageplaylist_up);
		playlistBtnLayout.addView(managePlaylist);
		
		playerLayout.addView(playlistBtnLayout);
	
		LinearLayout collapseLayout = new LinearLayout(context);
		collapseLayout.setGravity(Gravity.CENTER);
		collapsePlaylist = new ImageButton(context);
		collapsePlaylist.setOnClickListener(this);
		collapsePlaylist.setBackgroundResource(R.drawable.btn_player_expand_up);
		collapseLayout.addView(collapsePlaylist);
		playerLayout.addView(collapseLayout);
		
		fullPlayerWithPlaylist = new LinearLayout(this.context);
		fullPlayerWithPlaylist.setOrientation(VERTICAL);
		fullPlayerWithPlaylist.addView(playerLayout);
		
		fmPlaylistItemsLayout=new LinearLayout(this.context);
		// Hidden until the collapse button or addToMyFMPlaylist makes it visible.
		fmPlaylistItemsLayout.setVisibility(View.GONE);
		fmPlaylistItemsLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		fullPlayerWithPlaylist.addView(fmPlaylistItemsLayout);
		addView(fullPlayerWithPlaylist);
		
		// This must come after fmPlaylistItemsLayout is created, because playList adds its list
		// into that layout.
		playList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	
	private void playList(){		
		// A new ListView is built on every call and replaces the previous one further down, so no
		// old adapter is reused.
		ListView hvList = new ListView(context);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
		// The same where-clause is used on all three tables, and the null arguments leave the
		// query's other options unset.
		news = TopStoriesDAO.getDao(context).fetchAllWithCriteria("fm_bookmark = '1'", null, null, null);
		newsAdapter = new PitchforkFMNewsAdapter(news,context);
		
		track = TrackReviewsDAO.getDao(context).fetchAllWithCriteria("fm_bookmark = '1'", null, null, null);
		trackAdapter = new PitchforkFMTrackAdapter(track,context);
		
		feature = FeaturesDAO.getDao(context).fetchAllWithCriteria("fm_bookmark = '1'", null, null, null);
		featureAdapter = new PitchforkFMFeatureAdapter(feature,context);
		
		// Order: news, then tracks, then features
		if (news.size() > 0) {views.addAll(newsAdapter.getAllViews());}
		if (track.size() > 0)  {views.addAll(trackAdapter.getAllViews());}
		if (feature.size() > 0)  {views.addAll(featureAdapter.getAllViews());}
		
		
		// HomeListViewAdapter takes the row views that were already built, not the data lists.
		hvList.setAdapter(new HomeListViewAdapter(views));
		hvList.setOnItemClickListener(this);
		hvList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		fmPlaylistItemsLayout.removeAllViews();
		fmPlaylistItemsLayout.addView(hvList);
	}
	
	public void addToMyFMPlaylist(){
		// Only these three types are updated. With any other value nothing is written, yet the
		// toast, the expansion and the rebuild below still run.
		switch(enumVal){
		case TRACK_REVIEW_LIST:
			TrackReviews trackReviews = TrackReviewsDAO.getDao(context).fetchByPkId(pkVal);
			// Setting the flag to "1" matches the criteria used in playList, so the item appears
			// in the rebuilt list.
			trackReviews.setFm_bookmark("1");
			TrackReviewsDAO.getDao(context).update(trackReviews, trackReviews.getId());
			break;
		case TOP_STORIES_LIST:
			TopStories topStories = TopStoriesDAO.getDao(context).fetchByPkId(pkVal);
			topStories.setFm_bookmark("1");
			TopStoriesDAO.getDao(context).update(topStories, topStories.getId());
			break;
		case FEATURES_LIST:
			Features features = FeaturesDAO.getDao(context).fetchByPkId(pkVal);
			features.setFm_bookmark("1");
			FeaturesDAO.getDao(context).update(features, features.getId());
			break;
		}
		Toast.makeText(context, "Added to My Playlist", Toast.LENGTH_SHORT).show();
		// Opens the playlist and matches the collapse icon to it before rebuilding, so the new
		// entry is visible straight away.
		fmPlaylistItemsLayout.setVisibility(View.VISIBLE);
		collapsePlaylist.setBackgroundResource(R.drawable.btn_player_collapse_up);
		playList();
	}
	
	
	public void startStreamingAudio(String mediaUrl) {
         try {
                if (audioStreamer != null) {
                    // Any earlier streamer is interrupted before a new one takes its place in the
                    // field.
                    audioStreamer.interrupt();
                }
                audioStreamer = new StreamingMediaPlayer(context,playerRunTime,mediaLengthInSec,playButton,seekBar);
                audioStreamer.startStreaming(mediaUrl, 2000);

                // Reached only if startStreaming throws no IOException. After a failure the flag
                // stays 0, so the next press tries a fresh start.
                startStreamed=1;
                

         } catch (IOException e) {
             Log.e(getClass().getName(), "Error starting to stream audio.", e);
             Toast.makeText(context, "Unable To Play The Stream", Toast.LENGTH_SHORT).show();
         }
 	}

	@Override
	public void onClick(View v) {
		if(v==playButton){
			 if (mediaUrl != null) {
		            if (startStreamed == 0) {		                
		                startStreamingAudio(mediaUrl);
		                // The pause icon shows only once the stream has started.
		                if (startStreamed == 1) {
		                	playButton.setBackgroundResource(R.drawable.bg_player_pause);
		                }
		            } else {
		                // Pressing play while the stream is playing pauses it; pressing it while
		                // paused resumes it. The icon is switched to match each time.
		                if (audioStreamer != null) {
		                    if (audioStreamer.getMediaPlayer().isPlaying()) {
		                        audioStreamer.getMediaPlayer().pause();
		                        playButton.setBackgroundResource(R.drawable.bg_player_play);
		                    } else {
		                        audioStreamer.getMediaPlayer().start();
		                        // Resuming restarts the progress updater so the seek bar and time
		                        // label move again.
		                        audioStreamer.startPlayProgressUpdater();
		                        playButton.setBackgroundResource(R.drawable.bg_player_pause);
		                    }                                                        
		                }
		            }
		            isPlaying = !isPlaying;
		        }
		}
		// These checks are separate ifs, but a view can equal at most one of the fields, so each
		// click runs a single branch.
		if(v == collapsePlaylist){
			// The list's visibility is the state being toggled, and the icon shows what the next
			// press will do: expand when the list is hidden, collapse when it is shown.
			if(fmPlaylistItemsLayout.getVisibility()==View.GONE){
				fmPlaylistItemsLayout.setVisibility(View.VISIBLE);
				collapsePlaylist.setBackgroundResource(R.drawable.btn_player_collapse_up);
			}
			else{
				fmPlaylistItemsLayout.setVisibility(View.GONE);
				collapsePlaylist.setBackgroundResource(R.drawable.btn_player_expand_up);
			}
		}
		if(v == addFMPlaylist){		
			addToMyFMPlaylist();
		}		
	}

}
