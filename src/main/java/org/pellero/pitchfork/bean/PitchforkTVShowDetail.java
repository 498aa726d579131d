/*
 * Detail bean tagged PitchforkTVShowsDetail that adds only a channel_title string to the
 * DetailBaseBean fields.
 */
package org.pellero.pitchfork.bean;

public class PitchforkTVShowDetail extends DetailBaseBean{
	private String channel_title;
	
	public PitchforkTVShowDetail(){
		super(BeanType.PitchforkTVShowsDetail);
	}

	public String getChannel_title() {
		return channel_title;
	}

	public void setChannel_title(String channelTitle) {
		channel_title = channelTitle;
	}
}
