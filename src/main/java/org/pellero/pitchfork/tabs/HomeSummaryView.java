/*
 * Builds the home tab: a search bar above a ListView whose rows are section headers, item rows and
 * footers for top stories, album reviews, playlist tracks and features, plus three fixed
 * best-new-music rows. The constructor fills each section from its DAO by walking publication-date
 * prefixes and fetching items date by date until the section's limit is reached. It also keeps the
 * fetched beans in tsList, arList, trList and ftList. onItemClick reads those lists later, so that
 * a detail launch can pass the keys of every item in the clicked section. Header, footer and
 * best-new-music clicks go to the parent HomeView through setContent instead.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.AlbumReviewsAdapter;
import org.pellero.pitchfork.adapter.FeaturesAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.TopStoriesAdapter;
import org.pellero.pitchfork.adapter.TrackReviewsAdapter;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.bean.view.BestNewMusicLayout;
import org.pellero.pitchfork.bean.view.HomeTopStoriesItemView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HeaderLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;

/**
 * This class creates the Home page summary view, and add the click listener to each section.
 * It also creates the search editText and button in the beginning part of the view. 
 * 
 *
 */public class HomeSummaryView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Home ListView to hold all Home page view items
	 */
	ListView hvList;
	
	/**
	 * Application context
	 */
	Context context;
	
	/**
	 * Reference to the HomeView(parent)
	 */
	HomeView parent;
	
	/**
	 * Typeface used for the section header
	 */
	Typeface timesTypeface;
	
	/**
	 * Top stories adapter
	 */
	TopStoriesAdapter tsAdapter;
	
	/**
	 * Album reviews adapter
	 */
	AlbumReviewsAdapter arAdapter;
	
	/**
	 * Track reviews adapter
	 */
	TrackReviewsAdapter trAdapter;
	
	/**
	 * Features adapter
	 */
	FeaturesAdapter ftAdapter;
	
	/**
	 * ArrayList holding top stories
	 */
	ArrayList<TopStories> tsList = new ArrayList<TopStories>();
	
	/**
	 * ArrayList holding album reviews
	 */
	ArrayList<AlbumReviews> arList = new ArrayList<AlbumReviews>();
	
	/**
	 * ArrayList holding track reviews
	 */
	ArrayList<TrackReviews> trList = new ArrayList<TrackReviews>();
	
	/**
	 * ArrayList holding features
	 */
	ArrayList<Features> ftList = new ArrayList<Features>();
	
	/**
	 * Editext for search
	 */
	EditText searchEditText;
	
	/**
	 * Search image button for search
	 */
	ImageButton searchButton;
	
	/**
	 * Constructor
	 * @param activity Application context
	 * @param parent Reference to the parent view
	 */
	public HomeSummaryView(Context activity, View parent) {
		super(activity);	
		context = activity;
		// The cast requires the parent to be a HomeView, or construction fails with
		// ClassCastException. onItemClick uses this reference to switch the parent's content.
		this.parent = (HomeView) parent;
		setOrientation(VERTICAL);

		// Loaded from assets on each construction and used only for the section headers; footers
		// use MainScreen's Arial bold typeface.
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		
		hvList = new ListView(activity);
		// A transparent cache color hint keeps the row background transparent while scrolling.
		hvList.setCacheColorHint(Color.TRANSPARENT);
		// onItemClick casts the list's adapter to HomeListViewAdapter, which is the only adapter
		// this constructor sets.
		hvList.setOnItemClickListener(this);
		
		// If any step below throws, no adapter is set and a toast is shown. The search bar is
		// still built after the catch, and getCount() stays 0, so the gray divider is skipped.
		try {
			// Set the views for summary list
			ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
			
			// Add the Top Stories section
			tsList.clear();
			// Each returned string is used as a LIKE prefix on pub_date_timestamp. A null result
			// is treated as no dates, so the section shows only its header.
			String[] newsPubDate = TopStoriesDAO.getDao(context).distinctDate("pub_date_timestamp");
			if (newsPubDate == null) {
				newsPubDate = new String[0];
			}
			HeaderLayout sLayout = new HeaderLayout(activity, "top stories", HomePageEnum.TOP_STORIES_LIST, timesTypeface);
			views.add(sLayout);
			// Running count of stories fetched, which caps the section at 6. Each fetch is limited
			// to 6 minus the count. For example, a first date with 4 stories leaves a limit of 2
			// for the next date, which brings the total to 6, and the loop breaks once the count
			// exceeds 5.
			int topstoriesNum = 0;
			for (int i = 0; i < newsPubDate.length; i++) {
				ArrayList<TopStories> topStories = TopStoriesDAO.getDao(context).fetchAllWithCriteria(
								"pub_date_timestamp like '" + newsPubDate[i] + "%'", null, null,
								null, 6-topstoriesNum);
				
				// This branch runs while nothing has been fetched yet, including after empty
				// earlier dates. From this batch, only the first story gets a row, as a
				// HomeTopStoriesItemView; onItemClick handles that row in its isHomePageTopStory
				// branch.
				if (topstoriesNum == 0) {
					tsAdapter = new TopStoriesAdapter(topStories, activity, 6);
					if (tsAdapter.getCount() > 0) {
						HomeTopStoriesItemView hItemView = new HomeTopStoriesItemView(activity, (TopStories)tsAdapter.getItem(0));
						views.add(hItemView);
					}
				} else {
					// Later batches get ordinary rows from getViews(5), and the adapter is sized
					// to the remaining limit.
					tsAdapter = new TopStoriesAdapter(topStories, activity, 6-topstoriesNum);
					if (tsAdapter.getCount() > 0) {
						views.addAll(tsAdapter.getViews(5));
					}
				}
				
				// Every fetched story goes into tsList, in fetch order, even if it got no row.
				// onItemClick sends these keys as DETAIL_ARRAY.
				tsList.addAll(topStories);
				topstoriesNum += topStories.size();
				if (topstoriesNum > 5) {
					break;
				}
			}
			// The "More News" footer appears only when at least one story was fetched; it carries
			// TOP_STORIES_LIST so a click can open the full list.
			if (tsList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(activity, "More News", HomePageEnum.TOP_STORIES_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}

			// Add the Album Reviews section
			arList.clear();
			String[] albumPubDate = AlbumReviewsDAO.getDao(context).distinctDate("pub_date_timestamp");
			if (albumPubDate == null) {
				albumPubDate = new String[0];
			}
			sLayout = new HeaderLayout(activity, "album reviews", HomePageEnum.ALBUM_REVIEW_LIST, timesTypeface);
			views.add(sLayout);
			// Same scheme as top stories with a cap of 5, but every batch, including the first,
			// gets ordinary rows. For example, 3 albums on the first date leave a limit of 2, 3 +
			// 2 = 5 exceeds 4, and the loop stops.
			int albumNum = 0;
			for (int i = 0; i < albumPubDate.length; i++) {
				ArrayList<AlbumReviews> album = AlbumReviewsDAO.getDao(context).fetchAllWithCriteria(
								"pub_date_timestamp like '" + albumPubDate[i] + "%'", null, null,
								null, 5-albumNum);
				
				if (albumNum == 0) {
					arAdapter = new AlbumReviewsAdapter(album, activity, 5);
				} else {
					arAdapter = new AlbumReviewsAdapter(album, activity, 5-albumNum);
				}
				
				if (arAdapter.getCount() > 0) {
					views.addAll(arAdapter.getViews(5));
				}
				
				arList.addAll(album);
				albumNum += album.size();
				if (albumNum > 4) {
					break;
				}
			}
			if (arList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(activity, "More Album Reviews", HomePageEnum.ALBUM_REVIEW_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}
			
			// Add the Track Reviews section
			trList.clear();
			String[] trackPubDate = TrackReviewsDAO.getDao(context).distinctDate("pub_date_timestamp");
			if (trackPubDate == null) {
				trackPubDate = new String[0];
			}
			sLayout = new HeaderLayout(activity, "the playlist", HomePageEnum.TRACK_REVIEW_LIST, timesTypeface);
			views.add(sLayout);
			// Same date-by-date fill as album reviews, capped at 5 tracks.
			int trackNum = 0;
			for (int i = 0; i < trackPubDate.length; i++) {
				ArrayList<TrackReviews> track = TrackReviewsDAO.getDao(context).fetchAllWithCriteria(
								"pub_date_timestamp like '" + trackPubDate[i] + "%'", null, null,
								null, 5-trackNum);
				
				if (trackNum == 0) {
					trAdapter = new TrackReviewsAdapter(track, activity, 5);
				} else {
					trAdapter = new TrackReviewsAdapter(track, activity, 5-trackNum);
				}
				
				if (trAdapter.getCount() > 0) {
					views.addAll(trAdapter.getViews(5));
				}
				
				trList.addAll(track);
				trackNum += track.size();
				if (trackNum > 4) {
					break;
				}
			}
			if (trList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(activity, "More Tracks", HomePageEnum.TRACK_REVIEW_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}
			
			// Add the Features section
			ftList.clear();
			String[] featurePubDate = FeaturesDAO.getDao(context).distinctDate("pub_date_timestamp");
			if (featurePubDate == null) {
				featurePubDate = new String[0];
			}
			sLayout = new HeaderLayout(activity, "features", HomePageEnum.FEATURES_LIST, timesTypeface);
			views.add(sLayout);

			// Each date is asked for at most one feature, and the loop stops at the first date
			// that yields one. The section therefore shows at most one feature, and dates without
			// features are skipped.
			for (int i = 0; i < featurePubDate.length; i++) {
				ArrayList<Features> feature = FeaturesDAO.getDao(context).fetchAllWithCriteria(
								"pub_date_timestamp like '" + featurePubDate[i] + "%'", null, null,
								null, 1);

				ftAdapter = new FeaturesAdapter(feature, activity, 1);
				if (ftAdapter.getCount() > 0) {
					views.addAll(ftAdapter.getViews(1));
					ftList.addAll(feature);
					break;
				}
			}
			if (ftList.size() > 0) {
				FooterLayout footerLayout = new FooterLayout(activity, "More Features", HomePageEnum.FEATURES_LIST, MainScreen.getArialBoldTypeface());
				views.add(footerLayout);
			}
			
			// Add the Best New section.
			sLayout = new HeaderLayout(activity, "best new music", HomePageEnum.BEST_NEW_MUSIC_ALBUM_LIST, false, timesTypeface);
			views.add(sLayout);
			
			// onItemClick maps these three types to the album, track and reissue lists.
			views.add(new BestNewMusicLayout(activity, BestNewMusicLayout.ALBUM_TYPE, MainScreen.getArialBoldTypeface()));

			views.add(new BestNewMusicLayout(activity, BestNewMusicLayout.TRACK_TYPE, MainScreen.getArialBoldTypeface()));
			
			views.add(new BestNewMusicLayout(activity, BestNewMusicLayout.REISSUE_TYPE, MainScreen.getArialBoldTypeface()));
			
			// The adapter wraps these prebuilt row views, so the order of views is the list
			// position order that onItemClick receives.
			HomeListViewAdapter hvAdapter = new HomeListViewAdapter(views);
			hvList.setAdapter(hvAdapter);
		} catch (Exception ex) {			
			// The exception is only printed to standard output; the user sees a short toast.
			System.out.println("Home Page Exception = " +ex);
			Toast.makeText(activity, "Unable To Load Home Page", Toast.LENGTH_SHORT).show();
		}
			
		// Built outside the try, so the search bar appears even when loading the sections failed.
		LinearLayout searchBarLayout = new LinearLayout(activity);
		searchBarLayout.setPadding(5, 5, 5, 5);
		searchBarLayout.setGravity(Gravity.CENTER);
		
		// Location for search
		searchEditText = new EditText(activity);
		searchEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		searchEditText.setHint("Search");
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
		// explicitly to 18 by 20 pixels; without them the icon would not show at a usable size.
		Drawable d = getResources().getDrawable(android.R.drawable.ic_search_category_default);
		d.setBounds(0, 0, 18, 20);
        searchEditText.setCompoundDrawablePadding(10);
        searchEditText.setCompoundDrawables(d, null, null, null);
        searchEditText.setBackgroundResource(R.drawable.bg_search_xml);
        // Together with setSingleLine, this makes the keyboard's action key show Done instead of
        // inserting new lines.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditText.setSingleLine();
  
        searchBarLayout.addView(searchEditText);
        
        searchButton = new ImageButton(activity);
        searchButton.setBackgroundResource(R.drawable.btn_search);
        searchButton.setOnClickListener(this);
        searchBarLayout.addView(searchButton);
        
        // Set weight for the edittext
        LinearLayout.LayoutParams searchLayoutParam = (LinearLayout.LayoutParams)searchEditText.getLayoutParams();
        // Reads back the LinearLayout.LayoutParams set above. A weight of 1 lets the text field
        // take the width the button leaves, and the right margin spaces it from the button.
        searchLayoutParam.weight = 1;
        // The next line casts the context to Activity, so the view must be built with an Activity.
        // It keeps the soft keyboard hidden when the screen opens, even though the text field can
        // take focus.
        searchLayoutParam.setMargins(0, 0, 10, 0);
        ((Activity) activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Added before the list, so the vertical layout places the search bar on top.
		addView(searchBarLayout);
		addView(hvList);
		setPadding(0, 0, 0, 0);
		hvList.setFocusable(true);
		
		// getCount() is 0 when loading failed and no adapter was set; the one-pixel gray divider
		// is added only under a non-empty list.
		if (hvList.getCount() != 0) {
			View view = new View(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.getLayoutParams().height = 1;
			view.setBackgroundColor(Color.parseColor("#bdbdbd"));
			addView(view);   // Add the gray View bar to diff list views
		}	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

		// position indexes the views list built in the constructor, so the adapter can classify
		// each row.
		HomeListViewAdapter homeAdapter = (HomeListViewAdapter) parent.getAdapter();
		// Best-new-music rows are checked first. Each of the three types opens its own list in the
		// parent view.
		if (homeAdapter.isBNM(position)) {
			BestNewMusicLayout bLayout = (BestNewMusicLayout) itemView;
			// The three BestNewMusicLayout rows built in the constructor. Any other type only
			// changes the row background.
			switch (bLayout.getType()) {
			case BestNewMusicLayout.ALBUM_TYPE:
				this.parent.setContent(HomePageEnum.BEST_NEW_MUSIC_ALBUM_LIST);
				break;
			case BestNewMusicLayout.TRACK_TYPE:
				this.parent.setContent(HomePageEnum.BEST_NEW_MUSIC_TRACK_LIST);
				break;
			case BestNewMusicLayout.REISSUE_TYPE:
				this.parent.setContent(HomePageEnum.BEST_NEW_MUSIC_REISSUE_LIST);
				break;
			}
			// After the click, the tapped row's background is switched to
			// R.drawable.bg_readcell_xml.
			bLayout.setBackgroundResource(R.drawable.bg_readcell_xml);
		} else if (homeAdapter.isFooter(position) | homeAdapter.isHeader(position)) {
			this.parent.setContent(homeAdapter.getItemType(position));
		} else if (homeAdapter.isHomePageTopStory(position)) {
			// A throwaway adapter over tsList supplies the keys of every fetched top story.
			// HomeDetailScreen gets these keys, the section type and the clicked story's own key.
			TopStoriesAdapter tsAdapter = new TopStoriesAdapter(tsList, context);
			Intent i_detail = new Intent();
			String pkValues[] = tsAdapter.getPkValues();
			i_detail.putExtra("DETAIL_ARRAY", pkValues);
			i_detail.putExtra("BEANTYPE", HomePageEnum.TOP_STORIES_LIST);
			HomeTopStoriesItemView topStoryView = (HomeTopStoriesItemView) itemView;
			i_detail.putExtra("PK_VALUE", topStoryView.getTopStory().getPk());
			i_detail.setClass(context, HomeDetailScreen.class);
			context.startActivity(i_detail);
			topStoryView.setBackgroundResource(R.drawable.bg_readcell_xml);
		} else {
			// Any other row is treated as a BaseBeanView. Its section type picks which stored list
			// supplies DETAIL_ARRAY; a type outside these four cases leaves pkValues null.
			HomePageEnum enumVal = homeAdapter.getItemType(position);
			Intent i_detail = new Intent();
			String pkValues[] = null;
			switch (enumVal) {
			case TOP_STORIES_LIST:
				TopStoriesAdapter newsAdapter = new TopStoriesAdapter(tsList, context);
				pkValues = newsAdapter.getPkValues();
				break;
			case ALBUM_REVIEW_LIST:
				AlbumReviewsAdapter albumAdapter = new AlbumReviewsAdapter(arList, context);
				pkValues = albumAdapter.getPkValues();
				break;
			case TRACK_REVIEW_LIST:
				TrackReviewsAdapter trackAdapter = new TrackReviewsAdapter(trList, context);
				pkValues = trackAdapter.getPkValues();
				break;
			case FEATURES_LIST:
				FeaturesAdapter fAdapter = new FeaturesAdapter(ftList, context);
				pkValues = fAdapter.getPkValues();
				break;
			}
			
			i_detail.putExtra("DETAIL_ARRAY", pkValues);
			i_detail.putExtra("BEANTYPE", enumVal);
			BaseBeanView selectedLayout = (BaseBeanView) itemView;
			i_detail.putExtra("PK_VALUE", selectedLayout.getBean().getPk());
			i_detail.setClass(context, HomeDetailScreen.class);
			context.startActivity(i_detail);
			selectedLayout.setBackgroundResource(R.drawable.bg_readcell_xml);
		}
	}

	@Override
	public void onClick(View v) {
		// The search button only hides the soft keyboard, using the text field's window token; the
		// typed text is not read here.
		if (v == searchButton) {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
			
		}
		
	}
}
