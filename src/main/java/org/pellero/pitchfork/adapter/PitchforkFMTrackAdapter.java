/*
 * Binds track review beans to audio rows, showing the audio artist and the audio title with its
 * HTML markup removed. The bean list is the caller's own, with no size cap.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.PitchFMTrackItemView;

public class PitchforkFMTrackAdapter extends BaseBeanAdapter<TrackReviews> {

	public PitchforkFMTrackAdapter(ArrayList<TrackReviews> beans, Context context) {
		super(beans, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackReviews place = (TrackReviews) getItem(position);
		PitchFMTrackItemView view;
		// Recycled rows are cast to PitchFMTrackItemView, and the text is refreshed on every call.
		if (convertView != null) {
			view = (PitchFMTrackItemView) convertView;
		} else { 
			view = new PitchFMTrackItemView(context, place);
		}
		view.setFirstRow(place.getAudio_artist());
		view.setSecondRow(Html.fromHtml(place.getAudio_title()).toString());
		return view;
	}

}
