/*
 * Builds the music-video list for the TV section, grouped by creation date. Each date group has a
 * separator row above it. Tapping a video opens TVDetailScreen with the primary keys of every
 * listed video, so the detail screen can page through them, and marks the tapped row as read.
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

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.PitchTVListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVMusicAdapter;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVMusicDAO;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class PitchTVMusicView extends LinearLayout implements  android.widget.AdapterView.OnItemClickListener{
	Context context;
	Typeface timesTypeface;
	/**
	 * Gathers every listed video in display order, so onItemClick can build the full key array.
	 */
	ArrayList<PitchforkTVMusic> pTVMusicList = new ArrayList<PitchforkTVMusic>();

	public PitchTVMusicView(Context activity){
		super(activity);

		context = activity;
		setOrientation(LinearLayout.VERTICAL);
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		ListView hvList = new ListView(context);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();		
		pTVMusicList.clear();
		// Each distinct creation date becomes one group; a null result leaves the view empty and
		// shows a toast.
		String[] pubDate = PitchforkTVMusicDAO.getDao(context).distinctDate("crt_date");

		if(pubDate != null){
			for(int i = 0; i<pubDate.length; i++)
			{
				// The date is used as a LIKE prefix, so every row whose crt_date starts with it
				// falls in this group, newest timestamp first.
				ArrayList<PitchforkTVMusic> arrPTVMusicList = PitchforkTVMusicDAO.getDao(context).fetchAllWithCriteria("crt_date like "+"'"+pubDate[i]+"%'", null, null, "crt_date_timestamp desc" );
				if(arrPTVMusicList.size() > 0){
					// The separator label comes from the first row of the group, which is its
					// newest.
					views.add(new SeperatorLayout(context,DateConverter.ParseStringToSeperateDateFormat(arrPTVMusicList.get(0).getPub_date_timestamp()) ,timesTypeface));		
					PitchforkTVMusicAdapter adapter = new PitchforkTVMusicAdapter(arrPTVMusicList, context);
					views.addAll(adapter.getAllViews());
					pTVMusicList.addAll(arrPTVMusicList);
				}				
			}
			PitchTVListViewAdapter hvAdapter = new PitchTVListViewAdapter(views);
			hvList.setAdapter(hvAdapter);
			hvList.setOnItemClickListener(this);
			addView(hvList);



			// A hairline divider closes a non-empty list; an empty one gets the same toast as a
			// missing date list.
			if(hvList.getCount()!=0){
				View v = new View(context);
				v.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				v.getLayoutParams().height  = 1;
				v.setBackgroundColor(Color.parseColor("#bdbdbd"));
				addView(v);
			}else{
				Toast.makeText(activity, "No Music Video Found", Toast.LENGTH_SHORT).show();	
			}
		}
		else
		{
			Toast.makeText(activity, "No Music Video Found", Toast.LENGTH_SHORT).show();	
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {

		PitchTVListViewAdapter adapter = (PitchTVListViewAdapter)adapterView.getAdapter();
		// Separator rows are not videos and do nothing when tapped.
		if(! adapter.isSeperator(position)){	
			
			// A new adapter over the full list supplies the key array; the tapped row's key is
			// sent apart from it as PK_VALUE.
			PitchforkTVMusicAdapter pTVMusicAdapter=new PitchforkTVMusicAdapter(pTVMusicList, context);

			Intent detailScreen = new Intent();
			detailScreen .putExtra("DETAIL_ARRAY", pTVMusicAdapter.getPkValues());
			detailScreen.putExtra("BEANTYPE", PitchTVPageEnum.MUSIC_VIDEOS);
			BaseBeanView beanView = (BaseBeanView)view ;
			detailScreen.putExtra("PK_VALUE", beanView.getBean().getPk());
			detailScreen.setClass(context, TVDetailScreen.class);
			context.startActivity(detailScreen);
			beanView.setBackgroundResource(R.drawable.bg_readcell_xml);	
		}


	}


}
