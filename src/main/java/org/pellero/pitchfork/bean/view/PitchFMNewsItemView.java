/*
 * Builds a row for an audio TopStories item with the same layout as the other audio rows: a
 * play-button drawable, then a nested vertical column with artist over title. Unlike the feature
 * and track audio rows, it exposes setPlayPause, so callers can swap the button drawable after
 * construction while the other setters change the two text rows.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TopStories;

public class PitchFMNewsItemView extends BaseBeanView<TopStories> {
    private TextView playPause;
    private TextView firstRow;
    private TextView secondRow;

    public PitchFMNewsItemView(Context context, TopStories item) {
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

    /**
     * Replaces the button's whole background with the given drawable resource. Passing 0 clears
     * the background instead of restoring the play drawable.
     */
    public void setPlayPause(int imgId) {
        playPause.setBackgroundResource(imgId);
    }
}
