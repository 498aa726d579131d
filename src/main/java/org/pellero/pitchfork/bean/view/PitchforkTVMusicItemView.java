/*
 * Builds a row for a TV music item: a thumbnail loaded in the background, then a vertical column
 * with the artist on one line and the title, rendered from HTML, on up to two lines. The column is
 * filled before it is added after the image, so the thumbnail comes first. The second row's
 * typeface is set last, after its style.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class PitchforkTVMusicItemView extends BaseBeanView<PitchforkTVMusic> {
    private ImageView img;
    private TextView firstRow;
    private TextView secondRow;

    public PitchforkTVMusicItemView(Context context, PitchforkTVMusic item) {
        super(context, item);

        mainLayout.setGravity(20);
        img = new ImageView(context);
        img.setBackgroundResource(R.drawable.loading_70x70);
        img.setPadding(0,0,10,0);
        mainLayout.setPadding(10,10,10,10);
        mainLayout.addView(img);
        LoadImageInBackground.getInstance().load(img, item.getThumbnail(), true, 75, 75);

        LinearLayout llayout = new LinearLayout(context);
        llayout.setId(0);
        llayout.setOrientation(LinearLayout.VERTICAL);

        firstRow = new TextView(context);
        firstRow.setText(item.getArtist());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        firstRow.setMaxLines(1);
        firstRow.setPadding(10, 0, 0, 0);
        llayout.addView(firstRow);
        firstRow.setTypeface(arialBoldTypeface);

        secondRow = new TextView(context);
        // Only the title goes through Html.fromHtml, so markup in it appears as formatting, while
        // the artist line stays plain text.
        secondRow.setText(Html.fromHtml(item.getTitle()));
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        secondRow.setMaxLines(2);
        secondRow.setPadding(10,0,0,0);
        // Adds 2 extra pixels between lines and leaves the multiplier at 1.0.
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
