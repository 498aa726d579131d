/*
 * Binds PitchforkTVMusic beans to rows with the artist on the first line and the title, stripped
 * of HTML markup, on the second. The caller's list is used directly, with no size cap.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.bean.view.PitchforkTVMusicItemView;

public class PitchforkTVMusicAdapter extends BaseBeanAdapter<PitchforkTVMusic> {

	
	public PitchforkTVMusicAdapter(final ArrayList<PitchforkTVMusic> beans, Context context) {
		super(beans, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PitchforkTVMusic place = (PitchforkTVMusic) getItem(position);
		PitchforkTVMusicItemView view;
		// Recycled rows are cast to PitchforkTVMusicItemView and refilled with this position's
		// text.
		if (convertView != null) {
			view = (PitchforkTVMusicItemView) convertView;
		} else { 
			view = new PitchforkTVMusicItemView(context, place);
		}
		view.setFirstRow(place.getArtist());
		view.setSecondRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}

}
