/*
 * Holds one music video's artist, thumbnail, description and video URL beside the BaseBean fields.
 * Its no-argument constructor tags it BeanType.PitchforkTVMusic.
 */
package org.pellero.pitchfork.bean;

/**
 * List bean for one music video.
 */
public class PitchforkTVMusic extends BaseBean {
	private String artist;
	private String thumbnail;
	/**
	 * Held exactly as given; nothing here parses or checks the URL.
	 */
	private String videoUrl;
	private String description;

	public PitchforkTVMusic() {
		super(BeanType.PitchforkTVMusic);
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
