/*
 * Holds one show episode's description and thumbnail beside the BaseBean fields. It has the same
 * fields as PitchforkTV but carries the BeanType.PitchforkTVShows tag instead.
 */
package org.pellero.pitchfork.bean;

/**
 * List bean for one episode of a show.
 */
public class PitchforkTVShows extends BaseBean {
	private String description;
	private String thumbnail;

	public PitchforkTVShows() {
		super(BeanType.PitchforkTVShows);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
