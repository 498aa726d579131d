/*
 * Names three pages: the latest TV list, the shows list and music videos.
 */
package org.pellero.pitchfork.ui.component;

public enum PitchTVPageEnum {
	LATEST_TV_LIST,
	SHOWS_LIST,
	MUSIC_VIDEOS
}
