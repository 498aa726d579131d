/*
 * Detail bean tagged AlbumReviewsDetail. It adds two string fields, bestnewmusic and artists, to
 * what DetailBaseBean holds.
 */
package org.pellero.pitchfork.bean;

public class AlbumReviewDetail extends DetailBaseBean{
	private String bestnewmusic;
	private String artists;

	/**
	 * Passes the AlbumReviewsDetail tag to the base constructor, so the kind is fixed once the
	 * object is built.
	 */
	public AlbumReviewDetail(){
		super(BeanType.AlbumReviewsDetail);
	}
	
	public String getBestnewmusic() {
		return bestnewmusic;
	}
	public void setBestnewmusic(String bestnewmusic) {
		this.bestnewmusic = bestnewmusic;
	}

	public String getArtists() {
		return artists;
	}

	public void setArtists(String artists) {
		this.artists = artists;
	}
}
