/*
 * Builds a scrolling list of album reviews read from the local store, grouped by publication date,
 * with a date separator above each group and a footer row that asks for more. The constructor and
 * addMoreList run the same query-and-build sequence, and both refill reviewList. onItemClick later
 * reads reviewList to build the detail screen's key list and to find the timestamp for the next
 * page. A footer tap starts a HomeParser task that is handed this view. addMoreList discards the
 * current children and rebuilds the list from the store.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.AlbumReviewsAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.parser.HomeParser;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class HomeAlbumReviewsView extends LinearLayout implements AdapterView.OnItemClickListener {
    Context context;
    Typeface timesTypeface;
    ListView hvList;
    /**
     * Holds only the reviews behind the rows, in display order across all date groups; separators
     * and the footer have no entry here, so its indices do not line up with list positions.
     */
    ArrayList<AlbumReviews> reviewList = new ArrayList<AlbumReviews>();

    public HomeAlbumReviewsView(Context activity) {
        super(activity);
        super.setOrientation(VERTICAL);
        context = activity;

        timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
        hvList = new ListView(activity);
        // A transparent cache colour hint lets the list draw over a transparent background while
        // scrolling, instead of a solid fill.
        hvList.setCacheColorHint(Color.TRANSPARENT);

        ArrayList<LinearLayout> al = new ArrayList<LinearLayout>();

        reviewList.clear();

        String[] dates = AlbumReviewsDAO.getDao(context).distinctDate("pub_date");
        // A null date array leaves this view with no children at all, because the list is never
        // added.
        if (dates == null) {
            Toast.makeText(context, "No album reviews", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < dates.length; i++) {

            // Each query matches pub_date values that begin with the date string, newest timestamp
            // first; a date with no matching rows adds nothing, not even a separator.
            ArrayList<AlbumReviews> displayList = AlbumReviewsDAO.getDao(context).fetchAllWithCriteria("pub_date like '" + dates[i] + "%'", null, null,
                    "pub_date_timestamp desc");
            if (displayList.size() > 0) {
                // The separator's label is taken from the first review of the group, which is the
                // newest one given the descending order.
                al.add(new SeperatorLayout(context, DateConverter.ParseStringToSeperateDateFormat(displayList.get(0).getPub_date_timestamp()), timesTypeface));
                al.addAll(new AlbumReviewsAdapter(displayList, context).getAllViews());

                reviewList.addAll(displayList);
            }
        }

        // The footer is added only when at least one review loaded, so reviewList is never empty
        // when the footer can be tapped. Example: two dates with 3 and 2 reviews give 8 rows: a
        // separator at 0, reviews at 1-3, a separator at 4, reviews at 5-6 and the footer at 7.
        if (reviewList.size() > 0)
            al.add(new FooterLayout(context, "Get More Album Reviews", HomePageEnum.ALBUM_REVIEW_LIST, MainScreen.getArialBoldTypeface()));


        hvList.setAdapter(new HomeListViewAdapter(al));
        hvList.setOnItemClickListener(this);
        this.addView(hvList);
        // A one-pixel grey rule goes under a non-empty list, and the return then skips the
        // empty-list toast below.
        if(hvList.getCount()!=0){
            View ruler = new View(activity);
            ruler.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            ruler.getLayoutParams().height = 1;
            ruler.setBackgroundColor(Color.parseColor("#bdbdbd"));
            this.addView(ruler);
            return;
        }
        Toast.makeText(context, "No album reviews", Toast.LENGTH_SHORT).show();
    }


    public void onItemClick(AdapterView<?> av, View v, int position, long listId) {
        HomeListViewAdapter callerAdapter = (HomeListViewAdapter) av.getAdapter();
        // Separator rows open nothing.
        if (callerAdapter.isSeperator(position))
            return;
        if (callerAdapter.isFooter(position)) {
            // Load more reviews starting from the oldest one shown
            String timestamp = reviewList.get(reviewList.size() - 1).getPub_date_timestamp();
            // The timestamp comes from the last element of reviewList, which is the final row of
            // the last date group.
            new HomeParser(context).execute(new HomeParser.Payload(HomeParser.HomeAsyncTask.MoreAlbumReviews, new Object[]{this}, timestamp));
            return;
        }
        Intent i = new Intent();
        // Any row that is neither separator nor footer is cast to BaseBeanView; the detail screen
        // gets the key list that the adapter derives from reviewList, plus the tapped row's own
        // key.
        AlbumReviewsAdapter listAdapt = new AlbumReviewsAdapter(reviewList, context);
        i.putExtra("DETAIL_ARRAY", listAdapt.getPkValues());
        i.putExtra("BEANTYPE", HomePageEnum.ALBUM_REVIEW_LIST);
        BaseBeanView ar = ((BaseBeanView) v);
        i.putExtra("PK_VALUE", ar.getBean().getPk());
        i.setClass(context, HomeDetailScreen.class);
        context.startActivity(i);
        // Only the tapped row's background changes, and this happens after the detail activity has
        // been started.
        v.setBackgroundResource(R.drawable.bg_readcell_xml);
    }

    public void addMoreList() {
        // Removing all children drops both the old list and the rule, and no rule is added back
        // here; reviewList is refilled from scratch rather than appended to.
        this.removeAllViews();
        super.setOrientation(VERTICAL);

        ListView hvList = new ListView(context);
        hvList.setCacheColorHint(Color.TRANSPARENT);

        ArrayList<LinearLayout> al = new ArrayList<LinearLayout>();
        reviewList.clear();

        String[] dates = AlbumReviewsDAO.getDao(context).distinctDate("pub_date");
        if (dates == null) {
            Toast.makeText(context, "No album reviews", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < dates.length; i++) {
            ArrayList<AlbumReviews> displayList = AlbumReviewsDAO.getDao(context).fetchAllWithCriteria("pub_date like '" + dates[i] + "%'", null, null,
                    "pub_date_timestamp desc");
            if (displayList.size() > 0) {
                al.add(new SeperatorLayout(context, DateConverter.ParseStringToSeperateDateFormat(displayList.get(0).getPub_date_timestamp()), timesTypeface));
                al.addAll(new AlbumReviewsAdapter(displayList, context).getAllViews());

                reviewList.addAll(displayList);
            }
        }

        if (reviewList.size() > 0)
            al.add(new FooterLayout(context, "Get More Album Reviews", HomePageEnum.ALBUM_REVIEW_LIST, MainScreen.getArialBoldTypeface()));

        hvList.setAdapter(new HomeListViewAdapter(al));
        this.addView(hvList);
        hvList.setOnItemClickListener(this);
    }

}
