/*
 * Builds a vertical list row for a Features item: a banner image loaded in the background, then a
 * one-line title and a one-line subhead. The constructor fills every child from the item, and the
 * two setters later replace the text of either row without changing the item or the image.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class FeatureItemView extends BaseBeanView<Features> {
    private ImageView img;
    private TextView firstRow;
    private TextView secondRow;

    public FeatureItemView(Context context, Features item) {
        super(context, item);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        img = new ImageView(context);
        img.setBackgroundResource(R.drawable.loading_100x100);
        // The loading drawable is set as the background before this call, so the slot already
        // shows it when the load starts for getHp_img().
        LoadImageInBackground.getInstance().load(img, item.getHp_img(), true, 320, 140);
        mainLayout.addView(img);

        firstRow = new TextView(context);
        firstRow.setPadding(10, 8, 10, 8);
        firstRow.setText(item.getTitle());
        firstRow.setTextAppearance(context, R.style.TopStoriesHeaderTextViewStyle);
        mainLayout.addView(firstRow);
        // The typeface is set after setTextAppearance because applying a style can reset the
        // typeface and would undo this one.
        firstRow.setTypeface(arialBoldTypeface);
        firstRow.setMaxLines(1);

        secondRow = new TextView(context);
        secondRow.setPadding(10,0,10,8);
        secondRow.setText(item.getSubhead());
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        mainLayout.addView(secondRow);
        secondRow.setTypeface(arialTypeface);
        secondRow.setMaxLines(1);
        mainLayout.setPadding(0,0,0,0);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }
}
