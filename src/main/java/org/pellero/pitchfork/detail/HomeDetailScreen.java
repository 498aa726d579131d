/*
 * Shows one article's full text, chosen by the intent's id and list type, and lets the user page
 * through neighbouring ids, resize the text, bookmark, share, and stream the article's audio in a
 * player shared with MainScreen. onCreate reads the intent and finds the article's index in the id
 * array. It moves the shared player into this screen, builds the views, then calls getDetail.
 * getDetail calls showDetail at once when the detail table already holds the id; otherwise it
 * starts a HomeDetailParser task carrying this activity. showDetail fills and lays out the views
 * and dismisses the loading dialog that onCreate opened.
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
import org.pellero.pitchfork.bean.AlbumReviewDetail;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.FeatureDetail;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStorieDetail;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviewDetail;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.email.ShareEmail;
import org.pellero.pitchfork.facebook.ShareFacebook;
import org.pellero.pitchfork.parser.HomeDetailParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDetailDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TopStorieDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDetailDAO;
import org.pellero.pitchfork.twitter.ShareTwitter;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.util.DateConverter;
import org.pellero.pitchfork.util.LoadImageInBackground;

/**
 * One onClick handles every button, the bookmark button and the two audio buttons, comparing the
 * clicked view by identity against the fields that hold them.
 */
public class HomeDetailScreen extends Activity implements View.OnClickListener {

	private TextView detailName;
	private Button back, previousArticle, nextArticle,
			share, textLarge, textReduce, nowPlaying;
	private LinearLayout detailLayout, playerLayout;

	private TextView title, detailDate, artists, rating, postedAuthor, content;
	private ImageView detailImage, bestnewmusic;
	private String pkVal;
	HomePageEnum enumVal;
	private ImageButton addPitchfork;
	private LinearLayout imageLayout;

	// Font size step of the detail, kept between -6 and 6
	int textSize = 0;
	/**
	 * Ordered ids of the list the article was opened from; next and previous step through it. It
	 * is null when the intent carries no DETAIL_ARRAY extra.
	 */
	String pkValues[];
	/**
	 * Index of pkVal in pkValues, or -1 when there is no array, which disables next and previous.
	 */
	long position;
	/**
	 * Set by showDetail when the article's list row has a non-empty audio URL; it decides whether
	 * the audio strip is added to the layout.
	 */
	private Boolean fmDetail = false;
	private TextView fmArtist, fmTitle;
	private ImageButton fmTrackPlay, addPlaylist;
	/**
	 * Audio URL and duration text copied from the list row in showDetail and handed to the shared
	 * player when the play button is tapped.
	 */
	private String mediaUrl, mediaDuration;
	Bundle bundle;
	private View divider;

	/**
	 * Method to handle the oncreate for the detail
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		bundle = savedInstanceState;

		// Screen size is written to GlobalConstants statics so that other screens can read it.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		GlobalConstants.SCREEN_HEIGHT = displaymetrics.heightPixels;
		GlobalConstants.SCREEN_WIDTH = displaymetrics.widthPixels;

		// Fetch the values from the intent
		Intent intent = getIntent();
		// getting the details array
		pkValues = intent.getStringArrayExtra("DETAIL_ARRAY");
		// getting the pk value of the selected article
		pkVal = intent.getStringExtra("PK_VALUE");
		// type of the article list the detail belongs to
		enumVal = (HomePageEnum) intent.getSerializableExtra("BEANTYPE");

		// Finding the position
		position = 0;
		// Case-insensitive linear search. For example, pkValues {"a","B","c"} with pkVal "b" stops
		// at position 1. If no entry matches, position ends equal to pkValues.length; next then
		// shows the toast, and previous moves to the last entry.
		if (pkValues != null) {
			// main iterating
			while (position < pkValues.length) {
				// finding
				if (pkValues[(int) position].equalsIgnoreCase(pkVal)) {
					break;
				}
				position++;
			}
		} else {
			position = -1;
		}

		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.detail);

		// Loading dialog shown until the detail is displayed
		customDialog = new Dialog(this);
		// The dialog's title feature must be requested before its content view is set.
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.dialog);
		// Not cancelable, so the dialog stays up until showDetail dismisses it.
		customDialog.setCancelable(false);
		customDialog.show();

		detailName = (TextView) findViewById(R.id.DetailName);
		detailName.setText("");
		detailName.setBackgroundResource(R.drawable.logo_navigationbar);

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
		// The now-playing button starts visible only while the global audio flag says something is
		// playing.
		if (GlobalConstants.AUDIO_NOW_PLAYING) {
			nowPlaying.setVisibility(Button.VISIBLE);
		} else {
			nowPlaying.setVisibility(Button.INVISIBLE);
		}

		share = (Button) findViewById(R.id.Share);
		share.setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.DetailLayout);

		// The player container is static and shared with MainScreen. A view can have only one
		// parent, so the old container is emptied and replaced by one built with this activity
		// before the player is added. Adding the player while it still had a parent would throw
		// IllegalStateException.
		playerLayout = (LinearLayout) findViewById(R.id.PlayerLayout);
		playerLayout.setOnClickListener(this);
		playerLayout.removeAllViews();
		// remove all the views in the player layout
		MainScreen.displayPlayerLayout.removeAllViews();
		MainScreen.displayPlayerLayout = new LinearLayout(this);
		MainScreen.displayPlayerLayout.removeAllViews();

		// add all the views to the mainlayout
		playerLayout.addView(MainScreen.displayPlayerLayout);
		MainScreen.displayPlayerLayout.addView(MainScreen.getPlayer());

		// calling creation of views
		createViews();

		// Fetch the detail
		getDetail();
	}

	/**
	 * Method to create all the views for the detailScreen
	 */
	private void createViews() {

		// Creating the views
		imageLayout = new LinearLayout(this);
		// Called from onCreate and again on every getDetail, so each article gets fresh views at
		// their style's default size. The old views are dropped when detailLayout is emptied.
		detailImage = new ImageView(this);
		detailImage.setBackgroundDrawable(null);

		title = new TextView(this);
		title.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);
		title.setPadding(10, 8, 10, 8);

