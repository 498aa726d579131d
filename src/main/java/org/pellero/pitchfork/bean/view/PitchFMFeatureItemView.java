/*
 * Builds a row for an audio Features item: a play-button drawable, then a nested vertical column
 * with the artist over the track title. The nested layout keeps the two text rows stacked beside
 * the button and padded 10 pixels from it. The button has no setter here, so its drawable stays
 * fixed after construction.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.Features;

public class PitchFMFeatureItemView extends BaseBeanView<Features> {
    private TextView playPause;
    private TextView firstRow;
    private TextView secondRow;

    public PitchFMFeatureItemView(Context context, Features item) {
        super(context, item);

        playPause = new TextView(context);
        playPause.setBackgroundResource(R.drawable.btn_track_play_up);
        mainLayout.addView(playPause);
        mainLayout.setGravity(20);

        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setOrientation(LinearLayout.VERTICAL);
        subLayout.setPadding(10,0,0,0);
        mainLayout.addView(subLayout);

        firstRow = new TextView(context);
        firstRow.setText(item.getAudio_artist());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        subLayout.addView(firstRow);
        // The typeface is set after the style is applied so that the style does not reset it.
        firstRow.setTypeface(arialBoldTypeface);

        secondRow = new TextView(context);
        secondRow.setText(item.getAudio_title());
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        subLayout.addView(secondRow);
        secondRow.setTypeface(arialTypeface);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }
}
