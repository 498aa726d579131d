/*
 * Footer row for a list screen: a horizontal layout holding one full-width text view. The styled
 * constructor also tags the row with a HomePageEnum, which callers read back through getEnumValue.
 */
package org.pellero.pitchfork.ui.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;

public class FooterLayout extends LinearLayout 
	{
		TextView footerTextView;
		/**
		 * Null unless the four-argument constructor set it; the two framework constructors also
		 * leave the text empty.
		 */
		HomePageEnum enumValue;

		public HomePageEnum getEnumValue() 
		{
			return enumValue;
		}


		public FooterLayout(Context context) 
		{
			super(context);
			footerTextView = new TextView(context);
			addView(footerTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT));
		}

		public FooterLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			footerTextView = new TextView(context);
			addView(footerTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		
		public FooterLayout (Context context, String footerText,HomePageEnum hpEnum,Typeface arialBoldTypeface)
		{
			super(context);
			footerTextView = new TextView(context);
			addView(footerTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			this.setPadding(10, 8, 10, 8);
			footerTextView.setText(footerText);
			footerTextView.setPadding(10, 10, 10, 10);
			footerTextView.setTextAppearance(context, R.style.FooterNameStyle);
			this.enumValue = hpEnum ;
			// Set after the style appearance, so the passed typeface is the one left on the text.
			footerTextView.setTypeface(arialBoldTypeface);
			this.setBackgroundResource(R.drawable.bg_morecell_xml);
			
		}
	}
