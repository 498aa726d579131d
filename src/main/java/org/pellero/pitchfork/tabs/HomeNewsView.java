package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.adapter.TopStoriesAdapter;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TopStoriesTag;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.parser.HomeParser;
import org.pellero.pitchfork.parser.TagParser;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesTagDAO;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

/**
 * This view is used when user selects top stories tab. This view includes filtering of top stories.
 * 
 */
public class HomeNewsView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener
{

	/**
	 * Index of the selected tag. 0 is "All News" and n is the nth tag added by updateTag. The id
	 * of each tag view is this index plus TAG_ID_CONST.
	 */
	int currentTag = 0;
	/**
	 * The three id ranges are 2000 apart, so a tag index must stay below 2000 or a title id would
	 * reach the cap ranges. For example, tag index 2 uses ids 9002, 11002 and 13002.
	 */
	public static final int TAG_ID_CONST = 9000;
	public static final int LEFT_TAG_ID_CONST = 11000;
	public static final int RIGHT_TAG_ID_CONST = 13000;
	Context context;
	HorizontalScrollView hsView;
	ListView hvList;
	/**
	 * Counts the tags including "All News". It stays 0 until updateTag runs.
	 */
	int tagCount;
	Typeface timesTypeface, boldTypeface;
	TextView leftArrow, rightArrow;
	/**
	 * Holds the rows now shown, in list order. The footer click and the detail screen both read
	 * from it.
	 */
	ArrayList<TopStories> tsList = new ArrayList<TopStories>();
	LinearLayout header;

