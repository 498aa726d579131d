/*
 * Top-story bean tagged TopStories, holding a homepage image, a subhead, four audio fields,
 * fm_bookmark and a publication date string. It mirrors Features but spells two properties
 * differently: homepage_image and sub_head here, against hp_img and subhead there. Code that
 * copies values between the two must map those names by hand.
 */
package org.pellero.pitchfork.bean;

public class TopStories extends BaseBean {
	private String homepage_image;
	private String sub_head;
	private String audio_url;
	private String audio_duration;
	private String audio_artist;
	private String audio_title;
	private String fm_bookmark;
	/**
	 * Stored as the raw string it was set with, and no format is enforced. Sorting or comparing by
	 * date needs parsing first.
	 */
	private String pubdate_str;

	public String getSub_head() {
		return sub_head;
	}

	public void setSub_head(String subHead) {
		sub_head = subHead;
	}

	public String getHomepage_image() {
		return homepage_image;
	}

	public void setHomepage_image(String homepageImage) {
		homepage_image = homepageImage;
	}

	public TopStories() {
		super(BeanType.TopStories);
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

	public String getPubdate_str() {
		return pubdate_str;
	}

	public void setPubdate_str(String pubdateStr) {
		pubdate_str = pubdateStr;
	}
}
