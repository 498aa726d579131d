/*
 * Builds a row that shows only a TopStories title in bold inside a vertical mainLayout, and
 * setFirstRow can replace the title later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TopStories;

public class TopStoriesItemView extends BaseBeanView<TopStories> {
    private TextView firstRow;

    public TopStoriesItemView(Context context, TopStories item) {
        super(context, item);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        firstRow = new TextView(context);
        firstRow.setText(item.getTitle());
        firstRow.setTextAppearance(context, R.style.TopStoriesItemTextViewStyle);
        // The typeface is set after setTextAppearance so the style cannot reset it.
        firstRow.setTypeface(arialBoldTypeface);
        // No line limit is set, so long titles wrap and make the row taller.
        mainLayout.addView(firstRow);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }
}
