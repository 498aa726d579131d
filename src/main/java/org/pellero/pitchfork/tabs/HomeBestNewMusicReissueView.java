/*
 * Shows album reviews flagged as best new reissues, grouped under one date separator for each
 * publication date that has any, with no footer or paging. The constructor queries the album
 * review store once per distinct date and fills album in the same order as the rows. onItemClick
 * passes a key list built from album to the detail screen, as the album review bean type.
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

import org.pellero.pitchfork.adapter.BestNewMusicReissueAdapter;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class HomeBestNewMusicReissueView extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Review rows only; separators are not represented, so positions in the list do not index this
	 * list.
	 */
	ArrayList<AlbumReviews> album = new ArrayList<AlbumReviews>();
	Context context;
	Typeface typeface;

	public HomeBestNewMusicReissueView(Context activity) {
		super(activity);
		this.context = activity;
		typeface = Typeface.createFromAsset(this.context.getAssets(),"fonts/TIMES.TTF");

		super.setOrientation(VERTICAL);
		ListView hvList = new ListView(activity); 
		hvList.setCacheColorHint(Color.TRANSPARENT);

		ArrayList<LinearLayout> al = new ArrayList<LinearLayout>();
		album.clear();

		String[] dates = AlbumReviewsDAO.getDao(context).distinctDate("pub_date");
		// A null date array shows the toast and leaves the view without any child list.
		if(dates==null){
			Toast.makeText(activity, "No Best New Music Reissue Found", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < dates.length; i++) {
			// The filter combines a pub_date prefix match for this date with bestnewreissue stored
			// as the text 'true'; results come back in no requested order.
			ArrayList<AlbumReviews> displayList 
			= AlbumReviewsDAO.getDao(
					context).fetchAllWithCriteria("pub_date like '" + dates[i] + "%' and bestnewreissue = 'true'", null,
					null, null);
			if(displayList.size()>0){
				//Seperator Layout and adding all the view into the Array List
				al.add(new SeperatorLayout(context,DateConverter.ParseStringToSeperateDateFormat(
						displayList.get(0).getPub_date_timestamp()
						),typeface));
				al.addAll(new BestNewMusicReissueAdapter(displayList, context).getAllViews());
				album.addAll(displayList);
			}
		}

		hvList.setAdapter(new HomeListViewAdapter(al));
		hvList.setOnItemClickListener(this);
		this.addView(hvList);
		// A non-empty list gets the grey one-pixel rule beneath it, while an empty one gets the
		// toast that follows.
		if(hvList.getCount()!=0){
			View ruler = new View(context);
			ruler.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			ruler.getLayoutParams().height = 1;
			ruler.setBackgroundColor(Color.parseColor("#bdbdbd"));
			this.addView(ruler);
		}
		if(hvList.getCount()==0)
			Toast.makeText(activity, "No Best New Music Reissue Found", Toast.LENGTH_SHORT).show();	
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
		HomeListViewAdapter callerAdapter = (HomeListViewAdapter)av.getAdapter();
		if(callerAdapter.isSeperator(position))
			return;
		// Reissues are AlbumReviews rows, which is why the bean type sent is the album review
		// list; the tapped view must be a BaseBeanView to supply its key.
		BestNewMusicReissueAdapter listAdapt = new BestNewMusicReissueAdapter(album, this.context);
		Intent i = new Intent();
		i.putExtra("BEANTYPE", HomePageEnum.ALBUM_REVIEW_LIST);
		i.putExtra("DETAIL_ARRAY", listAdapt.getPkValues());
		BaseBeanView br = (BaseBeanView)v;
		i.putExtra("PK_VALUE", br.getBean().getPk());
		i.setClass(context, HomeDetailScreen.class);
		context.startActivity(i);
	}
}
