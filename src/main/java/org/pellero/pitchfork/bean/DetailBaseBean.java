/*
 * Adds the text and image fields that a detail screen shows on top of the BaseBean fields. Like
 * its parent, it stores whatever the setters are given and checks nothing.
 */
package org.pellero.pitchfork.bean;

/**
 * Fields shared by the detail beans.
 */
public class DetailBaseBean extends BaseBean {
	private String sub_head;
	private String image;
	private String content;
	private String author;
	/**
	 * A string rather than a number, so any rating format is stored unchanged.
	 */
	private String rating;

	public DetailBaseBean(BeanType beanType) {
		super(beanType);
	}

	public String getSub_head() {
		return sub_head;
	}

	public void setSub_head(String sub_head) {
		this.sub_head = sub_head;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
