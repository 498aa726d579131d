/*
 * Builds the TV tab: a horizontally scrolling strip of four section tags between two arrow
 * buttons, above a content area. The content area shows Latest TV, the show list, music videos or
 * a playlist. On a first init it shows a blocking loading dialog and starts three background
 * parsers, handing each this view. refresh later builds the strip and the Latest TV list from
 * stored rows. Tapping a tag sets currentView, restyles the strip through subNavFocus and swaps
 * the content. Tapping a show replaces the content with its episode view and hides the strip; the
 * header's left button then brings back the show list.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.PitchTVListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVShowsTagAdapter;
import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.parser.TVParser;
import org.pellero.pitchfork.parser.TagParser;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsTagDAO;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class PitchTVView extends SubView implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Loading dialog created on a first init; addLatestTV dismisses it on both its empty path and
	 * its normal path.
	 */
	private Dialog customDialog;
	/**
	 * Index of the selected tag; subNavFocus highlights the tag at this index.
	 */
	private int currentView = LATEST_TV_POS;
	MainScreen mainScreen;
	HorizontalScrollView hsView;
	Activity activity;
	LinearLayout contentLayout, subNavLayout;
	/**
	 * These must equal each tag's index in tagsName and in the tags arrays, since onClick and
	 * subNavFocus index by them.
	 */
	public static final int LATEST_TV_POS = 0;
	public static final int SHOWS_POS = 1;
	public static final int MUSIC_VIDEOS_POS = 2;
	public static final int MY_TV_PLAYLIST_POS = 3;
	/**
	 * Gate for refresh: while it is below 1, a call only counts it up and returns.
	 */
	int startIndex = 0;

	/**
	 * Recreated by every refresh; onClick and subNavFocus compare or index these directly.
	 */
	TextView[] tags, leftTags, rightTags;
	TextView leftArrow, rightArrow;
	Typeface boldTypeface, timesTypeface;

	/**
	 * Tag labels, also used in the empty-list toasts.
	 */
	String[] tagsName = { "Latest TV", "Shows", "Music Videos",
			"My TV Playlist" };
	/**
	 * Latest TV beans in display order, separators excluded; onItemClick sends all their keys to
	 * the detail screen.
	 */
	ArrayList<PitchforkTV> pTVList = new ArrayList<PitchforkTV>();

	public PitchTVView(Context context) {
		super(context);
	}

	public PitchTVView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void createOptionsMenu(Menu arg0) {
	}

	@Override
	public void hideNotify() {
	}

	/**
	 * Resets the header to the TV logo with both header buttons hidden, and always selects Latest
	 * TV.
	 */
	@Override
	public void init(Activity activity, Bundle data) {
		super.init(activity, data);
		this.activity = activity;
		mainScreen = (MainScreen) activity;

		this.setOrientation(LinearLayout.VERTICAL);
		mainScreen.getHeaderLeftBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderRightBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderCenterText().setText("");
		mainScreen.getHeaderCenterText().setBackgroundResource(
				R.drawable.logo_tv_navigationbar);

		startIndex = 0;
		timesTypeface = Typeface.createFromAsset(activity.getAssets(),
				"fonts/TIMES.TTF");
		boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

		currentView = LATEST_TV_POS;
		// With no children the view is new, so the dialog is shown and the fetches start. With
		// children the strip already exists, so startIndex 1 lets refresh rebuild at once from
		// stored data.
		if (this.getChildCount() == 0) {
			customDialog = new Dialog(activity);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.dialog);
			customDialog.setCancelable(false);
			customDialog.show();
			TVParser pfTVParser = new TVParser(activity);
			// The three tasks run independently. The dialog is not cancelable and stays up until
			// addLatestTV dismisses it.
			pfTVParser.execute(new TVParser.Payload(TVParser.TVAsyncTask.LatestTV, new Object[] { this }));

			// Fill Pitchfork Shows Tag Table
			new TagParser(activity).execute(new TagParser.Payload(TagParser.TagAsyncTask.PitchforkTVShows, new Object[] { this }));

			// Fill Pitchfork Shows Episodes Table for Music Video
			pfTVParser = new TVParser(activity);
			pfTVParser.execute(new TVParser.Payload(TVParser.TVAsyncTask.MusicVideo, new Object[] { this }));
		} else {
			startIndex = 1;
			refresh();
		}

	}

	/**
	 * Tears down and rebuilds the whole tab. From a fresh init startIndex is 0, so the first call
	 * only raises it to 1 and the second call builds. After a re-init it is already 1, so the
	 * first call builds.
	 */
	public void refresh() {
		if (startIndex < 1) {
			startIndex++;
			return;
		}
		
		// Clearing first keeps repeated refreshes from stacking a second strip and content area.
		this.removeAllViews();

		hsView = new HorizontalScrollView(activity);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);
		hsView.setPadding(5, 0, 5, 0);

		LinearLayout ll = new LinearLayout(activity);
		hsView.addView(ll);

		// Parallel arrays: each tag is added between its own left and right cap views, in the
		// order left, tag, right. subNavFocus relies on the same index in all three.
		tags = new TextView[tagsName.length];
		leftTags = new TextView[tagsName.length];
		rightTags = new TextView[tagsName.length];
		for (int i = 0; i < tags.length; i++) {

			tags[i] = new TextView(activity);
			tags[i].setText(tagsName[i]);
			tags[i].setOnClickListener(this);
			tags[i].setPadding(9, 0, 9, 0);
			tags[i].setTextColor(Color.WHITE);
			// Every tag starts with white text on the middle background; subNavFocus, called right
			// after the loop, overrides this for each tag.
			tags[i].setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
			tags[i].setTypeface(boldTypeface);

			leftTags[i] = new TextView(activity);
			rightTags[i] = new TextView(activity);

			ll.addView(leftTags[i]);
			ll.addView(tags[i]);
			ll.addView(rightTags[i]);
		}
		subNavFocus(); // For default view: Latest TV

		leftArrow = new TextView(activity);
		leftArrow.setBackgroundResource(R.drawable.btn_subnav_prev);
		leftArrow.setClickable(true);
		leftArrow.setOnClickListener(this);
		rightArrow = new TextView(activity);
		rightArrow.setBackgroundResource(R.drawable.btn_subnav_next);
		rightArrow.setClickable(true);
		rightArrow.setOnClickListener(this);

		subNavLayout = new LinearLayout(activity);
		subNavLayout.setPadding(10, 0, 10, 0);
		subNavLayout.setBackgroundResource(R.drawable.bg_subnav);
		subNavLayout.setGravity(Gravity.CENTER);
		subNavLayout.addView(leftArrow);
		subNavLayout.addView(hsView);
		// Once hsView is added here it has LinearLayout params, so the cast below holds. Weight 1
		// lets the strip take the width left between the two arrows; it must follow addView, which
		// creates those params.
		subNavLayout.addView(rightArrow);
		((LinearLayout.LayoutParams) hsView.getLayoutParams()).weight = 1;

		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		this.addView(subNavLayout);
		this.addView(contentLayout);

		// Runs only after contentLayout is attached, since addLatestTV adds its list into it.
		addLatestTV();

		// Returns false so the touch still reaches the scroll view. The left arrow is shown or
		// hidden from the scroll position at each touch event.
		hsView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (hsView.getScrollX() == 0) {
					leftArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// A new scroll view starts at scrollX 0, so the left arrow starts hidden.
		if (hsView.getScrollX() == 0)
			leftArrow.setVisibility(View.GONE);
		else
			leftArrow.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills contentLayout with Latest TV rows, grouped the same way as the episode list: one
	 * separator per distinct date, followed by that day's rows newest first.
	 */
	public void addLatestTV() {

		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);

		ArrayList<LinearLayout> arrVList = new ArrayList<LinearLayout>();
		pTVList.clear();
		PitchforkTV pTV = null;
		String[] arrDate = PitchforkTVDAO.getDao(activity).distinctDate(
				"crt_date");

		// No dates at all: the dialog is dismissed and nothing is added to contentLayout.
		if (arrDate == null) {
			Toast.makeText(activity, "No "
					+ tagsName[PitchTVView.LATEST_TV_POS] + " Records Found",
					Toast.LENGTH_SHORT).show();
			customDialog.dismiss();
			return;
		}

		ArrayList<PitchforkTV> arrPTVList;
		// For a date D the criterion is crt_date like 'D%'; sqlEscapeString adds the quotes and
		// escapes any quote inside D.
		for (int i = 0; i < arrDate.length; i++) {
			// Fetch All Pitchfork TV List
			arrPTVList = PitchforkTVDAO.getDao(activity)
					.fetchAllWithCriteria("crt_date like " + DatabaseUtils.sqlEscapeString(arrDate[i] + "%"),
							null, null, "crt_date_timestamp desc");
			if (arrPTVList.size() > 0) {
				pTV = arrPTVList.get(0);

				// Add Separator
				// Create Seperator For Each Date Group
				SeperatorLayout sl = new SeperatorLayout(activity,
						DateConverter.ParseStringToSeperateDateFormat(pTV
								.getPub_date_timestamp()), timesTypeface);
				arrVList.add(sl);

				// Add Pitchfork TV List
				PitchforkTVAdapter pTVAdapter = new PitchforkTVAdapter(
						arrPTVList, activity);
				arrVList.addAll(pTVAdapter.getAllViews());

				// Only beans go in here, so its indices skip the separators.
				pTVList.addAll(arrPTVList);
			}

		}

		PitchTVListViewAdapter pTVListViewAdapter = new PitchTVListViewAdapter(
				arrVList);
		hvList.setAdapter(pTVListViewAdapter);
		hvList.setOnItemClickListener(this);

		contentLayout.addView(hvList);

		customDialog.dismiss(); // Dismiss Loading Progress Box

		// Dates that all yield empty groups still give an empty list, which is caught here.
		if (hvList.getCount() == 0)
			Toast.makeText(activity,
					"No " + tagsName[PitchTVView.LATEST_TV_POS] + " Records Found",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the list of shows from the tag table and makes the strip visible again after an
	 * episode view has hidden it. Callers set currentView to SHOWS_POS first, because subNavFocus
	 * highlights by it.
	 */
	public void addShows() {
		this.subNavFocus();
		this.subNavLayout.setVisibility(View.VISIBLE);
		this.contentLayout.removeAllViews();
		// Hides the back button that an episode view makes visible.
		mainScreen.getHeaderLeftBtn().setVisibility(View.INVISIBLE);

		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);

		PitchforkTVShowsTagAdapter pfTVShowsTagAdapter = new PitchforkTVShowsTagAdapter(
				PitchforkTVShowsTagDAO.getDao(activity).fetchAll(), activity);
		hvList.setAdapter(pfTVShowsTagAdapter);

		contentLayout.addView(hvList);
		
		hvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				subNavLayout.setVisibility(View.GONE);
				contentLayout.removeAllViews();
				// The episode view changes the header and starts its own download. The strip stays
				// hidden until addShows runs again.
				contentLayout.addView(new PitchTVShowEpisodesView(activity, position + 1));
			}
		});

		if (hvList.getCount() == 0)
			Toast.makeText(activity, "No " + tagsName[PitchTVView.SHOWS_POS]
					+ " Found", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the Latest TV list registers this listener; the show list has its own, so the
		// adapter here is a PitchTVListViewAdapter.
		PitchTVListViewAdapter tvLVA = (PitchTVListViewAdapter) parent
				.getAdapter();
		if (!tvLVA.isSeperator(position)) // If View is not separator layout
		{
			PitchforkTVAdapter pTVAdapter = new PitchforkTVAdapter(pTVList,
					activity);

			Intent i = new Intent();
			// The keys of all Latest TV items, plus the tapped one, go to the detail screen tagged
			// as LATEST_TV_LIST.
			i.putExtra("DETAIL_ARRAY", pTVAdapter.getPkValues());
			i.putExtra("BEANTYPE", PitchTVPageEnum.LATEST_TV_LIST);

			BaseBeanView ptfTV = (BaseBeanView) view;

			i.putExtra("PK_VALUE", ptfTV.getBean().getPk());
			i.setClass(activity, TVDetailScreen.class);
			activity.startActivity(i);
			view.setBackgroundResource(R.drawable.bg_readcell_xml);
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view against the tags by identity; the first match handles it and
		// breaks. Arrow clicks match no tag and fall through to the checks below.
		for (int i = 0; i < tags.length; i++) {
			if (v == tags[PitchTVView.LATEST_TV_POS]) {
				currentView = PitchTVView.LATEST_TV_POS;
				this.subNavFocus();
				contentLayout.removeAllViews();
				addLatestTV();
				break;
			} else if (v == tags[PitchTVView.SHOWS_POS]) {
				currentView = PitchTVView.SHOWS_POS;
				this.subNavFocus();
				addShows();
				break;
			} else if (v == tags[PitchTVView.MUSIC_VIDEOS_POS]) {
				currentView = PitchTVView.MUSIC_VIDEOS_POS;
				this.subNavFocus();
				contentLayout.removeAllViews();
				// Music videos and the playlist are each shown by their own view inside
				// contentLayout.
				contentLayout.addView(new PitchTVMusicView(activity));
				break;
			} else if (v == tags[PitchTVView.MY_TV_PLAYLIST_POS]) {
				currentView = PitchTVView.MY_TV_PLAYLIST_POS;
				contentLayout.removeAllViews();
				contentLayout
						.addView(new PitchTVMyTVPlaylistView(activity));
				this.subNavFocus();
				break;
			}
		}

		if (v == leftArrow) {
			// Scrolls back 30 pixels and hides the left arrow at 0. The right arrow is always
			// shown again after moving left.
			hsView.scrollBy(-30, 0);
			if (hsView.getScrollX() == 0) {
				leftArrow.setVisibility(View.GONE);
			}
			rightArrow.setVisibility(View.VISIBLE);
		} else if (v == rightArrow) {
			// Probes for the right end: step 30, read X, step 30 more, read again, go back to the
			// first read. HorizontalScrollView clamps scrolling. For example, with max 50 and
			// scrollX already 50, both reads are 50, so the arrow is hidden and the final +30 keeps
			// the view at 50.
			hsView.scrollBy(30, 0);
			int firstScrollX = hsView.getScrollX();
			hsView.scrollBy(30, 0);
			int secondScrollX = hsView.getScrollX();
			hsView.scrollTo(firstScrollX, 0);
			if (firstScrollX == secondScrollX) {
				rightArrow.setVisibility(View.GONE);
				hsView.scrollBy(30, 0);
			}
			// Any position past 0 means the strip can scroll back, so the left arrow appears.
			if (hsView.getScrollX() != 0) {
				leftArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Gives the tag at currentView no padding, black text and the selected left, middle and right
	 * backgrounds. Every other tag gets padding, white text and no backgrounds. It reads the
	 * arrays that refresh builds, so it cannot run before them.
	 */
	public void subNavFocus() {
		for (int i = 0; i < tags.length; i++) {
			if (i == currentView) {
				tags[currentView].setPadding(0, 0, 0, 0);
				// Change Text Color to Black
				tags[currentView].setTextColor(Color.BLACK);
				tags[currentView].setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
				leftTags[currentView]
						.setBackgroundResource(R.drawable.btn_subnav_android_selected_left);
				rightTags[currentView]
						.setBackgroundResource(R.drawable.btn_subnav_android_selected_right);
			} else {
				tags[i].setPadding(9, 0, 9, 0);
				tags[i].setTextColor(Color.WHITE);
				tags[i].setBackgroundDrawable(null);
				leftTags[i].setBackgroundDrawable(null);
				rightTags[i].setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Handles the back button from an episode view. It restores the TV header as init does and
	 * returns to the show list with the Shows tag highlighted.
	 */
	@Override
	public void headerLeftBtnPressed() {
		mainScreen.getHeaderLeftBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderRightBtn().setVisibility(View.INVISIBLE);
		mainScreen.getHeaderCenterText().setText("");
		mainScreen.getHeaderCenterText().setBackgroundResource(
				R.drawable.logo_tv_navigationbar);

		currentView = PitchTVView.SHOWS_POS;
		addShows();
	}

	@Override
	public void headerRightBtnPressed() {
	}

	@Override
	public void persist(Bundle arg0) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void showNotify() {
	}

}
