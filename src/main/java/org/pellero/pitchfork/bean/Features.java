/*
 * Feature bean tagged Features, with plain string properties: a homepage image, a subhead, four
 * audio fields and fm_bookmark. None is parsed or checked here, so an empty or null value passes
 * through unchanged to whatever reads it.
 */
package org.pellero.pitchfork.bean;

public class Features extends BaseBean {
	private String hp_img;
	private String subhead;
	/**
	 * The four audio fields are independent strings. The duration stays text, so callers must
	 * parse it before doing any arithmetic on it.
	 */
	private String audio_url;
	private String audio_duration;
	private String audio_artist;
	private String audio_title;

	private String fm_bookmark;
	
	public Features(){
		super(BeanType.Features);
	}

	public String getHp_img() {
		return hp_img;
	}

	public void setHp_img(String hpImg) {
		hp_img = hpImg;
	}

	public String getSubhead() {
		return subhead;
	}

	public void setSubhead(String subhead) {
		this.subhead = subhead;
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
