/*
 * List-level album review bean tagged AlbumReviews. It holds a name, a thumbnail, a rating and two
 * best-new flags, all as strings, and the album item views read the name, thumbnail and flags when
 * they build a row.
 */
package org.pellero.pitchfork.bean;

public class AlbumReviews extends BaseBean {
	private String name;
	private String thumbnail;
	/**
	 * Kept as text, not boolean. AlbumReviewItemView shows a sticker only when the trimmed value
	 * equals "true" ignoring case, so " TRUE " counts and "1" does not.
	 */
	private String is_best_new_reissue;
	private String is_best_new_music;
	private String rating;
	
	public AlbumReviews(){
		super(BeanType.AlbumReviews);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getIs_best_new_reissue() {
		return is_best_new_reissue;
	}

	public void setIs_best_new_reissue(String isBestNewReissue) {
		is_best_new_reissue = isBestNewReissue;
	}

	public String getIs_best_new_music() {
		return is_best_new_music;
	}

	public void setIs_best_new_music(String isBestNewMusic) {
		is_best_new_music = isBestNewMusic;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
