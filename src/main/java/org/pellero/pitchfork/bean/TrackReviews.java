/*
 * Track review bean with a name, a best-new-music flag, a cover art string, and the same four
 * audio fields plus fm_bookmark that Features and TopStories use. Its tag is TrackReview, the list
 * kind, not TrackReviewDetail.
 */
package org.pellero.pitchfork.bean;

public class TrackReviews extends BaseBean {

	private String name;
	/**
	 * Text flag, like its AlbumReviews counterpart. Nothing here converts or validates it, so each
	 * reader decides what counts as true.
	 */
	private String is_best_new_music;
	/**
	 * Named cover_art where AlbumReviews uses thumbnail, so the same getter cannot read the image
	 * of both bean kinds.
	 */
	private String cover_art;
	private String audio_url;
	private String audio_duration;
	private String audio_artist;
	private String audio_title;
	private String fm_bookmark;
	
	public TrackReviews(){
		super(BeanType.TrackReview);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIs_best_new_music() {
		return is_best_new_music;
	}
	public void setIs_best_new_music(String isBestNewMusic) {
		is_best_new_music = isBestNewMusic;
	}
	public String getCover_art() {
		return cover_art;
	}
	public void setCover_art(String coverArt) {
		cover_art = coverArt;
	}
	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audioUrl) {
		audio_url = audioUrl;
	}

	public String getAudio_duration() {
		return audio_duration;
	}

	public void setAudio_duration(String audioDuration) {
		audio_duration = audioDuration;
	}

	public String getAudio_artist() {
		return audio_artist;
	}

	public void setAudio_artist(String audioArtist) {
		audio_artist = audioArtist;
	}

	public String getAudio_title() {
		return audio_title;
	}

	public void setAudio_title(String audioTitle) {
		audio_title = audioTitle;
	}

	public String getFm_bookmark() {
		return fm_bookmark;
	}

	public void setFm_bookmark(String fmBookmark) {
		fm_bookmark = fmBookmark;
	}
}
