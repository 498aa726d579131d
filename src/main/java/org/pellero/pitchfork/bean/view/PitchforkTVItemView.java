/*
 * Builds a row for a TV item: a thumbnail loaded in the background, then a vertical column with a
 * one-line title and a description of up to two lines rendered from HTML. The image goes into
 * mainLayout first and the column goes in last, after both text views are in it, so the thumbnail
 * sits before the text. The setters can change either text row afterwards.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class PitchforkTVItemView extends BaseBeanView<PitchforkTV> {
    private ImageView imgView;
    private TextView firstRow;
    private TextView secondRow;

    public PitchforkTVItemView(Context context, PitchforkTV item) {
        super(context, item);

        imgView = new ImageView(context);
        imgView.setBackgroundResource(R.drawable.loading_70x70);
        imgView.setPadding(0, 0, 10, 0);
        mainLayout.addView(imgView);
        mainLayout.setGravity(20);
        mainLayout.setPadding(10, 10, 10, 10);
        LoadImageInBackground.getInstance().load(imgView, item.getThumbnail(), true, 75, 75);

        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setId(0);
        subLayout.setOrientation(LinearLayout.VERTICAL);

        firstRow = new TextView(context);
        firstRow.setText(item.getTitle());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        firstRow.setMaxLines(1);
        firstRow.setPadding(10, 0, 0, 0);
        subLayout.addView(firstRow);
        firstRow.setTypeface(arialBoldTypeface);

        secondRow = new TextView(context);
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        // Html.fromHtml renders markup in the description as styled text instead of showing the
        // tags.
        secondRow.setText(Html.fromHtml(item.getDescription()));
        secondRow.setPadding(10, 0, 0, 0);
        secondRow.setMaxLines(2);
        // Adds 2 extra pixels between lines while keeping the multiplier at 1.0, so the spacing
        // grows by a fixed amount and not by a scale factor.
        secondRow.setLineSpacing(2f, 1.0f);
        subLayout.addView(secondRow);
        mainLayout.addView(subLayout);
        secondRow.setTypeface(arialTypeface);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }
}
