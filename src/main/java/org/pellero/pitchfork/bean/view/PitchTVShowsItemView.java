/*
 * Builds a plain text row from a string instead of a bean, and setFirstRow can replace that text
 * later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;

public class PitchTVShowsItemView extends LinearLayout {
    private TextView firstRow;

    public PitchTVShowsItemView(Context context, String txt) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        firstRow = new TextView(context);
        firstRow.setText(txt);
        firstRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        addView(firstRow);
        // The padding is on the row, not on the text view: 10 pixels at the sides and 8 above and
        // below.
        setPadding(10, 8, 10, 8);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }
}
