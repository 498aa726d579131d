/*
 * Plain holder for the fields every list and detail item carries. Its BeanType is fixed by the
 * constructor, and every other field starts at its default and is filled in later through the
 * setters.
 */
package org.pellero.pitchfork.bean;

/**
 * Fields shared by every bean; pk is the item's key on the server, whatever its column is called.
 */
public class BaseBean {
	private BeanType beanType;
	/**
	 * Stays 0 until set; the tests pass it back to the DAOs' update to write the stored row.
	 */
	private int id;
	private String title;
	private String slug;
	private String pk;
	/**
	 * Both dates are kept as raw strings, with no parsing or checking here.
	 */
	private String pub_date;
	private String pub_date_timestamp;
	/**
	 * A string flag: the tests write "0" for not bookmarked and read "1" after an item is added to
	 * My Pitchfork.
	 */
	private String bookmark;

	public BaseBean(BeanType beanType) {
		this.beanType = beanType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}

	public String getPub_date_timestamp() {
		return pub_date_timestamp;
	}

	public void setPub_date_timestamp(String pub_date_timestamp) {
		this.pub_date_timestamp = pub_date_timestamp;
	}

	public String getBookmark() {
		return bookmark;
	}

	public void setBookmark(String bookmark) {
		this.bookmark = bookmark;
	}
}
