/*
 * Header row for list screens: a layout holding one white text view on a header background. Of the
 * three styled constructors, one uses the plain header background and only tags the row. Another
 * uses the date background with an enabled flag and a HomePageEnum tag, and the last uses the date
 * background with the flag but no tag. The two framework constructors add an empty full-width text
 * view.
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

public class HeaderLayout extends LinearLayout 
{
	TextView headerTextView;
	/**
	 * Stays null after the framework constructors and after the constructor that takes no
	 * HomePageEnum.
	 */
	HomePageEnum enumValue;

	public HomePageEnum getEnumValue() 
	{
		return enumValue;
	}


	public HeaderLayout(Context context) 
	{
		super(context);
		headerTextView = new TextView(context);
		addView(headerTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT));
	}

	public HeaderLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		headerTextView = new TextView(context);
		addView(headerTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
	
	public HeaderLayout (Context context, String headerText,HomePageEnum hpEnum,Typeface timesTypeface)
	{
		super(context);
		headerTextView = new TextView(context);

		this.setBackgroundResource(R.drawable.bg_header_xml);
		headerTextView.setTextColor(Color.WHITE);
		// Added with the layout's default parameters rather than at full width, unlike in the
		// framework constructors.
		addView(headerTextView);
		this.setPadding(10, 2, 10, 2);
		headerTextView.setText(headerText);
		headerTextView.setTypeface(timesTypeface);
		headerTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.AXIS_PULL_AFTER);
		this.enumValue = hpEnum ;
	}
	
	public HeaderLayout (Context context, String headerText,HomePageEnum hpEnum,Boolean enabled,Typeface timesTypeface)
	{
		super(context);
		headerTextView = new TextView(context);

		this.setBackgroundResource(R.drawable.bg_header_date);
		headerTextView.setTextColor(Color.WHITE);
		addView(headerTextView);
		this.setPadding(10, 2, 10, 2);
		headerTextView.setTypeface(timesTypeface);
		headerTextView.setText(headerText);
		// The flag is unboxed and must not be null; false also stops the text from taking focus.
		headerTextView.setEnabled(enabled);
		headerTextView.setFocusable(enabled);
		this.enumValue = hpEnum ;
	}
	public HeaderLayout (Context context, String headerText,Boolean enabled,Typeface timesTypeface)
	{
		super(context);
		headerTextView = new TextView(context);

		this.setBackgroundResource(R.drawable.bg_header_date);
		headerTextView.setTextColor(Color.WHITE);
		addView(headerTextView);
		this.setPadding(10, 2, 10, 2);
		Typeface face=Typeface.createFromAsset(context.getAssets(),
				  "fonts/TIMES.TTF");
		
		headerTextView.setTypeface(face);
		headerTextView.setTypeface(timesTypeface);
		headerTextView.setText(headerText);
		headerTextView.setEnabled(enabled);
		headerTextView.setFocusable(enabled);

	}
}
