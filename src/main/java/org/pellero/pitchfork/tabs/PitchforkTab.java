/*
 * Builds the bottom tab bar and keeps its five icons in static fields, so the selected tab can be
 * marked from anywhere. PitchforkTabView creates one stretched table row of five image views, each
 * with id TAB_BUTTON_CONST plus a tab position from MainScreen. setup finds those views in the
 * activity by the same ids, stores them and makes the activity their click listener. setFocus
 * works on the stored icons, so setup must have run first.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;

public class PitchforkTab {

	/**
	 * The activity passed to the last setup call.
	 */
	public static Activity currentActivity;
	public static ImageView homeIcon, tvIcon, eventIcon, fmIcon, allIcon;

	/**
	 * Has only the constructor that takes an AttributeSet, the one used when the view is inflated
	 * from layout XML.
	 */
	public static class PitchforkTabView extends TableLayout {
		public PitchforkTabView(Context context, AttributeSet attrs) {
			super(context, attrs);
			TableRow tr = new TableRow(context);
			ImageView home = new ImageView(context);
			ImageView tv = new ImageView(context);
			ImageView event = new ImageView(context);
			ImageView fm = new ImageView(context);
			ImageView all = new ImageView(context);
			// setup looks these icons up by the same sums, so the two places must stay in step.
			home.setId(MainScreen.TAB_BUTTON_CONST + MainScreen.HOME_POS);
			tv.setId(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS);
			event.setId(MainScreen.TAB_BUTTON_CONST + MainScreen.EVENTS_POS);
			fm.setId(MainScreen.TAB_BUTTON_CONST + MainScreen.FM_POS);
			all.setId(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS);
			
			// All icons start with their up image, so no tab looks selected until setFocus runs.
			home.setImageResource(R.drawable.tab_android_home_up);
			tv.setImageResource(R.drawable.tab_android_tv_up);
			event.setImageResource(R.drawable.tab_android_events_up);
			fm.setImageResource(R.drawable.tab_android_fm_up);
			all.setImageResource(R.drawable.tab_android_all_up);
			
			home.setPadding(0, 3, 0, 3);
			tv.setPadding(0, 3, 0, 3);
			event.setPadding(0, 3, 0, 3);
			fm.setPadding(0, 3, 0, 3);
			all.setPadding(0, 3, 0, 3);
			tr.addView(home, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			tr.addView(tv, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			tr.addView(event, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			tr.addView(fm, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			tr.addView(all, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			// Spare width is shared among all five columns, so the icons span the whole bar.
			this.setColumnStretchable(0, true);
			this.setColumnStretchable(1, true);
			this.setColumnStretchable(2, true);
			this.setColumnStretchable(3, true);
			this.setColumnStretchable(4, true);

			tr.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_bottom_nav_android));
			tr.setFocusable(false);

			this.addView(tr, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			this.setGravity(Gravity.CENTER);
			this.setFocusable(false);
		}
	}

	/**
	 * Must run after the tab view is in the activity's layout. Otherwise findViewById returns null
	 * and the following setOnClickListener call throws.
	 */
	public static void setup(MainScreen activity) {
		currentActivity = activity;

		homeIcon = (ImageView) activity.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.HOME_POS);
		homeIcon.setOnClickListener(activity);

		tvIcon = (ImageView) activity.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS);
		tvIcon.setOnClickListener(activity);

		eventIcon = (ImageView) activity.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.EVENTS_POS);
		eventIcon.setOnClickListener(activity);

		fmIcon = (ImageView) activity.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.FM_POS);
		fmIcon.setOnClickListener(activity);

		allIcon = (ImageView) activity.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS);
		allIcon.setOnClickListener(activity);
	}

	/**
	 * Resets all five icons to their up image, then sets the one whose position equals i to its
	 * down image; a value matching no position leaves all of them up. The icon fields are null
	 * until setup runs.
	 */
	public static void setFocus(int i) {
		Log.d("DEBUG", "" + i);
		homeIcon.setImageResource(R.drawable.tab_android_home_up);
		tvIcon.setImageResource(R.drawable.tab_android_tv_up);
		eventIcon.setImageResource(R.drawable.tab_android_events_up);
		fmIcon.setImageResource(R.drawable.tab_android_fm_up);
		allIcon.setImageResource(R.drawable.tab_android_all_up);
		switch (i) {
		case MainScreen.HOME_POS:
			homeIcon.setImageResource(R.drawable.tab_android_home_down);
			break;
		case MainScreen.TV_POS:
			tvIcon.setImageResource(R.drawable.tab_android_tv_down);
			break;
		case MainScreen.EVENTS_POS:
			eventIcon.setImageResource(R.drawable.tab_android_events_down);
			break;
		case MainScreen.FM_POS:
			fmIcon.setImageResource(R.drawable.tab_android_fm_down);
			break;
		case MainScreen.ALL_POS:
			allIcon.setImageResource(R.drawable.tab_android_all_down);
			break;
		}
	}
}
