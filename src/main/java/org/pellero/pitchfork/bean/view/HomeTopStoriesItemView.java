/*
 * Builds a standalone vertical row for a TopStories item by extending LinearLayout directly
 * instead of the base bean view. The row holds a banner image, a title of up to two lines and a
 * subhead of up to two lines over a cell background. It keeps the item so getTopStory can return
 * it, and the setters can swap the row text later.
 */
package org.pellero.pitchfork.bean.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.util.LoadImageInBackground;

public class HomeTopStoriesItemView extends LinearLayout {
    private ImageView img;
    private TextView firstRow;
    private TextView secondRow;
    private TopStories topStory;

    public HomeTopStoriesItemView(Context context, TopStories item) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        topStory = item;

        img = new ImageView(context);
        img.setBackgroundResource(R.drawable.loading_100x100);
        LoadImageInBackground.getInstance().load(img, item.getHomepage_image(), true, 320, 120);
        addView(img);

        firstRow = new TextView(context);
        firstRow.setTextAppearance(context, R.style.TopStoriesHeaderTextViewStyle);
        firstRow.setText(item.getTitle());
        firstRow.setPadding(10, 8, 10, 0);
        firstRow.setMaxLines(2);
        addView(firstRow);
        // The typefaces are created from the assets each time this constructor runs instead of
        // coming from inherited fields. They are set after setTextAppearance so the style cannot
        // override them.
        Typeface arialBold = Typeface.createFromAsset(context.getAssets(), "fonts/ARIALBD.TTF");
        firstRow.setTypeface(arialBold);

        secondRow = new TextView(context);
        secondRow.setText(item.getSub_head());

        secondRow.setTextAppearance(context, R.style.TopStoriesSubHeaderTextViewStyle);

        secondRow.setPadding(10, 0, 10, 10);
        secondRow.setMaxLines(2);
        addView(secondRow);
        setPadding(0, 0, 0, 8);

        Typeface arial = Typeface.createFromAsset(context.getAssets(), "fonts/ARIAL.TTF");
        secondRow.setTypeface(arial);

        setBackgroundResource(R.drawable.bg_cell80_xml);
    }

    public void setFirstRow(String text) {
        firstRow.setText(text);
    }

    public void setSecondRow(String text) {
        secondRow.setText(text);
    }

    /**
     * Returns the same item reference passed to the constructor, which is never replaced.
     */
    public TopStories getTopStory() {
        return topStory;
    }
}
