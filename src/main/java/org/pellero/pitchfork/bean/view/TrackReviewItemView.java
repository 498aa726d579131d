/*
 * Builds a row for a track review: cover art loaded in the background, a narrow centered column
 * holding a best-new-music icon, and a text column with the name over the title. The children
 * enter mainLayout in that order, and the text column is added last, after both of its rows are in
 * it. The icon is decided once, during construction, while the setters can change the text later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class TrackReviewItemView extends BaseBeanView<TrackReviews> {
    private ImageView img;
    private TextView firstRow;
    private TextView secondRow;

    public TrackReviewItemView(Context context, TrackReviews item) {
        super(context, item);

        mainLayout.setGravity(20);

        img = new ImageView(context);
        img.setBackgroundResource(R.drawable.loading_70x70);
        img.setPadding(0, 0, 10, 0);
        mainLayout.addView(img);

        LinearLayout imgLayout = new LinearLayout(context);
        mainLayout.addView(imgLayout);
        // A WRAP_CONTENT width with a MATCH_PARENT height lets the column span the row's full
        // height, so Gravity.CENTER can center the icon vertically.
        imgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imgLayout.setGravity(Gravity.CENTER);
        imgLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llayout = new LinearLayout(context);
        llayout.setOrientation(LinearLayout.VERTICAL);
        llayout.setPadding(10, 0, 0, 0);

        LoadImageInBackground.getInstance().load(img, item.getCover_art(), true, 75, 75);

        ImageView bnmImg = new ImageView(context);
        // The flag is a string compared without regard to case, so "true" and "TRUE" both show the
        // icon while "1" or "yes" hide it. A null value would throw here.
        if (item.getIs_best_new_music().equalsIgnoreCase("true")) {
            bnmImg.setImageResource(R.drawable.bnm_icon_medium_track);
        } else {
            // GONE is used instead of INVISIBLE so that the hidden icon takes no space in the
            // column.
            bnmImg.setVisibility(View.GONE);
        }
        bnmImg.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // These sizes overwrite the layout params set just before, fixing the icon at 30 by 30
        // pixels.
        bnmImg.getLayoutParams().width = 30;
        bnmImg.getLayoutParams().height = 30;
        bnmImg.setPadding(10, 0, 0, 0);
        imgLayout.addView(bnmImg);
        TextView newSecondRow = new TextView(context);
        newSecondRow.setText("");
        imgLayout.addView(newSecondRow);

        firstRow = new TextView(context);
        firstRow.setText(item.getName());
        firstRow.setTextAppearance(context, R.style.HeaderTextViewStyle);
        llayout.addView(firstRow);
        firstRow.setTypeface(arialBoldTypeface);

        secondRow = new TextView(context);
        secondRow.setText(item.getTitle());
        secondRow.setTextAppearance(context, R.style.SubHeaderTextViewStyle);
        llayout.addView(secondRow);
        secondRow.setTypeface(arialTypeface);

        mainLayout.addView(llayout);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }
}
