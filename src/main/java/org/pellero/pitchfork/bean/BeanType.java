package org.pellero.pitchfork.bean;

/**
 * Kinds of bean; each bean class shown passes one of these to its base constructor to declare what
 * it is.
 */
public enum BeanType {
	AlbumReviews /*0*/,
	BestNewMusicAlbum /*1*/,
	BestNewMusicTrack /*2*/,
	BestNewMusicReissue/*3*/,
	Features /*4*/,
	TopStories /*5*/,
	TrackReview /*6*/,
	AlbumReviewsDetail/*7*/,
	FeaturesDetail /*8*/,
	TopStoriesDetail
	/*9*/,
	TrackReviewDetail /*10*/,
	PitchforkTV/*11*/,
	PitchforkTVShows/*12*/,
	PitchforkTVMusic/*13*/,
	PitchforkTVDetail /*14*/,
	PitchforkTVShowsDetail /*15*/,
	Events /*16*/,
	EventsDetail /*17*/,
	/**
	 * The inline numbers match ordinal(). These last three have no number and are 18, 19 and 20,
	 * and inserting a constant anywhere shifts every later ordinal.
	 */
	TopStoriesTag,
	FeaturesTag,
	PitchforkTVShowsTag
}
