/*
 * Base row: a horizontal LinearLayout around one full-width mainLayout that subclasses fill, drawn
 * on the cell background.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;

import org.pellero.pitchfork.R;

public class BaseItemView extends LinearLayout {

	protected LinearLayout mainLayout;
	
	public BaseItemView(final Context context) {
		super(context);

		int padding = 10;
    	
		this.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		mainLayout.setPadding(padding, padding-2, padding, padding-2);
		this.addView(mainLayout);
		
		// Both this view and mainLayout get 10/8 padding, so content sits 20 pixels in from each
		// side and 16 from the top and bottom.
		this.setPadding(padding, padding-2, padding, padding-2);

		this.setBackgroundResource(R.drawable.bg_cell_xml);
	}
}
