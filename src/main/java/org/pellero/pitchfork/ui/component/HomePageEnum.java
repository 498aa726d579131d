/*
 * Names the home page lists; header and footer rows carry one as their tag.
 */
package org.pellero.pitchfork.ui.component;

public enum HomePageEnum {
	TRACK_REVIEW_LIST,
	TOP_STORIES_LIST,
	ALBUM_REVIEW_LIST,
	BEST_NEW_MUSIC_ALBUM_LIST,
	BEST_NEW_MUSIC_TRACK_LIST,
	BEST_NEW_MUSIC_REISSUE_LIST,
	FEATURES_LIST
}
