package org.pellero.pitchfork.runtime;

public class GlobalConstants {

	// The API server's host, with its port if any; the pitchfork.host system property points it at another machine.
	public static final String BASE_IP=System.getProperty("pitchfork.host", "203.0.113.10");
	/**
	 * Built from BASE_IP and ends in "/", so changing BASE_IP alone also changes this URL.
	 */
	public static final String BASE_URL = "http://" + BASE_IP + "/api/1/";

	// Sharing Constants
	public static final String SHARE_FACEBOOK = "Share on Facebook";
	public static final String SHARE_TWITTER = "Post to Twitter";
	public static final String SHARE_EMAIL = "EMail";
	public static final String SHARE_CANCEL = "Cancel";

	/**
	 * Not final; both stay 0 until some code assigns them.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	// Keys for sending data to the next screen
	public static final String VIDEO_URL = "VIDEO_URL";
	public static final String PK_VALUE = "PK_VALUE";
	public static final String DETAIL_ADAPTER="DETAIL_ADAPTER";
	public static final String BEANTYPE="BEANTYPE";
	public static final String DETAIL_ARRAY = "DETAIL_ARRAY";
	
	public static boolean AUDIO_NOW_PLAYING=false;
}
