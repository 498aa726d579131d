/*
 * Builds a row for a TrackReviews item: a play-button drawable, then a nested vertical column with
 * the audio artist in bold over the audio title. The nested layout keeps the two text rows stacked
 * beside the button and padded 10 pixels from it. The setters replace either row's text later, but
 * the button drawable has no setter.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TrackReviews;

public class PitchFMTrackItemView extends BaseBeanView<TrackReviews> {
    private TextView playPause;
    private TextView firstRow;
    private TextView secondRow;

    public PitchFMTrackItemView(Context context, TrackReviews item) {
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
        // This is applied after setTextAppearance because a style can carry its own typeface and
        // would reset this one.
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
