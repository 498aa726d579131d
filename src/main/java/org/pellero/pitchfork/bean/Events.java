/*
 * Carries one event's venue, city, type, website and coordinates alongside the BaseBean fields. It
 * tags itself BeanType.Events, so callers pass no type.
 */
package org.pellero.pitchfork.bean;

/**
 * List bean for one event.
 */
public class Events extends BaseBean {
	private String venueName;
	private String city;
	private String eventType;
	/**
	 * The coordinates are strings, so any code that reads them must parse them before using them
	 * as numbers.
	 */
	private String lng;
	private String lat;
	private String website;

	public Events() {
		super(BeanType.Events);
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
