/*
 * Separator row for lists: a layout with one full-width white text view on the date background,
 * shown but disabled. The two framework constructors add only an empty text view and leave the row
 * enabled.
 */
package org.pellero.pitchfork.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;

public class SeperatorLayout extends LinearLayout 
{
	TextView text;

	public SeperatorLayout(Context context) 
	{
		super(context);
		text = new TextView(context);
		addView(text, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT));
	}

	public SeperatorLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		text = new TextView(context);
		addView(text, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
	
	public SeperatorLayout (Context context, String seperatorText,Typeface timesTypeface)
	{
		super(context);
		text = new TextView(context);
		addView(text, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		text.setText(seperatorText);
		text.setTextColor(Color.WHITE);
		text.setPadding(10, 2, 10, 2);
		text.setGravity(Gravity.CENTER_VERTICAL|Gravity.AXIS_PULL_AFTER);
		this.setBackgroundResource(R.drawable.bg_header_date);
		text.setTypeface(timesTypeface);
		// The text and the row are both disabled, and the row is made non-clickable, so the row
		// does not take clicks.
		text.setEnabled(false);
		this.setClickable(false);
		this.setEnabled(false);
		
	}
}
