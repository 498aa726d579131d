/*
 * Builds a row with only a one-line title taken from a show tag item and added to the inherited
 * mainLayout. setFirstRow can swap the text later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTVShowsTag;

public class PitchTVShowsTagItemView extends BaseBeanView<PitchforkTVShowsTag>{
    private TextView firstRow;

    public PitchTVShowsTagItemView(Context context, PitchforkTVShowsTag item) {
        super(context, item);
        firstRow = new TextView(context);
        firstRow.setText(item.getTitle());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        // Long tag titles are cut to one line instead of making the row taller.
        firstRow.setMaxLines(1);
        mainLayout.addView(firstRow);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }
}
