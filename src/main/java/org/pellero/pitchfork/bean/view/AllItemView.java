/*
 * Plain single-line text row on the shared cell background. Unlike the bean views, it extends
 * LinearLayout directly and holds no bean.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;

public class AllItemView extends LinearLayout {
	private TextView firstRow; 
	
	
	public AllItemView(final Context context, String txt) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		firstRow = new TextView (context);
		// Padding of 10 by 8 matches the outer padding that BaseItemView gives bean rows.
		firstRow.setPadding(10, 8, 10, 8);
		firstRow.setText(txt);
		firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
		
		
		this.addView(firstRow);

		this.setBackgroundResource(R.drawable.bg_cell_xml);
	}
	public void setFirstRow(String text){
		firstRow.setText(text);
	}
}