	public HomeNewsView(Context ctx) {
		super(ctx);
		this.context = ctx;
		this.setOrientation(LinearLayout.VERTICAL);
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

		// Arrows which are used to horizontally scroll the tags.
		leftArrow = new TextView(context);
		leftArrow.setBackgroundResource(R.drawable.btn_subnav_prev);
		leftArrow.setClickable(true);
		leftArrow.setOnClickListener(this);
		rightArrow = new TextView(context);
		rightArrow.setBackgroundResource(R.drawable.btn_subnav_next);
		rightArrow.setClickable(true);
		rightArrow.setOnClickListener(this);
		hsView = new HorizontalScrollView(ctx);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);
		hsView.setPadding(5, 0, 5, 0);
		// Check whether tags are on first tab. If yes, then hide the left arrow,
		// to avoid clicking left arrow.
		hsView.setOnTouchListener(new OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event) {
				if (hsView.getScrollX() == 0) {
					leftArrow.setVisibility(View.GONE);
				}
				else {

					leftArrow.setVisibility(View.VISIBLE);
				}
				// Returning false lets the scroll view still handle the gesture. The arrow only
				// reflects the position when each touch event arrives.
				return false;
			}
		});

		if (hsView.getScrollX() == 0) {
			leftArrow.setVisibility(View.GONE);
		}
		else {

			leftArrow.setVisibility(View.VISIBLE);
		}
		header = (LinearLayout) retrieveTags();
		hsView.addView(header);
		LinearLayout subNavLayout = new LinearLayout(context);
		subNavLayout.setPadding(10, 0, 10, 0);
		subNavLayout.setBackgroundResource(R.drawable.bg_subnav);
		subNavLayout.setGravity(Gravity.CENTER);
		subNavLayout.addView(leftArrow);
		subNavLayout.addView(hsView);
		subNavLayout.addView(rightArrow);
		// This is read after addView because the scroll view has no layout params before it is
		// added. Weight 1 gives it the width left between the two arrows.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hsView.getLayoutParams();
		layoutParams.weight = 1.0f;

		hvList = new ListView(ctx);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		hvList.setOnItemClickListener(this);
		currentTag = 0;
		// tagCount is still 0 here, so this call only fills the list and keeps the "All News"
		// styling set in retrieveTags.
		refreshViews();
		this.addView(subNavLayout);
		this.addView(hvList);
		// Draw a separation line below the list.
		if (hvList.getCount() != 0) {
			View view = new View(context);
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.getLayoutParams().height = 1;
			view.setBackgroundColor(Color.parseColor("#bdbdbd"));
			this.addView(view);
		}

	}

	/**
	 * onItemClick is used to go into detail view when a particular cell in list view is selected.
	 */
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		HomeListViewAdapter homeAdapter = (HomeListViewAdapter) parent.getAdapter();
		// Separator rows do nothing when clicked.
		if (homeAdapter.isSeperator(position)) {
		}
		// if footer is clicked, then get more top stories details from webservices.
		else if (homeAdapter.isFooter(position)) {
			// get the pub_date_timestamp of the last loaded top stories record.
			String s_date = tsList.get(tsList.size() - 1).getPub_date_timestamp();
			// call the async task, which will fetch more top stories records, from the server.
			new HomeParser(context).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.MoreTopStories, new Object[] { HomeNewsView.this }, s_date));
		}
		else {
			TopStoriesAdapter topStoriesAdapter = new TopStoriesAdapter(tsList, context);
			Intent intent = new Intent();
			// Passes the pk of every loaded story in list order, together with the selected pk.
			intent.putExtra("DETAIL_ARRAY", topStoriesAdapter.getPkValues());
			intent.putExtra("BEANTYPE", HomePageEnum.TOP_STORIES_LIST);
			// Get the selected pk, from the selected cell.
			BaseBeanView view = (BaseBeanView) itemView;
			intent.putExtra("PK_VALUE", view.getBean().getPk());
			intent.setClass(context, HomeDetailScreen.class);
			context.startActivity(intent);
			// After going to detail view change the background of the selected cell.
			view.setBackgroundResource(R.drawable.bg_readcell_xml);
		}

	}

	/**
	 * Builds the tag header with the "All News" tag and starts fetching the tags from the server.
	 */

	private View retrieveTags() {
		// header is assigned here, and the constructor assigns it again from the return value.
		// updateTag appends to it.
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setPadding(0, 3, 0, 3);

		TextView aTag = new TextView(context);
		aTag.setText("All News");
		// The empty tag belongs to "All News". refreshViews checks index 0 instead of this tag to
		// skip slug filtering.
		aTag.setTag("");
		aTag.setId(TAG_ID_CONST);
		aTag.setClickable(true);
		aTag.setOnClickListener(this);
		aTag.setTextColor(Color.BLACK);
		aTag.setTypeface(boldTypeface);
		aTag.setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
		TextView leftText = new TextView(context);
		leftText.setId(LEFT_TAG_ID_CONST);
		TextView rightText = new TextView(context);
		rightText.setId(RIGHT_TAG_ID_CONST);
		leftText.setBackgroundResource(R.drawable.btn_subnav_android_selected_left);
		rightText.setBackgroundResource(R.drawable.btn_subnav_android_selected_right);
		header.addView(leftText);
		header.addView(aTag);
		header.addView(rightText);
		// checks for new tags on server.
		new TagParser(context).execute(new TagParser.Payload(TagParser.TagAsyncTask.TopStories, new Object[] { this }));
		return header;
	}

	/**
	 * Called when user selects either a tag or arrow.
	 */
	public void onClick(View v) {
		// if left arrow is clicked adjust scrolling of tags.
		if (v == leftArrow) {
			// HorizontalScrollView clamps scrolling at 0, so a press near the start lands exactly
			// on 0.
			hsView.scrollBy(-30, 0);
			// check whether the tags are scrolled to the start. If yes hide the left
			// arrow.
			if (hsView.getScrollX() == 0) {

				leftArrow.setVisibility(View.GONE);
			}
			rightArrow.setVisibility(View.VISIBLE);

		}
		// if right arrow is clicked, adjust scrolling of tags.
		else if (v == rightArrow) {
			// The following code is used to identify, whether we have scrolled
			// to
			// last tag. (like if the screen size is less than the tags width we
			// cant scroll to identify)
			hsView.scrollBy(30, 0);
			// Scrolling is clamped at the end, so two readings that match mean the end was
			// reached. With a maximum of 100 at 100: +30 reads 100, +30 reads 100, then -30 drops
			// to 70.
			int firstScrollX = hsView.getScrollX();
			hsView.scrollBy(30, 0);
			int secondScrollX = hsView.getScrollX();
			hsView.scrollBy(-30, 0);
			if (firstScrollX == secondScrollX) {

				rightArrow.setVisibility(View.GONE);
				// This undoes the step back above and leaves the view at its end.
				hsView.scrollBy(30, 0);
			}
			if (hsView.getScrollX() != 0) {
				leftArrow.setVisibility(View.VISIBLE);
			}
		}
		// If anyother tag is selected by the user. This will update current tab
		// variable and refresh the views.
		else if (v.getId() >= TAG_ID_CONST && v.getId() <= TAG_ID_CONST + tagCount) {
			// For example, id 9003 selects currentTag 3.
			currentTag = v.getId() - TAG_ID_CONST;
			refreshViews();

		}
	}

	/**
	 * Highlights the selected tag and fills the list with date separated entries, depending on the selected
	 * tag.
	 */

	public void refreshViews() {

		for (int i = 0; i < tagCount; i++) {

			// Views are found by offset from each constant, so index i must follow the numbering
			// updateTag assigned.
			TextView fView = (TextView) findViewById(TAG_ID_CONST + i);
			TextView lView = (TextView) findViewById(LEFT_TAG_ID_CONST + i);
			TextView rView = (TextView) findViewById(RIGHT_TAG_ID_CONST + i);

			if (currentTag == i) {
				fView.setTextColor(Color.BLACK);
				fView.setPadding(0, 0, 0, 0);
				fView.setBackgroundResource(R.drawable.btn_subnav_android_selected_middle);
				lView.setBackgroundResource(R.drawable.btn_subnav_android_selected_left);
				rView.setBackgroundResource(R.drawable.btn_subnav_android_selected_right);
			}
			else {
				// Unselected tags lose their caps and get 9 px side padding, the same as new tags
				// from updateTag.
				lView.setBackgroundColor(Color.TRANSPARENT);
				rView.setBackgroundColor(Color.TRANSPARENT);
				fView.setBackgroundColor(Color.TRANSPARENT);
				fView.setPadding(9, 0, 9, 0);
				fView.setTextColor(Color.WHITE);
			}
		}

		ArrayList<LinearLayout> viewArray = new ArrayList<LinearLayout>();
		// The list is rebuilt on every call, so tsList only holds rows for the selected tag.
		tsList.clear();
		hvList.setAdapter(null);
		String[] strArray = null;
		if (currentTag == 0) {
			strArray = TopStoriesDAO.getDao(context).distinctDate("pub_date");
		}
		else {
			View view = findViewById(TAG_ID_CONST + currentTag);
			// For a tag, the dates come only from stories that carry that slug.
			strArray = TopStoriesDAO.getDao(context).distinctDateBySlug((String) view.getTag());
		}
		if (strArray != null) {
			for (int i = 0; i < strArray.length; i++) {
				ArrayList<TopStories> tsArray = null;
				// quotes are doubled so that values cannot break out of the SQL literals
				String date = String.valueOf(strArray[i]).replace("'", "''");
				if (currentTag == 0) {
					// Each date is matched as a prefix of pub_date, and each group is ordered
					// newest timestamp first.
					tsArray = TopStoriesDAO.getDao(context).fetchAllWithCriteria(
							"pub_date like '" + date + "%'", null, null, "pub_date_timestamp desc");
				}
				else {
					View view = findViewById(TAG_ID_CONST + currentTag);
					// A story matches when "<slug>" appears anywhere in its slug column, so one
					// story can carry several tags.
					tsArray = TopStoriesDAO.getDao(context).fetchAllWithCriteria(
							"pub_date like '" + date + "%' and slug like '%<" + String.valueOf(view.getTag()).replace("'", "''")
									+ ">%'", null, null, "pub_date_timestamp desc");
				}

				if (tsArray.size() > 0) {
					// The label comes from the first, newest row of the group. A date with no rows
					// adds no separator.
					viewArray.add(new SeperatorLayout(context, DateConverter.ParseStringToSeperateDateFormat(tsArray.get(0).getPub_date_timestamp()),
							timesTypeface));
					TopStoriesAdapter topStoriesAdapter = new TopStoriesAdapter(tsArray, context);
					viewArray.addAll(topStoriesAdapter.getAllViews());
					tsList.addAll(tsArray);
				}
			}
			// Footer to get more top stories.
			if (currentTag == 0 && tsList.size() > 0) {
				// The footer only appears under "All News" and only when rows exist, which the
				// footer click depends on.
				viewArray.add(new FooterLayout(context, "Get More News", HomePageEnum.TOP_STORIES_LIST, MainScreen.getArialBoldTypeface()));
			}
			HomeListViewAdapter adapter = new HomeListViewAdapter(viewArray);
			hvList.setAdapter(adapter);
			// The list can still be empty when dates existed but no rows matched.
			if (hvList.getCount() == 0) {
				Toast.makeText(context, "No top stories", Toast.LENGTH_SHORT).show();
			}

		}
		else {
			Toast.makeText(context, "No top stories", Toast.LENGTH_SHORT).show();
		}
	}

	public void updateTag() {
		ArrayList<TopStoriesTag> tsArray = TopStoriesTagDAO.getDao(context).fetchAll();
		// The +1 counts "All News". For example, 4 tags give tagCount 5 and title ids 9001 to
		// 9004.
		tagCount = tsArray.size() + 1;
		TextView textViews[] = new TextView[tsArray.size()];
		TextView leftViews[] = new TextView[tsArray.size()];
		TextView rightViews[] = new TextView[tsArray.size()];
		for (int i = 0; i < tsArray.size(); i++) {
			textViews[i] = new TextView(context);
			textViews[i].setText(tsArray.get(i).getTitle());
			textViews[i].setTag(tsArray.get(i).getSlug());
			textViews[i].setPadding(9, 0, 9, 0);
			textViews[i].setTextColor(Color.WHITE);
			textViews[i].setClickable(true);
			textViews[i].setOnClickListener(this);
			// The +1 skips index 0, which is kept for "All News".
			textViews[i].setId(TAG_ID_CONST + i + 1);
			textViews[i].setTypeface(boldTypeface);
			leftViews[i] = new TextView(context);
			leftViews[i].setId(LEFT_TAG_ID_CONST + i + 1);
			rightViews[i] = new TextView(context);
			rightViews[i].setId(RIGHT_TAG_ID_CONST + i + 1);
			// Each tag is added as left cap, title, right cap, matching the "All News" triple.
			header.addView(leftViews[i]);
			header.addView(textViews[i]);
			header.addView(rightViews[i]);
		}
	}
}
