/*
 * Builds an event row from three single-line text rows: title, venue name and city, stacked in
 * mainLayout. mainLayout is switched to vertical here, replacing BaseItemView's horizontal
 * default. The title is bold Arial and the other two are plain Arial, set after the style so they
 * take effect. Each setter replaces the text of one row later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.Events;

public class EventItemView extends BaseBeanView<Events>{
	private TextView firstRow; 
	private TextView secondRow; 
	private TextView thirdRow;
	
	public EventItemView(final Context context, final Events bean) {
		super(context, bean);
		
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		firstRow = new TextView (context);
		firstRow.setText(bean.getTitle());
		firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
		// Each row is held to one line, so a long title, venue or city does not change the row
		// height.
		firstRow.setMaxLines(1);
		mainLayout.addView(firstRow);
		firstRow.setTypeface(arialBoldTypeface);
		
		secondRow = new TextView (context);
		secondRow.setText(bean.getVenueName());
		secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
		secondRow.setMaxLines(1);
		mainLayout.addView(secondRow);
		secondRow.setTypeface(arialTypeface);
		
		thirdRow = new TextView (context);
		thirdRow.setText(bean.getCity());
		thirdRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
		thirdRow.setMaxLines(1);
		mainLayout.addView(thirdRow);
		thirdRow.setTypeface(arialTypeface);
	}

	public void setFirstRow(String text){
		firstRow.setText(text);
	}
	
	public void setSecondRow(String text){
		secondRow.setText(text);
	}
	
	public void setThirdRow(String text){
		thirdRow.setText(text);
	}
}
