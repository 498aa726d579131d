/*
 * Detail bean tagged TrackReviewDetail. It carries the same two extra strings as
 * AlbumReviewDetail, bestnewmusic and artists, but a different tag.
 */
package org.pellero.pitchfork.bean;

public class TrackReviewDetail extends DetailBaseBean{

	private String bestnewmusic;
	private String artists;
		
	public TrackReviewDetail(){
		super(BeanType.TrackReviewDetail);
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
