/*
 * Binds album review beans to Best New Music reissue rows, putting the name on the first line and
 * the markup-free title on the second. It shares its bean type with the album adapters and differs
 * only in the row view it builds.
 */
package org.pellero.pitchfork.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.view.BestNewMusicReissueItemView;

public class BestNewMusicReissueAdapter extends BaseBeanAdapter<AlbumReviews> {

	public BestNewMusicReissueAdapter(ArrayList<AlbumReviews> beans,
			Context context) {
		super(beans, context);
	}

	public BestNewMusicReissueAdapter(final ArrayList<AlbumReviews> beans, Context context, int size) {
		super(beans, context, size);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumReviews place = (AlbumReviews) getItem(position);
		BestNewMusicReissueItemView view;
		// Recycled rows are cast to the reissue row view, and the text is refreshed on every call.
		if (convertView != null) {
			view = (BestNewMusicReissueItemView) convertView;
		} else { 
			view = new BestNewMusicReissueItemView(context, place);
		}
		view.setFirstRow(place.getName());
		view.setSecondRow(Html.fromHtml(place.getTitle()).toString());
		return view;
	}

}
