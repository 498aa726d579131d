/*
 * Serves a prebuilt, mixed list of row views such as headers, footers, separators and item rows
 * from several sections. Rows are never created or recycled here: getView hands back the stored
 * view for the position. The query methods let a caller tell what kind of row sits at a position
 * and, through getItemType, which HomePageEnum section it belongs to.
 */
package org.pellero.pitchfork.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pellero.pitchfork.bean.view.AlbumReviewItemView;
import org.pellero.pitchfork.bean.view.BestNewMusicLayout;
import org.pellero.pitchfork.bean.view.FeatureItemView;
import org.pellero.pitchfork.bean.view.HomeTopStoriesItemView;
import org.pellero.pitchfork.bean.view.PitchFMFeatureItemView;
import org.pellero.pitchfork.bean.view.PitchFMNewsItemView;
import org.pellero.pitchfork.bean.view.PitchFMTrackItemView;
import org.pellero.pitchfork.bean.view.TopStoriesItemView;
import org.pellero.pitchfork.bean.view.TrackReviewItemView;
import org.pellero.pitchfork.ui.component.FooterLayout;
import org.pellero.pitchfork.ui.component.HeaderLayout;
import org.pellero.pitchfork.ui.component.HomePageEnum;
import org.pellero.pitchfork.ui.component.SeperatorLayout;

public class HomeListViewAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied, so changes the caller makes to it show up here.
	 */
	ArrayList<LinearLayout> views;

	public HomeListViewAdapter(ArrayList<LinearLayout> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and the same stored view object is returned each time this
		// position is drawn.
		return views.get(position);
	}

	public boolean isHeader(final int position) {
		return views.get(position) instanceof HeaderLayout;
	}
	public boolean isFooter(final int position) {
		return views.get(position) instanceof FooterLayout;
	}
	public boolean isBNM(final int position) {
		return views.get(position) instanceof BestNewMusicLayout;
	}

	public HomePageEnum getItemType(final int position) {
		// Checks run in a fixed order and the first match wins. Track and FM track rows map to the
		// track review list, and album review rows to the album list. News and FM news rows map to
		// top stories, and feature and FM feature rows to features. A view matching none of these
		// leaves null.
		HomePageEnum hpe = null;
		if (views.get(position) instanceof TrackReviewItemView ||
				views.get(position) instanceof PitchFMTrackItemView) {
			hpe = HomePageEnum.TRACK_REVIEW_LIST;
		} else if (views.get(position) instanceof BestNewMusicLayout) {
			BestNewMusicLayout layout = (BestNewMusicLayout) views.get(position);
			// Any other type leaves the result null.
			switch(layout.getType()) {
			case BestNewMusicLayout.ALBUM_TYPE:
				hpe = HomePageEnum.BEST_NEW_MUSIC_ALBUM_LIST;
				break;
			case BestNewMusicLayout.TRACK_TYPE:
				hpe = HomePageEnum.BEST_NEW_MUSIC_TRACK_LIST;
				break;
			case BestNewMusicLayout.REISSUE_TYPE:
				hpe = HomePageEnum.BEST_NEW_MUSIC_REISSUE_LIST;
				break;				
			}
		}
		else if (views.get(position) instanceof AlbumReviewItemView) {
			hpe = HomePageEnum.ALBUM_REVIEW_LIST;
		}
		else if (views.get(position) instanceof TopStoriesItemView ||
				views.get(position) instanceof PitchFMNewsItemView) {
			hpe = HomePageEnum.TOP_STORIES_LIST;
		}
		else if (views.get(position) instanceof FeatureItemView ||
				views.get(position) instanceof PitchFMFeatureItemView) {
			hpe = HomePageEnum.FEATURES_LIST;
		}
		else if (views.get(position) instanceof HeaderLayout) {
			// Headers and footers carry their own section value instead of one fixed by class.
			hpe = ((HeaderLayout) views.get(position)).getEnumValue();
		}
		else if (views.get(position) instanceof FooterLayout) {
			hpe = ((FooterLayout) views.get(position)).getEnumValue();
		}
		return hpe;
	}

	public boolean isSeperator(final int position) {
		return views.get(position) instanceof SeperatorLayout;
	}

	public boolean isHomePageTopStory(final int position) {
		return views.get(position) instanceof HomeTopStoriesItemView ;
	}

}
