/*
 * Shows the detail page for one Pitchfork TV item of three kinds (latest TV, show, music video),
 * chosen by the enum passed in the launching intent. onCreate reads the item key and the key list
 * it came from, finds the item's position, shows a loading dialog that cannot be cancelled, hosts
 * the shared player view and then calls getDetail. getDetail rebuilds the views. It calls
 * showDetail directly when the record is already stored, or otherwise starts a TVDetailParser with
 * this activity as an argument. showDetail fills and orders the views and dismisses the dialog.
 * Next and previous move along the key list and run getDetail again; every image URL shown is
 * evicted from the image cache on back.
 */
package org.pellero.pitchfork.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.bean.PitchforkTVDetail;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.bean.PitchforkTVShowDetail;
import org.pellero.pitchfork.bean.PitchforkTVShows;
import org.pellero.pitchfork.email.ShareEmail;
import org.pellero.pitchfork.facebook.ShareFacebook;
import org.pellero.pitchfork.media.VideoPlayerController;
import org.pellero.pitchfork.parser.TVDetailParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVMusicDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsBookmarkDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsDAO;
import org.pellero.pitchfork.twitter.ShareTwitter;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.util.DateConverter;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class TVDetailScreen extends Activity implements View.OnClickListener {

	private Button back;
	private Button textLarge;
	private Button textReduce;
	private Button previousArticle;
	private Button nextArticle;
	private Button nowPlaying;
	private Button share;
	private ImageButton addTVPlaylist;
	private ImageView detailImage;
	private TextView detailName;
	private TextView title;
	private TextView channel_title;
	private TextView description;
	private TextView artists;
	private TextView postedAuthor;
	private Dialog customDialog;
	/**
	 * Net count of one-pixel text size steps, kept between -6 and 6 by textLarge and textReduce
	 * and reset to 0 on navigation.
	 */
	int textSize = 0;
	private String pkVal;
	/**
	 * Keys of the list the user came from; position indexes into it, and is -1 when no array was
	 * passed, which disables next and previous.
	 */
	String[] pkValues;
	/**
	 * Held as a long but cast to int whenever it indexes pkValues.
	 */
	long position;
	PitchTVPageEnum enumVal;
	/**
	 * Set false by showDetail when no record exists for pkVal; getDetail sets it back to true
	 * before each load.
	 */
	Boolean detailFound = true;
	private LinearLayout detailLayout;
	private LinearLayout imageLayout;
	private LinearLayout playerLayout;
	private ImageView playEpisode;
	private View divider;

	/*
	 * Image URLs loaded on this screen, removed from the cache on leaving.
	 */
	private ArrayList<String> detailImageUrl = new ArrayList<String>();

	/*
	 * ContextMenuListener Implementation method
	 */
	MenuItem.OnMenuItemClickListener ctxMenuListener = new MenuItem.OnMenuItemClickListener() {
		// Item ids 1 to 4 are the ones added in onCreateContextMenu; returning true marks the
		// click handled, while Cancel returns false and leaves it to the default handling.
		public boolean onMenuItemClick(MenuItem item) {
			boolean flag = false;
			switch (item.getItemId()) {
			case 1:
				// Subject and body are fixed text, not taken from the item on screen.
				String subject = "Check this cool Song!..";
				String body = "I like this song really";
				new ShareEmail(TVDetailScreen.this, subject, body);
				flag = true;
				break;
			case 2:
				TVDetailScreen.this.startActivity(new Intent(
						TVDetailScreen.this, ShareFacebook.class));
				flag = true;
				break;

			case 3:
				TVDetailScreen.this.startActivity(new Intent(
						TVDetailScreen.this, ShareTwitter.class));
				flag = true;
				break;

			case 4:
				flag = false;
				break;

			}

			return flag;
		}
	};

	/*
	 * ShowDetail method
	 * 
	 * @post Sets the stored detail information into the Text Views and
	 * ImageView.
	 * 
	 * Do all the sequencing of Views Here
	 */
	public void showDetail() {
		// Views are added back below only when a record is found, so a missing record leaves the
		// page empty.
		detailLayout.removeAllViews();
		// Each kind is read from its own DAO by pkVal, and the record classes name their fields
		// differently (image or thumbnail, content or description, author or artist).
		switch (enumVal) {
		case LATEST_TV_LIST:
			PitchforkTVDetail pTV = PitchforkTVDetailDAO
					.getDao(getBaseContext())
					.fetchByPkId(pkVal);
			if (pTV != null) {
				title.setText(pTV.getTitle());
				LoadImageInBackground.getInstance().load(detailImage,
						pTV.getImage(), true, 0, 0);
				// Recorded so back() can remove this image from the cache.
				detailImageUrl.add(pTV.getImage());
				description.setText(Html.fromHtml(pTV.getContent()));
				postedAuthor.setText("Posted by " + pTV.getAuthor() + " on "
						+ DateConverter.ParseStringToDetailDateFormat(pTV
								.getPub_date_timestamp()));
			} else {
				// The toast is the only feedback; the loading dialog is still dismissed at the end
				// of the method.
				detailFound = false;
				Toast.makeText(this, "No Detail Found", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case SHOWS_LIST:
			PitchforkTVShowDetail pTVShows = PitchforkTVShowDetailDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			if (pTVShows != null) {
				title.setText(pTVShows.getTitle());
				// Only this case fills channel_title; the other cases still add it to the layout,
				// but empty.
				channel_title.setText(pTVShows.getChannel_title());
				LoadImageInBackground.getInstance().load(detailImage,
						pTVShows.getImage(), true, 0, 0);
				detailImageUrl.add(pTVShows.getImage());
				description.setText(Html.fromHtml(pTVShows.getContent()));
				artists.setText(pTVShows.getAuthor());
				postedAuthor.setText("Posted by " + pTVShows.getAuthor()
						+ " on "
						+ DateConverter
								.ParseStringToDetailDateFormat(pTVShows
										.getPub_date_timestamp()));
			} else {
				detailFound = false;
				Toast.makeText(this, "No Detail Found", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case MUSIC_VIDEOS:
			// Switches the play button to the chapter image; createViews restores the episode
			// image on the next load.
			playEpisode.setImageResource(R.drawable.btn_playchapter_up);
			PitchforkTVMusic pTVMusic = PitchforkTVMusicDAO.getDao(
					getBaseContext())
					.fetchByPkId(pkVal);
			if (pTVMusic != null) {
				title.setText(pTVMusic.getTitle());
				LoadImageInBackground.getInstance().load(detailImage,
						pTVMusic.getThumbnail(), true, 0, 0);
				detailImageUrl.add(pTVMusic.getThumbnail());
				description.setText(Html.fromHtml(pTVMusic.getDescription()));
				artists.setText(pTVMusic.getArtist());
				postedAuthor.setText("Posted by " + pTVMusic.getArtist()
						+ " on "
						+ DateConverter
								.ParseStringToDetailDateFormat(pTVMusic
										.getPub_date_timestamp()));
			} else {
				detailFound = false;
				Toast.makeText(this, "No Detail Found", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

		// The addView order sets the vertical order: channel title, title, artists, divider line,
		// spacer, play and playlist row, image, description, byline.
		if (detailFound) {
			detailLayout.addView(channel_title);
			detailLayout.addView(title);
			detailLayout.addView(artists);
			artists.setPadding(10, 8, 10, 8);
			detailLayout.addView(divider);
			// empty layout used only as vertical spacing
			LinearLayout dividerLayout = new LinearLayout(this);
			dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// A 10 px tall empty layout that serves only as a gap.
			dividerLayout.getLayoutParams().height = 10;
			detailLayout.addView(dividerLayout);

			// LinearLayout is horizontal by default, so the play and add-to-playlist buttons sit
			// side by side.
			LinearLayout playlistLayout = new LinearLayout(this);
			playlistLayout.removeView(playEpisode);
			playlistLayout.addView(playEpisode, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			playlistLayout.addView(addTVPlaylist, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The cast holds because LinearLayout turns plain ViewGroup.LayoutParams into
			// LinearLayout.LayoutParams when the view is added.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addTVPlaylist
					.getLayoutParams();
			params.setMargins(10, 10, 10, 10);
			detailLayout.addView(playlistLayout);
			imageLayout.removeView(detailImage);
			imageLayout.addView(detailImage);
			imageLayout.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			detailLayout.addView(imageLayout);
			detailLayout.addView(description);
			detailLayout.addView(postedAuthor);
		}
		// Runs whether or not a record was found; it is the only place the dialog shown in
		// onCreate is dismissed.
		customDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Screen size is stored in global static fields for use elsewhere.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		GlobalConstants.SCREEN_HEIGHT = displaymetrics.heightPixels;
		GlobalConstants.SCREEN_WIDTH = displaymetrics.widthPixels;

		Intent intent = getIntent();

		pkValues = intent.getStringArrayExtra("DETAIL_ARRAY");
		pkVal = intent.getStringExtra("PK_VALUE");
		enumVal = (PitchTVPageEnum) intent.getSerializableExtra("BEANTYPE");

		// Find the index of pkVal in pkValues
		position = 0;
		// Case-insensitive linear search. For keys [a, b, c] and pkVal "B", position ends at 1; if
		// pkVal is absent it ends at 3, so next shows the toast and previous jumps to index 2.
		if (pkValues != null) {
			while (position < pkValues.length) {
				if (pkValues[(int) position].equalsIgnoreCase(pkVal))
					break;
				position++;
			}

		} else {
			// -1 makes nextArticle and previousArticle do nothing.
			position = -1;
		}

		setContentView(R.layout.detail);

		customDialog = new Dialog(this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.dialog);
		// Not cancellable, so the back key cannot close it; only showDetail dismisses it.
		customDialog.setCancelable(false);
		customDialog.show();

		detailName = (TextView) findViewById(R.id.DetailName);
		detailName.setBackgroundDrawable(null);
		back = (Button) findViewById(R.id.DetailBack);
		back.setOnClickListener(this);
		textLarge = (Button) findViewById(R.id.TextLarge);
		textLarge.setOnClickListener(this);
		textReduce = (Button) findViewById(R.id.TextReduce);
		textReduce.setOnClickListener(this);
		previousArticle = (Button) findViewById(R.id.PrevArticle);
		previousArticle.setOnClickListener(this);
		nextArticle = (Button) findViewById(R.id.NextArticle);
		nextArticle.setOnClickListener(this);
		nowPlaying = (Button) findViewById(R.id.DetailNowPlaying);
		nowPlaying.setOnClickListener(this);
		// The Now Playing button is shown only while global audio playback is flagged.
		if (GlobalConstants.AUDIO_NOW_PLAYING == true) {
			nowPlaying.setVisibility(View.VISIBLE);
		} else {
			nowPlaying.setVisibility(View.INVISIBLE);
		}
		share = (Button) findViewById(R.id.Share);
		share.setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.DetailLayout);
		playerLayout = (LinearLayout) findViewById(R.id.PlayerLayout);
		// player layout
		playerLayout.setOnClickListener(this);
		playerLayout.removeAllViews();
		// The shared player container held in MainScreen is emptied, replaced with a new layout
		// attached here, and given the player view. Emptying the old container first detaches the
		// player view from its old parent so it can be added again.
		MainScreen.displayPlayerLayout.removeAllViews(); 
		MainScreen.displayPlayerLayout = new LinearLayout(this);
		MainScreen.displayPlayerLayout.removeAllViews();
		playerLayout.addView(MainScreen.displayPlayerLayout);
		MainScreen.displayPlayerLayout.addView(MainScreen.getPlayer());

		// Must run before getDetail, which touches detailImage and title before it rebuilds the
		// views.
		createViews();
		getDetail();

	}

	/**
	 * Builds every detail view in code. It runs again on each getDetail, so each article starts
	 * with default text sizes, the episode play image and no image.
	 */
	private void createViews() {
		imageLayout = new LinearLayout(this);
		imageLayout.setPadding(10, 0, 10, 0);
		title = new TextView(this);
		title.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);
		title.setPadding(10, 8, 10, 8);
		channel_title = new TextView(this);
		channel_title.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);
		channel_title.setPadding(10, 0, 10, 0);
		detailImage = new ImageView(this);
		detailImage.setBackgroundDrawable(null);
		description = new TextView(this);
		description.setTextAppearance(this,
				R.style.DetailContentTextViewStyle);
		description.setMovementMethod(LinkMovementMethod.getInstance());
		description.setPadding(10, 8, 10, 8);
		artists = new TextView(this);
		artists.setTextAppearance(this, R.style.DetailPostedAuthorTextViewStyle);
		artists.setPadding(10, 8, 10, 8);
		postedAuthor = new TextView(this);
		postedAuthor.setTextAppearance(this,
				R.style.DetailPostedAuthorTextViewStyle);
		postedAuthor.setPadding(10, 8, 10, 8);
		postedAuthor.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),
				Typeface.ITALIC);
		addTVPlaylist = new ImageButton(this);
		addTVPlaylist.setBackgroundResource(R.drawable.btn_addtotvplaylist_up);
		addTVPlaylist.setOnClickListener(this);
		playEpisode = new ImageView(this);
		playEpisode.setImageResource(R.drawable.btn_play_episode_up);
		playEpisode.setOnClickListener(this);
		playEpisode.setPadding(10, 10, 10, 10);
		divider = new View(this);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// A one-pixel grey line.
		divider.getLayoutParams().height = 1;
		divider.setBackgroundColor(Color.parseColor("#bdbdbd"));

	}

	/*
	 * GetDetail method
	 * 
	 * Shows the stored detail, or starts the parser when it is not stored yet.
	 */
	public void getDetail() {
		detailImage.setImageDrawable(null);
		detailImage.setBackgroundDrawable(null);
		detailImage.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
		title.setFocusable(true);
		detailLayout.removeAllViewsInLayout();
		detailLayout.removeAllViews();
		createViews();
		// Reset so the not-found state of the previous article does not carry over.
		detailFound = true;
		detailName.setText("Episode");
		switch (enumVal) {

		case LATEST_TV_LIST:
			// containsPkId returns a count as a String; a value above 0 means the detail is
			// already stored and no parse is needed.
			if (Integer.parseInt(PitchforkTVDetailDAO.getDao(getBaseContext())
					.containsPkId(pkVal))>0) {
				showDetail();
			} else {
				// The parser receives this activity as an argument together with the key to load.
				new TVDetailParser(getBaseContext()).execute(new TVDetailParser.Payload(
						TVDetailParser.TVAsyncTask.LatestTVDetail,
						new Object[] { this }, pkVal));
			}
			break;

		case SHOWS_LIST:
			if (Integer.parseInt(PitchforkTVShowDetailDAO.getDao(getBaseContext())
					.containsPkId(pkVal))>0) {
				showDetail();
			} else {

				new TVDetailParser(getBaseContext()).execute(new TVDetailParser.Payload(
						TVDetailParser.TVAsyncTask.ShowTVDetail,
						new Object[] { this }, pkVal));
			}
			break;

		case MUSIC_VIDEOS:
			detailName.setText("Chapter");
			// Music videos never start the parser; a missing record shows "No Detail Found".
			showDetail();
			break;
		}
	}

	/*
	 * PlayVideo method
	 * 
	 * Stops the audio player if running and opens the video player.
	 */
	public void playVideo() {
		// Only music videos react; a tap on the play button for the other kinds does nothing.
		switch (enumVal) {
		case MUSIC_VIDEOS:

			if (GlobalConstants.AUDIO_NOW_PLAYING == true) {
				// Errors while stopping the stream are swallowed, and the playing flag is cleared
				// regardless.
				try {
					MainScreen.fmPlayerView.audioStreamer.getMediaPlayer()
							.stop();
				} catch (Exception e) {

				}
				GlobalConstants.AUDIO_NOW_PLAYING = false;
				nowPlaying.setVisibility(View.INVISIBLE);
			}
			Intent intent = new Intent();
			// The stored video URL is passed to VideoPlayerController under the key VIDEO_URL.
			intent.putExtra(
					"VIDEO_URL",
					PitchforkTVMusicDAO.getDao(this).fetchByPkId(pkVal)
							.getVideoUrl());
			intent.setClass(this, VideoPlayerController.class);
			startActivity(intent);
			break;
		}
	}

	/*
	 * addToMyTVPlaylist method
	 * 
	 * Marks the current item as bookmarked.
	 */
	public void addToMyTVPlaylist() {
		// Sets the bookmark flag to "1" on the list-level record (not the detail record) and
		// writes it back by id; shows are also inserted into a separate bookmark table. The
		// confirmation toast is shown for every kind.
		switch (enumVal) {
		case LATEST_TV_LIST:
			PitchforkTV pTV = PitchforkTVDAO.getDao(getBaseContext())
					.fetchByPkId(pkVal);
			pTV.setBookmark("1");
			PitchforkTVDAO.getDao(getBaseContext()).update(pTV, pTV.getId());
			break;

		case SHOWS_LIST:
			PitchforkTVShows pTVShows = PitchforkTVShowsDAO.getDao(
					getBaseContext())
					.fetchByPkId(pkVal);
			pTVShows.setBookmark("1");
			PitchforkTVShowsDAO.getDao(getBaseContext()).update(pTVShows,
					pTVShows.getId());
			PitchforkTVShowsBookmarkDAO.getDao(getBaseContext()).insert(
					pTVShows);
			break;

		case MUSIC_VIDEOS:
			PitchforkTVMusic pTVMusic = PitchforkTVMusicDAO.getDao(
					getBaseContext())
					.fetchByPkId(pkVal);
			pTVMusic.setBookmark("1");
			PitchforkTVMusicDAO.getDao(getBaseContext()).update(pTVMusic,
					pTVMusic.getId());
			break;
		}
		Toast.makeText(this, "Added to My TV Playlist",
				Toast.LENGTH_SHORT).show();
	}

	/*
	 * TextLarge Method
	 * 
	 * @post Increases the overall text size of the view.
	 * 
	 * Compares Max text Size to Min Text Size for inc/Dec of text size
	 */
	public void textLarge() {
		// Each tap adds 1 px to all five text views, for at most six steps above the start; a 14
		// px title reaches 17 px after three taps.
		if (textSize < 6) {
			// getTextSize() is in pixels, so set it back in pixels
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 1);
			description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() + 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() + 1);
			artists.setTextSize(TypedValue.COMPLEX_UNIT_PX, artists.getTextSize() + 1);
			channel_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, channel_title.getTextSize() + 1);
			textSize++;
		}
	}

	/*
	 * TextReduce Method
	 * 
	 * @post Reduce the overall text size of the view.
	 * 
	 * Compares Max text Size to Min Text Size for inc/Dec of text size
	 */
	public void textReduce() {
		// The mirror of textLarge: at most six 1 px steps below the start.
		if (textSize > -6) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() - 1);
			description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() - 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() - 1);
			artists.setTextSize(TypedValue.COMPLEX_UNIT_PX, artists.getTextSize() - 1);
			channel_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, channel_title.getTextSize() - 1);
			textSize--;
		}
	}

	/*
	 * nextArticle Method
	 * 
	 * @post Navigate to the next Article of the list.
	 * 
	 * Checks that there is a next Article to open.
	 */
	public void nextArticle() {
		// Reset because getDetail rebuilds the views at their default sizes. With three keys at
		// position 1 this loads the third item; at position 2 it shows the toast.
		textSize = 0;
		if (position != -1) {
			if (position < pkValues.length - 1) {
				position++;
				pkVal = pkValues[(int) position];
				getDetail();

			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/*
	 * previousArticle Method
	 * 
	 * @post Navigate to the previous Article of the list. Checks that there
	 * is a previous Article to open.
	 */
	public void previousArticle() {
		// Reset for the same reason as in nextArticle; at position 0 it shows the toast.
		textSize = 0;
		if (position != -1) {
			if (position > 0) {
				position--;
				pkVal = pkValues[(int) position];
				getDetail();

			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/*
	 * ContextMenu Implementation method
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Share Content");
		// The ids 1 to 4 given here are the cases matched in ctxMenuListener.
		MenuItem email = menu.add(Menu.NONE, 1, Menu.NONE, "EMail");
		MenuItem facebook = menu.add(Menu.NONE, 2, Menu.NONE, "Share on Facebook");
		MenuItem twitter = menu.add(Menu.NONE, 3, Menu.NONE, "Post to Twitter");
		MenuItem cancel = menu.add(Menu.NONE, 4, Menu.NONE, "Cancel");
		email.setOnMenuItemClickListener(this.ctxMenuListener);
		facebook.setOnMenuItemClickListener(this.ctxMenuListener);
		twitter.setOnMenuItemClickListener(this.ctxMenuListener);
		cancel.setOnMenuItemClickListener(this.ctxMenuListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		default:
			// everything else is ignored
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * detailImageUrl grows across next and previous, so this evicts the image of every article
	 * viewed here, repeats included.
	 */
	private void back() {
		for (int i = 0; i < this.detailImageUrl.size(); i++) {
			LoadImageInBackground.getInstance().deleteFromCache(
					detailImageUrl.get(i));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			back();
		}
		if (v == textLarge) {
			textLarge();
		}
		if (v == textReduce) {
			textReduce();
		}
		if (v == nextArticle) {
			nextArticle();
		}
		if (v == previousArticle) {
			previousArticle();
		}
		if (v == share) {
			// The share button is registered for a context menu on each click, just before the
			// menu is opened.
			registerForContextMenu(v);
			openContextMenu(v);
		}
		if (v == nowPlaying) {
			// Only a GONE player layout is shown; in any other state it is hidden, and the button
			// image changes to match.
			if (playerLayout.getVisibility() == View.GONE) {
				nowPlaying.setBackgroundResource(R.drawable.btn_hide);
				playerLayout.setVisibility(View.VISIBLE);
			} else {
				nowPlaying.setBackgroundResource(R.drawable.icon_nowplaying);
				playerLayout.setVisibility(View.GONE);
			}
		}
		if (v == addTVPlaylist)
		{
			addToMyTVPlaylist();
		}

		if (v == playEpisode)
		{
			playVideo();
		}
	}

}
