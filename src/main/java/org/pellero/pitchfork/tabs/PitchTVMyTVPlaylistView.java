/*
 * Builds the "My TV Playlist" list from bookmarked chapters, show episodes and music videos, each
 * under its own header. Records come from three DAOs, each queried with bookmark = '1', and each
 * set is wrapped in its own adapter. The adapters are kept in fields, because a tap uses the row's
 * item type to pick the matching adapter's key array and then opens TVDetailScreen with that array
 * and the tapped row's key.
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

import org.pellero.pitchfork.adapter.PitchTVListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVMusicAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVShowEpisodesAdapter;
import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.bean.PitchforkTVShows;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVMusicDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsBookmarkDAO;
import org.pellero.pitchfork.ui.component.HeaderLayout;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;

public class PitchTVMyTVPlaylistView extends LinearLayout 
implements android.widget.AdapterView.OnItemClickListener {
	Context context;

	/**
	 * Kept so onItemClick can ask the right adapter for primary keys after construction.
	 */
	PitchforkTVAdapter pTVAdapter;
	PitchforkTVMusicAdapter pTVMusicAdapter;
	PitchforkTVShowEpisodesAdapter pTVShowEpisodesAdapter;

	ArrayList<PitchforkTV> pTV;
	ArrayList<PitchforkTVMusic> pTVMusic;
	ArrayList<PitchforkTVShows> pTVShows;

	Typeface timesTypeface;

	public PitchTVMyTVPlaylistView(Context activity) {	
		super(activity);
		context = activity;
		setOrientation(LinearLayout.VERTICAL);
		timesTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TIMES.TTF");
		ListView hvList = new ListView(activity);
		hvList.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();

		pTV = PitchforkTVDAO.getDao(context).fetchAllWithCriteria("bookmark = '1'", null, null, null);
		pTVAdapter = new PitchforkTVAdapter(pTV, context);

		// Episodes are read through the show-bookmark DAO rather than the main shows table.
		pTVShows= PitchforkTVShowsBookmarkDAO.getDao(context).fetchAllWithCriteria("bookmark = '1'", null, null, null);
		pTVShowEpisodesAdapter = new PitchforkTVShowEpisodesAdapter(pTVShows, context);

		pTVMusic = PitchforkTVMusicDAO.getDao(context).fetchAllWithCriteria("bookmark = '1'", null, null, null);
		pTVMusicAdapter = new PitchforkTVMusicAdapter(pTVMusic, context);


		// A group and its header appear only when it has bookmarked records, so the list has up to
		// three sections.
		if (pTV.size() > 0) {
			views.add(new HeaderLayout(activity, "chapters", false,timesTypeface));
			views.addAll(pTVAdapter.getAllViews());
		}
		if (pTVShows.size() > 0) {
			views.add(new HeaderLayout(activity, "episodes", false,timesTypeface));
			views.addAll(pTVShowEpisodesAdapter.getAllViews());
		}
		if (pTVMusic.size() > 0) {
			views.add(new HeaderLayout(activity, "music videos", false,timesTypeface));
			views.addAll(pTVMusicAdapter.getAllViews());
		}

		PitchTVListViewAdapter hvAdapter = new PitchTVListViewAdapter(views);
		hvList.setAdapter(hvAdapter);
		hvList.setOnItemClickListener(this);

		addView(hvList);

		// A hairline divider closes a non-empty list; with no bookmarks at all, a toast reports
		// the empty playlist.
		if(hvList.getCount()!=0){
			View v = new View(context);
			v.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			v.getLayoutParams().height  = 1;
			v.setBackgroundColor(Color.parseColor("#bdbdbd"));
			addView(v);
		}else{
			Toast.makeText(activity, "No Records in My TV Playlist", Toast.LENGTH_SHORT).show();	
		}
	}	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {

		PitchTVListViewAdapter adapter =(PitchTVListViewAdapter)adapterView.getAdapter();
		// Header and footer rows are skipped, so only bookmarked items open the detail screen.
		boolean isMasthead= adapter.isFooter(position) | adapter.isHeader(position);
		if(! isMasthead){
			PitchTVPageEnum enumVal= adapter.getItemType(position);
			Intent detailScreen = new Intent();

			String[] detailArray = null;       
			// Each item type maps to the adapter that holds its group; any other type leaves
			// detailArray null, and that null is what goes into the intent.
			switch (enumVal) { 
			case LATEST_TV_LIST:  
				detailArray=pTVAdapter.getPkValues();
				break;
			case SHOWS_LIST: 
				detailArray=pTVShowEpisodesAdapter.getPkValues();
				break;
			case MUSIC_VIDEOS: 
				detailArray=pTVMusicAdapter.getPkValues();
				break;
			default: 
				break;

			}

			detailScreen .putExtra("DETAIL_ARRAY", detailArray);
			// BEANTYPE tells TVDetailScreen which kind of record the keys belong to.
			detailScreen.putExtra("BEANTYPE", enumVal);
			BaseBeanView beanView = (BaseBeanView)view ;
			detailScreen.putExtra("PK_VALUE", beanView.getBean().getPk());
			detailScreen.setClass(context, TVDetailScreen.class);
			context.startActivity(detailScreen);
		}

	}	

}
