/*
 * Builds a row for a show episode: a thumbnail loaded in the background, then a vertical column
 * with a one-line title and a description of up to two lines rendered from HTML. The column is
 * built completely and only then added to mainLayout, after the image, so the thumbnail comes
 * before the text. The setters change either text row after construction.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTVShows;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class PitchTVShowEpisodesItemView extends BaseBeanView<PitchforkTVShows> {
    private ImageView img;
    private TextView firstRow;
    private TextView secondRow;
    public PitchTVShowEpisodesItemView(Context context, PitchforkTVShows item) {
        super(context, item);

        mainLayout.setGravity(20);
        img = new ImageView(context);
        img.setBackgroundResource(R.drawable.loading_70x70);
        img.setPadding(0, 0, 10, 0);
        mainLayout.setPadding(10,10,10,10);
        mainLayout.addView(img);
        // This uses the four-argument load call, without the boolean flag that the sibling rows
        // pass.
        LoadImageInBackground.getInstance().load(img, item.getThumbnail(), 75, 75);

        LinearLayout llayout = new LinearLayout(context);
        llayout.setId(0);
        llayout.setOrientation(LinearLayout.VERTICAL);

        firstRow = new TextView(context);
        firstRow.setText(item.getTitle());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        firstRow.setMaxLines(1);
        firstRow.setPadding(10, 0, 0, 0);
        llayout.addView(firstRow);
        firstRow.setTypeface(arialBoldTypeface);

        secondRow = new TextView(context);
        // Html.fromHtml turns markup in the description into styled text, so tags appear as
        // formatting instead of literally. The two-line limit then cuts long descriptions.
        secondRow.setText(Html.fromHtml(item.getDescription()));
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        secondRow.setMaxLines(2);
        secondRow.setPadding(10, 0, 0, 0);
        secondRow.setLineSpacing(2f, 1.0f);
        llayout.addView(secondRow);
        mainLayout.addView(llayout);
        secondRow.setTypeface(arialTypeface);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }
}
