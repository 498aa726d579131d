/*
 * Binds album review beans to Best New Music album rows: the name goes on the first line and the
 * title, with its HTML markup removed, on the second. BaseBeanAdapter supplies storage and the
 * optional size cap.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.view.BestNewMusicAlbumItemView;

public class BestNewMusicAlbumAdapter extends BaseBeanAdapter<AlbumReviews> {

	public BestNewMusicAlbumAdapter(ArrayList<AlbumReviews> beans,
			Context context) {
		super(beans, context);
	}

	public BestNewMusicAlbumAdapter(ArrayList<AlbumReviews> beans,
			Context context, int size) {
		super(beans, context, size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumReviews place = (AlbumReviews) getItem(position);
		BestNewMusicAlbumItemView view;
		// A recycled row must be a BestNewMusicAlbumItemView for this cast, and both lines are
		// reset on every call.
		if (convertView != null) {
			view = (BestNewMusicAlbumItemView) convertView;
		} else { 
			view = new BestNewMusicAlbumItemView(context, place);
		}
		view.setFirstRow(place.getName());
		view.setSecondRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}

}