		detailDate = new TextView(this);
		detailDate.setTextAppearance(this,
				R.style.DetailSubHeaderTextViewStyle);
		detailDate.setPadding(10, 0, 10, 8);

		artists = new TextView(this);
		artists.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);
		artists.setPadding(10, 0, 10, 0);

		rating = new TextView(this);
		rating.setTextAppearance(this, R.style.DetailHeaderTextViewStyle);

		bestnewmusic = new ImageView(this);
		bestnewmusic.setImageDrawable(null);
		bestnewmusic.setPadding(10, 0, 0, 0);

		content = new TextView(this);
		content.setTextAppearance(this, R.style.DetailContentTextViewStyle);
		// LinkMovementMethod makes the links in the HTML content tappable.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		content.setPadding(10, 8, 10, 8);
		// Adds 2 px of extra space between lines while keeping the normal line-height multiplier.
		content.setLineSpacing(2.0f, 1.0f);

		postedAuthor = new TextView(this);
		postedAuthor.setTextAppearance(this,
				R.style.DetailPostedAuthorTextViewStyle);
		postedAuthor.setPadding(10, 8, 10, 8);
		postedAuthor.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),
				Typeface.ITALIC);

		addPitchfork = new ImageButton(this);
		addPitchfork.setBackgroundResource(R.drawable.btn_addtomypitchfork_up);
		addPitchfork.setOnClickListener(this);

		divider = new View(this);
		// The divider is a 1 px full-width grey line. Its height is set on the params after they
		// are attached.
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		divider.getLayoutParams().height = 1;
		divider.setBackgroundColor(Color.parseColor("#bdbdbd"));

		// FM
		fmArtist = new TextView(this);
		// The artist and title of the audio strip are limited to one line each so the strip keeps
		// its height.
		fmArtist.setMaxLines(1);
		fmArtist.setTextColor(Color.BLACK);
		fmTitle = new TextView(this);
		fmTitle.setMaxLines(1);
		fmTitle.setTextColor(Color.BLACK);

		fmTrackPlay = new ImageButton(this);
		fmTrackPlay.setBackgroundResource(R.drawable.btn_track_play_up);
		fmTrackPlay.setOnClickListener(this);

		addPlaylist = new ImageButton(this);
		addPlaylist.setBackgroundResource(R.drawable.btn_track_addtoplaylist_up);
		addPlaylist.setOnClickListener(this);
	}

	/**
	 * Method to get the Detail value
	 */
	public void getDetail() {

		// removing the details
		detailImage.setImageDrawable(null);
		detailImage.setBackgroundDrawable(null);
		detailImage
				.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		title.setFocusable(true);
		// The old article's views are removed before createViews builds new ones, since the new
		// ones must be added to an empty layout.
		detailLayout.removeAllViewsInLayout();
		detailLayout.removeAllViews();

		// Flags are reset for the new article. showDetail sets fmDetail again only if this article
		// has audio, and clears detailFound only if its row is missing.
		fmDetail = false;
		detailFound = true;
		createViews();

		// A null enumVal makes this switch throw NullPointerException.
		switch (enumVal) {
		case TRACK_REVIEW_LIST:
			// containsPkId returns a count as text. A positive count means the detail is already
			// stored, so it is shown at once. Otherwise HomeDetailParser runs as an async task,
			// and this activity is passed in its payload. A non-numeric count makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(TrackReviewsDetailDAO.getDao(
					getBaseContext()).containsPkId(pkVal)) > 0) {
				showDetail();
				break;
			}

			// updation of content value form service layer of beans
			new HomeDetailParser(getBaseContext())
					.execute(new HomeDetailParser.Payload(
							HomeDetailParser.HomeAsyncTask.TrackReviewDetail,
							new Object[] { this }, pkVal));
			break;

		case TOP_STORIES_LIST:
			// checking for existence of the content
			if (Integer.parseInt(TopStorieDetailDAO.getDao(getBaseContext()).containsPkId(pkVal)) > 0) {
				showDetail();
				break;
			}

			// updation of content value form service layer of beans
			new HomeDetailParser(getBaseContext())
					.execute(new HomeDetailParser.Payload(
							HomeDetailParser.HomeAsyncTask.TopStoriesDetail,
							new Object[] { this }, pkVal));
			break;

		case ALBUM_REVIEW_LIST:
		// The three best-new-music lists read their details from the album review table.
		case BEST_NEW_MUSIC_ALBUM_LIST:
		case BEST_NEW_MUSIC_TRACK_LIST:
		case BEST_NEW_MUSIC_REISSUE_LIST:
			// checking for existence of the content
			if (Integer.parseInt(AlbumReviewsDetailDAO.getDao(getBaseContext()).containsPkId(pkVal)) > 0) {
				showDetail();
				break;
			}

			// updation of content value form service layer of beans
			new HomeDetailParser(getBaseContext())
					.execute(new HomeDetailParser.Payload(
							HomeDetailParser.HomeAsyncTask.AlbumReviewDetail,
							new Object[] { this }, pkVal));
			break;

		case FEATURES_LIST:
			// checking for existence of the content
			if (Integer.parseInt(FeaturesDetailDAO.getDao(getBaseContext()).containsPkId(pkVal)) > 0) {
				showDetail();
				break;
			}

			// updation of content value form service layer of beans
			new HomeDetailParser(getBaseContext())
					.execute(new HomeDetailParser.Payload(
							HomeDetailParser.HomeAsyncTask.FeatureDetail,
							new Object[] { this }, pkVal));

			break;

		// Any other list type neither shows a detail nor starts a fetch, so the loading dialog
		// stays open.
		default:
			break;
		}

	}

	/**
	 * Method to arrange the views in the detail and display
	 */
	public void showDetail() {

		// showDetail re-adds views that may still sit in this layout, so the layout is emptied
		// first.
		detailLayout.removeAllViews();
		detailImage.setBackgroundDrawable(null);
		detailImage.setImageDrawable(null);
		detailImage
				.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		// assigning the values in the views
		switch (enumVal) {
		case TRACK_REVIEW_LIST:

			// fetchByPkId yields null when the id is missing; the else branch then shows a toast
			// and lays nothing out.
			TrackReviewDetail trackReviewDetail = TrackReviewsDetailDAO.getDao(getBaseContext()).fetchByPkId(pkVal);

			if (trackReviewDetail != null) {
				title.setText(trackReviewDetail.getTitle());

				artists.setText(trackReviewDetail.getArtists());

				rating.setText(trackReviewDetail.getRating());

				// The best-new-music flag is stored as text and compared with "true" ignoring
				// case; any other value leaves the sticker empty.
				if (trackReviewDetail.getBestnewmusic().equalsIgnoreCase("true")) {
					bestnewmusic.setImageResource(R.drawable.bnm_sticker_large_album);
				}
				// Review entries pass 100, 100 to the loader, where story and feature entries pass
				// 0, 0.
				LoadImageInBackground.getInstance().load(detailImage, trackReviewDetail.getImage(), true, 100, 100);
				// URLs are collected across every article shown in this screen, so back() can
				// purge all of them from the image cache.
				detailImageUrl.add(trackReviewDetail.getImage());

				content.setText(Html.fromHtml(trackReviewDetail.getContent()));

				// The footer reads "Posted by <author> on <date>" and uses the detail date format,
				// while detailDate above uses the shorter format.
				postedAuthor.setText("Posted by " + trackReviewDetail.getAuthor()
						+ " on "
						+ DateConverter.ParseStringToDetailDateFormat(trackReviewDetail.getPub_date_timestamp()));

				detailDate.setText(DateConverter.ParseStringToDateFormat(trackReviewDetail.getPub_date_timestamp()));

				// The audio fields come from the list row, not the detail row. Only a non-empty
				// URL turns on the audio strip, which shows the author as the artist line.
				TrackReviews track = TrackReviewsDAO.getDao(getBaseContext()).fetchByPkId(pkVal);
				if (track.getAudio_url().length() != 0) {
					fmDetail = true;
					mediaUrl = track.getAudio_url();
					mediaDuration = track.getAudio_duration();
					fmArtist.setText(trackReviewDetail.getAuthor());
					fmTitle.setText(trackReviewDetail.getTitle());
				}

			} else {
				detailFound = false;
				Toast.makeText(this, "Detail Not Found", Toast.LENGTH_SHORT).show();
			}
			break;

		case TOP_STORIES_LIST:

			TopStorieDetail topStorieDetail = TopStorieDetailDAO.getDao(getBaseContext()).fetchByPkId(pkVal);
			if (topStorieDetail != null) {

				title.setText(topStorieDetail.getTitle());
				detailDate.setText(DateConverter.ParseStringToDateFormat(topStorieDetail.getPub_date_timestamp()));
				LoadImageInBackground.getInstance().load(detailImage, topStorieDetail.getImage(), true, 0, 0);
				detailImageUrl.add(topStorieDetail.getImage());
				content.setText(Html.fromHtml(topStorieDetail.getContent()));

				postedAuthor.setText("Posted by "
						+ topStorieDetail.getAuthor()
						+ " on "
						+ DateConverter.ParseStringToDetailDateFormat(topStorieDetail
								.getPub_date_timestamp()));

				TopStories news = TopStoriesDAO.getDao(getBaseContext())
						.fetchByPkId(pkVal);

				if (news.getAudio_url().length() != 0) {
					fmDetail = true;
					mediaUrl = news.getAudio_url();
					mediaDuration = news.getAudio_duration();
					fmArtist.setText(topStorieDetail.getAuthor());
					fmTitle.setText(topStorieDetail.getTitle());
				}

			} else {
				detailFound = false;
				Toast.makeText(this, "Detail Not Found", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case ALBUM_REVIEW_LIST:
		case BEST_NEW_MUSIC_ALBUM_LIST:
		case BEST_NEW_MUSIC_TRACK_LIST:
		case BEST_NEW_MUSIC_REISSUE_LIST:
			// Album-type details always hide the now-playing button and never check for audio, so
			// fmDetail stays false for them.
			nowPlaying.setVisibility(Button.INVISIBLE);
			AlbumReviewDetail albumReviewDetail = AlbumReviewsDetailDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			if (albumReviewDetail != null) {
				title.setText(albumReviewDetail.getTitle());

				artists.setText(albumReviewDetail.getArtists());

				rating.setText(albumReviewDetail.getRating());
				if (albumReviewDetail.getBestnewmusic().equalsIgnoreCase("true")) {
					bestnewmusic.setImageResource(R.drawable.bnm_sticker_large_album);
				}
				LoadImageInBackground.getInstance().load(detailImage,
						albumReviewDetail.getImage(), true, 100, 100);
				detailImageUrl.add(albumReviewDetail.getImage());
				content.setText(Html.fromHtml(albumReviewDetail.getContent()));

				postedAuthor.setText("Posted by "
						+ albumReviewDetail.getAuthor()
						+ " on "
						+ DateConverter.ParseStringToDetailDateFormat(albumReviewDetail
								.getPub_date_timestamp()));

				detailDate.setText(DateConverter
						.ParseStringToDateFormat(albumReviewDetail
								.getPub_date_timestamp()));
			} else {
				detailFound = false;
				Toast.makeText(this, "Detail Not Found", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case FEATURES_LIST:

			FeatureDetail featureDetail = FeaturesDetailDAO.getDao(getBaseContext()).fetchByPkId(pkVal);
			if (featureDetail != null) {

				title.setText(featureDetail.getTitle());
				detailDate.setText(DateConverter.ParseStringToDateFormat(featureDetail.getPub_date_timestamp()));
				LoadImageInBackground.getInstance().load(detailImage, featureDetail.getImage(), true, 0, 0);
				detailImageUrl.add(featureDetail.getImage());
				// The regex strips img tags that close with "/>". For example, in `<img
				// src="x.jpg" />` the `[^>]*` matches `src="x.jpg"`, `[^/]` matches the space, and
				// `/>` closes it. A tag closed by ">" alone, such as `<img src="x">`, is left in
				// the text.
				content.setText(Html.fromHtml(featureDetail.getContent().toString()
						.replaceAll("<img[^>]*[^/]/>", "")));

				postedAuthor.setText("Posted by "
						+ featureDetail.getAuthor()
						+ " on "
						+ DateConverter.ParseStringToDetailDateFormat(featureDetail.getPub_date_timestamp()));

				Features features = FeaturesDAO.getDao(getBaseContext()).fetchByPkId(pkVal);
				if (features.getAudio_url().length() != 0) {
					fmDetail = true;
					mediaUrl = features.getAudio_url();
					mediaDuration = features.getAudio_duration();
					fmArtist.setText(featureDetail.getAuthor());
					fmTitle.setText(featureDetail.getTitle());
				}
			} else {
				detailFound = false;
				Toast.makeText(this, "Detail Not Found", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			break;
		}

		// if the detail is found then add the values and display on
		// the detail screen
		if (detailFound) {
			switch (enumVal) {
			case TRACK_REVIEW_LIST:
			case ALBUM_REVIEW_LIST:
			case BEST_NEW_MUSIC_ALBUM_LIST:
			case BEST_NEW_MUSIC_TRACK_LIST:
			case BEST_NEW_MUSIC_REISSUE_LIST:

				// Review layout: the image sits on the left, next to a vertical column of artists,
				// title, date, then a row holding the rating badge and the sticker.
				LinearLayout topLayout = new LinearLayout(this);
				topLayout.setPadding(10, 10, 10, 10);
				topLayout.addView(detailImage);
				LinearLayout subTopLayout = new LinearLayout(this);
				subTopLayout.setOrientation(LinearLayout.VERTICAL);
				subTopLayout.addView(artists);
				subTopLayout.addView(title);
				subTopLayout.addView(detailDate);
				topLayout.addView(subTopLayout);

				// Rating
				LinearLayout ratingLayout = new LinearLayout(this);
				subTopLayout.addView(ratingLayout);
				// A rating of "0" is not shown. The sticker is still added after it, with an empty
				// drawable when the flag is false.
				if (!rating.getText().toString().equalsIgnoreCase("0")) {
					rating.setPadding(0, 2, 0, 2);
					rating.setBackgroundResource(R.drawable.bg_rating);
					rating.setGravity(Gravity.CENTER);
					ratingLayout.addView(rating);
					ratingLayout.setPadding(10, 0, 0, 0);
				}
				// Bestnewmusic
				ratingLayout.addView(bestnewmusic);

				detailLayout.addView(topLayout);

				detailLayout
						.addView(
								addPitchfork,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));

				// Divider
				detailLayout.addView(divider);
				detailLayout.addView(content);

				// FM
				if (fmDetail) {
					// FMHeader
					LinearLayout fmArticleLayout = new LinearLayout(this);
					fmArticleLayout.setPadding(10, 10, 10, 10);
					fmArticleLayout.setGravity(Gravity.CENTER);
					detailLayout.addView(fmArticleLayout);
					fmArticleLayout
							.setBackgroundResource(R.drawable.bg_subheader_320);
					fmArticleLayout.addView(fmTrackPlay);
					LinearLayout articleName = new LinearLayout(this);
					articleName.setPadding(3, 0, 3, 0);
					articleName.setOrientation(LinearLayout.VERTICAL);
					articleName.addView(fmArtist);
					articleName.addView(fmTitle);
					fmArticleLayout.addView(articleName);
					((LinearLayout.LayoutParams) articleName
							.getLayoutParams()).weight = 1;

					fmArticleLayout.addView(addPlaylist);
				}

				detailLayout.addView(postedAuthor);

				// Re-assignment the text appearance to
				// align views
				artists.setTextAppearance(this,
						R.style.DetailHeaderTextViewStyle);
				artists.setPadding(10, 0, 10, 0);
				title.setTextAppearance(this,
						R.style.DetailFirstSubHeaderTextViewStyle);
				title.setPadding(10, 0, 10, 0);
				break;

			case TOP_STORIES_LIST:
			case FEATURES_LIST:
				// Story and feature layout: title, date, divider, a 10 px spacer, the bookmark
				// button, the centred image, content, the optional audio strip, then the footer.
				detailLayout.addView(title);
				detailLayout.addView(detailDate);

				// Divider
				detailLayout.addView(divider);

				// Spacer
				LinearLayout dividerLayout = new LinearLayout(this);
				dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				dividerLayout.getLayoutParams().height = 10;
				detailLayout.addView(dividerLayout);

				detailLayout
						.addView(
								addPitchfork,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
				// The margins are set on the params object that addView just attached, so they
				// apply at the next layout pass.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addPitchfork
						.getLayoutParams();
				params.setMargins(10, 8, 10, 8);

				// Image
				imageLayout = new LinearLayout(this);
				imageLayout.removeView(detailImage);
				imageLayout.addView(detailImage);
				imageLayout.setPadding(10, 0, 10, 0);
				imageLayout.setGravity(Gravity.CENTER);
				detailLayout.addView(imageLayout);

				detailLayout.addView(content);

				// FM
				if (fmDetail) {
					// FMHeader
					LinearLayout fmArticleLayout = new LinearLayout(this);
					fmArticleLayout.setPadding(10, 10, 10, 10);
					fmArticleLayout.setGravity(Gravity.CENTER);
					detailLayout.addView(fmArticleLayout);
					fmArticleLayout
							.setBackgroundResource(R.drawable.bg_subheader_320);
					fmArticleLayout.addView(fmTrackPlay);
					LinearLayout articleName = new LinearLayout(this);
					articleName.setPadding(3, 0, 3, 0);
					articleName.setOrientation(LinearLayout.VERTICAL);
					articleName.addView(fmArtist);
					articleName.addView(fmTitle);
					fmArticleLayout.addView(articleName);
					((LinearLayout.LayoutParams) articleName
							.getLayoutParams()).weight = 1;

					fmArticleLayout.addView(addPlaylist);
				}

				detailLayout.addView(postedAuthor);
				break;
			}
		}
		// Reached whether or not the row was found, so both outcomes close the loading dialog.
		customDialog.dismiss();
	}

	/**
	 * Method to bookmark the article so it shows up in My Pitchfork
	 */
	public void addToMyPitchfork() {

		// The bookmark is the text "1" written on the list row, which is then saved by its row id.
		// The three best-new-music types reach default: no row is written, yet the toast below
		// still appears.
		switch (enumVal) {
		case TRACK_REVIEW_LIST:
			TrackReviews trackReviews = TrackReviewsDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			trackReviews.setBookmark("1");
			TrackReviewsDAO.getDao(getBaseContext()).update(trackReviews,
					trackReviews.getId());
			break;

		case TOP_STORIES_LIST:
			TopStories topStories = TopStoriesDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			topStories.setBookmark("1");
			TopStoriesDAO.getDao(getBaseContext()).update(topStories,
					topStories.getId());
			break;

		case ALBUM_REVIEW_LIST:
			AlbumReviews albumReviews = AlbumReviewsDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			albumReviews.setBookmark("1");
			AlbumReviewsDAO.getDao(getBaseContext()).update(albumReviews,
					albumReviews.getId());
			break;

		case FEATURES_LIST:
			Features features = FeaturesDAO
					.getDao(getBaseContext()).fetchByPkId(pkVal);
			features.setBookmark("1");
			FeaturesDAO.getDao(getBaseContext()).update(features,
					features.getId());
			break;

		default:
			break;

		}
		Toast.makeText(this, "Added to My Pitchfork", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Method to increase the font size of the detail
	 */
	public void textLarge() {

		// Font steps stay between -6 and 6, so at most six steps in each direction. getTextSize() is
		// in pixels, so the new size is set in pixels too.
		if (textSize < 6) {
			// Each call adds 1 px to four views. From step 0, six calls raise each size by 6 px;
			// the seventh call changes nothing.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 1);
			detailDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailDate.getTextSize() + 1);
			content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getTextSize() + 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() + 1);
			textSize = textSize + 1;
		}
	}

	/**
	 * Method to decrease the font size of the detail
	 */
	public void textReduce() {

		// This mirrors textLarge. A 14 px size goes down to 8 px after six calls, where the -6
		// limit stops further steps.
		if (textSize > -6) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() - 1);
			detailDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailDate.getTextSize() - 1);
			content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getTextSize() - 1);
			postedAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, postedAuthor.getTextSize() - 1);
			textSize = textSize - 1;
		}
	}

	/**
	 * Method to get the next article while staying on the same screen
	 */
	public void nextArticle() {
		// getDetail rebuilds the views at their default size, so the step counter returns to 0 to
		// match. With 5 ids and position 4, the toast is shown and nothing is fetched.
		textSize = 0;
		if (position != -1) {
			if (position < pkValues.length - 1) {
				position += 1;
				pkVal = pkValues[(int) position];
				getDetail();
			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Method to get the previous article while staying on the same screen
	 */
	public void previousArticle() {
		textSize = 0;
		// At position 0, or with no id array (position -1), there is no previous article. The
		// first case shows a toast; the second does nothing.
		if (position != -1) {
			if (position > 0) {
				position -= 1;
				pkVal = pkValues[(int) position];
				getDetail();
			} else {
				Toast.makeText(this, "No Article To Show", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Item ids that the click listener switches on; they only need to differ from one another.
	 */
	final int EMAILID = 1;
	final int FACEBOOKID = 2;
	final int TWITTERID = 3;
	final int CANCEL = 4;

	/**
	 * Method display the context menu to the user on share
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu is rebuilt each time it opens, since onClick calls openContextMenu for every
		// tap on share.
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle("Share Content");
		// No item has a group or an order, so they appear in insertion order.
		MenuItem email = menu.add(Menu.NONE, EMAILID, Menu.NONE, "EMail").setIcon(
				R.drawable.btn_done);
		MenuItem facebook = menu.add(Menu.NONE, FACEBOOKID, Menu.NONE, "Share on Facebook");
		MenuItem twitter = menu.add(Menu.NONE, TWITTERID, Menu.NONE, "Post to Twitter");
		MenuItem cancel = menu.add(Menu.NONE, CANCEL, Menu.NONE, "Cancel");
		email.setOnMenuItemClickListener(ctxMenuListener);
		facebook.setOnMenuItemClickListener(ctxMenuListener);
		twitter.setOnMenuItemClickListener(ctxMenuListener);
		cancel.setOnMenuItemClickListener(ctxMenuListener);
	}

	/**
	 * Handler for the context menu. Implements the appropriate intents for the
	 * menu.
	 */
	MenuItem.OnMenuItemClickListener ctxMenuListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {

			// Returning true marks the click as handled. Cancel returns false, so the menu's
			// default item handling still runs.
			boolean status = false;

			switch (item.getItemId()) {
			case EMAILID:

				// To display dialog to the user for enter the email

				String mailSubject = "Check this cool Song!..";
				String mailBody = "I like this song really";
				new ShareEmail(HomeDetailScreen.this, mailSubject, mailBody);
				status = true;
				break;

			case FACEBOOKID:
				// The Facebook and Twitter screens are started with no extras, so no article data
				// reaches them.
				startActivity(new Intent(HomeDetailScreen.this,
						ShareFacebook.class));
				status = true;
				break;

			case TWITTERID:
				startActivity(new Intent(HomeDetailScreen.this,
						ShareTwitter.class));
				status = true;
				break;

			case CANCEL:
				break;

			}
			return status;
		}
	};

	/**
	 * Method to handle the onkeylistener events
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back() runs first, so the cache cleanup and the finish request happen before the
		// superclass handles the key. The superclass result is still returned.
		switch (keyCode) {
		// on back
		case KeyEvent.KEYCODE_BACK:
			back();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Method to handle the back button of the detail page
	 */
	private void back() {

		// delete the images from the cache when going back
		for (int i = 0; i < detailImageUrl.size(); i++) {
			LoadImageInBackground.getInstance()
					.deleteFromCache(detailImageUrl.get(i));
		}

		// detach the player views from this screen
		playerLayout.removeAllViews();

		// back to the previous screen
		finish();
	}

	/**
	 * Listener for all the views in the detail screen
	 */
	@Override
	public void onClick(View v) {

		// back button
		if (v == back) {
			back();
		}
		// increase font size
		if (v == textLarge) {
			textLarge();
		}
		// decrease font size
		if (v == textReduce) {
			textReduce();
		}
		// next article
		if (v == nextArticle) {
			nextArticle();
		}
		// previous article
		if (v == previousArticle) {
			previousArticle();
		}
		// on click of share button
		if (v == share) {
			// Registering on every tap is enough for openContextMenu, which then calls
			// onCreateContextMenu to build the menu.
			registerForContextMenu(v);
			openContextMenu(v);
		}
		// on click of nowplaying button
		if (v == nowPlaying) {
			// This toggles the player between GONE and VISIBLE, swapping the button's icon to
			// match. The first tap hides the player unless the layout file starts it as GONE.
			if (playerLayout.getVisibility() == View.GONE) {
				nowPlaying.setBackgroundResource(R.drawable.btn_hide);
				playerLayout.setVisibility(View.VISIBLE);
			} else {
				nowPlaying.setBackgroundResource(R.drawable.icon_nowplaying);
				playerLayout.setVisibility(View.GONE);
			}
		}

		if (v == addPitchfork) {
			addToMyPitchfork();
		}

		if (v == fmTrackPlay) {
			// The shared player's fields are set before its play button is clicked, so playback
			// uses this article's URL and length. The seek bar's maximum is the length in seconds,
			// so its progress counts seconds.
			MainScreen.fmPlayerView.mediaUrl = mediaUrl;
			// The duration is whole seconds as text; an empty or non-numeric one counts as 0.
			MainScreen.fmPlayerView.mediaLengthInSec = mediaDuration.matches("\\d{1,9}")
					? Integer.parseInt(mediaDuration) : 0;
			MainScreen.fmPlayerView.title.setText(fmTitle.getText());
			MainScreen.fmPlayerView.artistName.setText(fmArtist.getText());
			MainScreen.fmPlayerView.pkVal = pkVal;
			MainScreen.fmPlayerView.enumVal = enumVal;
			MainScreen.fmPlayerView.seekBar.setProgress(0);
			MainScreen.fmPlayerView.seekBar
					.setMax(MainScreen.fmPlayerView.mediaLengthInSec);
			MainScreen.fmPlayerView.startStreamed = 0;
			MainScreen.fmPlayerView.onClick(MainScreen.fmPlayerView.playButton);
			Toast.makeText(this, "Streaming.. Please wait", Toast.LENGTH_LONG)
					.show();

			// Tapping play makes the now-playing button visible even where showDetail hid it.
			nowPlaying.setVisibility(Button.VISIBLE);
			// Formats the length as mm:ss, padding minutes and seconds below 10 with a zero,
			// across four cases that cover every split. For example, 125 s gives "02:05", 754 s
			// gives "12:34", and 600 s falls into the third case to give "10:00".
			if (MainScreen.fmPlayerView.mediaLengthInSec / 60 < 10
					&& MainScreen.fmPlayerView.mediaLengthInSec % 60 < 10) {
				MainScreen.fmPlayerView.playerStaticTime
						.setText("0" + MainScreen.fmPlayerView.mediaLengthInSec
								/ 60 + ":0"
								+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			} else if (MainScreen.fmPlayerView.mediaLengthInSec / 60 < 10
					&& MainScreen.fmPlayerView.mediaLengthInSec % 60 > 9) {
				MainScreen.fmPlayerView.playerStaticTime
						.setText("0"
								+ MainScreen.fmPlayerView.mediaLengthInSec / 60
								+ ":" + MainScreen.fmPlayerView.mediaLengthInSec
								% 60);
			} else if (MainScreen.fmPlayerView.mediaLengthInSec / 60 > 9
					&& MainScreen.fmPlayerView.mediaLengthInSec % 60 < 10) {
				MainScreen.fmPlayerView.playerStaticTime
						.setText(MainScreen.fmPlayerView.mediaLengthInSec / 60
								+ ":0"
								+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			} else {
				MainScreen.fmPlayerView.playerStaticTime
						.setText(MainScreen.fmPlayerView.mediaLengthInSec / 60
								+ ":"
								+ MainScreen.fmPlayerView.mediaLengthInSec % 60);
			}
		}

		// The player's add-to-playlist button receives this article's id and list type, then its
		// click is simulated.
		if (v == addPlaylist) {
			MainScreen.fmPlayerView.pkVal = pkVal;
			MainScreen.fmPlayerView.enumVal = enumVal;
			MainScreen.fmPlayerView.onClick(MainScreen.fmPlayerView.addFMPlaylist);
		}
	}

	/**
	 * Shown in onCreate, dismissed at the end of showDetail.
	 */
	Dialog customDialog;
	/**
	 * Reset to true by getDetail and cleared by showDetail when the detail row is missing; it
	 * decides whether anything is laid out.
	 */
	Boolean detailFound = true;
	/**
	 * Read only by back(), which deletes these URLs from the image cache.
	 */
	private ArrayList<String> detailImageUrl = new ArrayList<String>();
}
