/*
 * Shows the episodes of one TV show as a list grouped by date. The second constructor sets up the
 * shared header. A background task then empties the episode table, looks up the show's tag by id,
 * downloads that tag's episodes as JSON and inserts each one. On success, addTVShowEpisodes
 * rebuilds the list from the table, one separator per distinct date followed by that day's rows.
 * pTVShowsList keeps the episode beans in the same order, so onItemClick can pass all their keys
 * to the detail screen.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.MainScreen;
import org.pellero.pitchfork.R;
import org.pellero.pitchfork.adapter.PitchTVListViewAdapter;
import org.pellero.pitchfork.adapter.PitchforkTVShowEpisodesAdapter;
import org.pellero.pitchfork.bean.PitchforkTVShows;
import org.pellero.pitchfork.bean.PitchforkTVShowsTag;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsTagDAO;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;
import org.pellero.pitchfork.util.DateConverter;

public class PitchTVShowEpisodesView extends ListView implements AdapterView.OnItemClickListener {

	Context context;
	Typeface timesTypeface;
	MainScreen mainScreen;
	/**
	 * Every episode bean shown, in display order and without separators; addTVShowEpisodes fills
	 * it and onItemClick reads it.
	 */
	ArrayList<PitchforkTVShows> pTVShowsList = new ArrayList<PitchforkTVShows>();

	/**
	 * Sets only the context: the header is untouched, no font is loaded and no download starts.
	 */
	public PitchTVShowEpisodesView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * tagId is passed straight to the tag DAO fetch; PitchTVView passes the tapped row index plus
	 * one. The download runs in the background; the list is shown on the UI thread after it.
	 */
	public PitchTVShowEpisodesView(final Context context, final int tagId) {
		super(context);
		this.context = context;
		// The context must be a MainScreen, since the header views live there; any other context
		// fails this cast with a ClassCastException.
		mainScreen = (MainScreen) context;
		mainScreen.getHeaderCenterText().setBackgroundDrawable(null);
		mainScreen.getHeaderCenterText().setText("Episodes");
		mainScreen.getHeaderLeftBtn().setVisibility(View.VISIBLE);
		mainScreen.getHeaderLeftBtn().setBackgroundResource(
				R.drawable.btn_back);
		timesTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/TIMES.TTF");
		new AsyncTask<Void, Object, Exception>() {
			@Override
			protected Exception doInBackground(Void... params) {
				try {
					// The table is cleared first because addTVShowEpisodes reads every stored row,
					// so only this show's episodes should be in it.
					// delete old show episodes
					PitchforkTVShowsDAO.getDao(context).deleteAll();
					PitchforkTVShowsTag pTVShowsTag = PitchforkTVShowsTagDAO.getDao(
							context).fetch(tagId);
					JSONArray jsonArr = JSONParser
							.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "tv/channels/"
									+ pTVShowsTag.getSlug() + "/episodes");
					for (int i = 0; i < jsonArr.length(); i++) {
						PitchforkTVShows pTV = new PitchforkTVShows();
						JSONObject obj = jsonArr.getJSONObject(i);
						pTV.setPk(obj.getString("serial_number"));
						pTV.setTitle(obj.getString("title"));
						pTV.setThumbnail(obj.getString("small_thumbnail"));
						pTV.setPub_date_timestamp(obj.getString("created_date"));
						pTV.setPub_date(DateConverter.parseTimestampToDate(obj
								.getString("created_date")));
						pTV.setDescription(obj.getString("description"));
						pTV.setBookmark("0");
						// The stored slug comes from each episode's nested channel object, not
						// from the tag that was fetched.
						pTV.setSlug(obj.getJSONObject("channel").getString("slug"));

						//Insert PitchforkTVShows into Database
						PitchforkTVShowsDAO.getDao(context).insert(pTV);
					}
					return null;
				} catch (Exception ape) {
					return ape;
				}
			}

			@Override
			protected void onPostExecute(Exception ape) {
				// Runs only after every episode is inserted. Any failure (a missing JSON key, no tag
				// for tagId, a network error) skips the list and shows the toast. Rows inserted before
				// the failure stay stored.
				if (ape == null) {
					addTVShowEpisodes();
				} else {
					System.out.println("TV Show Episodes Exception=" + ape);
					Toast.makeText(context, "No Episodes Found.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}.execute();
	}

	/**
	 * Builds the list from whatever rows the episode table holds, not from the download itself.
	 * When distinctDate returns null it only shows a toast and leaves any earlier adapter in
	 * place.
	 */
	public void addTVShowEpisodes() {
		this.setCacheColorHint(Color.TRANSPARENT);
		ArrayList<LinearLayout> arrVList = new ArrayList<LinearLayout>();

		this.pTVShowsList.clear();
		PitchforkTVShows pTVShow;
		String[] arrDate = PitchforkTVShowsDAO.getDao(context).distinctDate(
				"crt_date");
		if (arrDate == null) {
			Toast.makeText(context,
					"No Episodes Found. Try for some other Show.",
					Toast.LENGTH_SHORT).show();
		} else {
			ArrayList<PitchforkTVShows> arrPTVShowsList;
			// Each date is used as a prefix: for a date D the criterion becomes crt_date like
			// 'D%', with sqlEscapeString adding the quotes. Rows come back newest first, so item 0
			// is that day's latest episode and labels the separator.
			for (int i = 0; i < arrDate.length; i++) {
				// Fetch All Pitchfork TV Show Episodes List
				arrPTVShowsList = PitchforkTVShowsDAO.getDao(context)
						.fetchAllWithCriteria("crt_date like " + DatabaseUtils.sqlEscapeString(arrDate[i] + "%"), null, null, "crt_date_timestamp desc");
				if (arrPTVShowsList.size() > 0) {
					pTVShow = arrPTVShowsList.get(0);

					// Add Separator
					// Create Seperator For Each Date Group
					SeperatorLayout sl = new SeperatorLayout(context,
							DateConverter.ParseStringToSeperateDateFormat(pTVShow
									.getPub_date_timestamp()), timesTypeface);
					arrVList.add(sl);
					// Add Pitchfork TV Show List
					PitchforkTVShowEpisodesAdapter pTVShowEpisodesAdapter = new PitchforkTVShowEpisodesAdapter(
							arrPTVShowsList, context);
					// Separators and row views share one flat list; PitchTVListViewAdapter's
					// isSeperator later tells them apart by position.
					arrVList.addAll(pTVShowEpisodesAdapter.getAllViews());

					// Only beans go in here, so its indices skip the separators and do not match
					// list positions.
					pTVShowsList.addAll(arrPTVShowsList);
				}

			}

			PitchTVListViewAdapter pTVListViewAdapter = new PitchTVListViewAdapter(
					arrVList);
			this.setAdapter(pTVListViewAdapter);
			this.setOnItemClickListener(this);
			// Dates whose groups all come back empty still leave the list empty, so this second
			// check shows the same toast.
			if (this.getCount() == 0)
				Toast.makeText(context,
						"No Episodes Found. Try for some other Show.",
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This listener is registered only together with the PitchTVListViewAdapter set above, so
		// the cast holds.
		PitchTVListViewAdapter tvLVA = (PitchTVListViewAdapter) parent
				.getAdapter();
		if (!tvLVA.isSeperator(position)) // If View is not separator layout
		{
			// A fresh adapter is built only to collect the key of every listed episode for
			// DETAIL_ARRAY.
			PitchforkTVShowEpisodesAdapter pTVShowEpisodesAdapter = new PitchforkTVShowEpisodesAdapter(
					this.pTVShowsList, context);

			Intent i = new Intent();
			i.putExtra("DETAIL_ARRAY", pTVShowEpisodesAdapter.getPkValues());
			i.putExtra("BEANTYPE", PitchTVPageEnum.SHOWS_LIST);

			// Non-separator rows come from PitchforkTVShowEpisodesAdapter and are cast to
			// BaseBeanView to read the tapped bean's key.
			BaseBeanView ptfTV = (BaseBeanView) view;

			i.putExtra("PK_VALUE", ptfTV.getBean().getPk());
			i.setClass(context, TVDetailScreen.class);
			context.startActivity(i);
			// The tapped row is marked with the read-cell background after the detail screen has
			// been started.
			view.setBackgroundResource(R.drawable.bg_readcell_xml);
		}
	}

}
