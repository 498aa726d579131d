/*
 * Holds one TV item's description and thumbnail beside the BaseBean fields, tagged
 * BeanType.PitchforkTV by its no-argument constructor.
 */
package org.pellero.pitchfork.bean;

/**
 * List bean for one latest TV episode.
 */
public class PitchforkTV extends BaseBean {
	private String description;
	private String thumbnail;

	public PitchforkTV() {
		super(BeanType.PitchforkTV);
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
