/*
 * Tests the FM tab's list and the shared audio player, PitchFMPlayerView, from MainScreen under
 * Robolectric, along with the home and TV detail screens that drive that same player. Before any
 * row is tapped, open registers a 2000 ms clip for the audio URL with ShadowMediaPlayer. tap finds
 * rows by their bean's pk. idle advances the main looper's clock so the player's delayed progress
 * updates run. The fields are filled by open, so each test calls open, or sets main itself, before
 * using them.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.media.VideoPlayerController;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.PitchFMPlayerView;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The FM tab and the audio player, from MainScreen, against the stand-in server's 2 s clip.
 */
@RunWith(RobolectricTestRunner.class)
public class FmTest {

	String audio;
	MainScreen main;
	PitchFMPlayerView player;

	/** Launches the app, lets the host's MediaPlayer know the clip (2 s), opens the given tab. */
	ListView open(int tab) throws Exception {
		main = Launch.mainScreen();
		audio = "http://" + GlobalConstants.BASE_IP + "/media/tone1.wav";
		// MediaInfo(2000, 0) gives the clip a 2000 ms duration and no preparation delay, so every
		// row streams the same two-second audio whatever duration it lists.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The player view is a static on MainScreen, which is how the detail screens below drive
		// the same player.
		player = MainScreen.fmPlayerView;
		main.findViewById(MainScreen.TAB_BUTTON_CONST + tab).performClick();
		// The FM list sits under fm_view; any other tab passed in is looked up under home_view.
		return (ListView) Launch.find(main.findViewById(tab == MainScreen.FM_POS ? R.id.fm_view : R.id.home_view), ListView.class);
	}

	static void tap(ListView list, String pk) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows that are not BaseBeanView are skipped, and the first row whose bean pk matches
			// is clicked.
			if (row instanceof BaseBeanView && ((BaseBeanView<?>) row).getBean().getPk().equals(pk)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + pk);
	}

	MediaPlayer media() {
		return player.audioStreamer.getMediaPlayer();
	}

	static int background(View v) {
		// Identifies a background by the resource id it was created from, so the asserts can name
		// R.drawable ids directly.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void idle(long ms) {
		// Runs the main-looper tasks due within ms of simulated time, which fires the player's
		// posted progress updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void fmTabListsNewsTracksAndFeaturesWithAudioByArtist() throws Exception {
		ListView list = open(MainScreen.FM_POS);
		String rows = Launch.rows(list);
		assertTrue(rows, rows.startsWith("Ferrous Bloom\nSong for Item 29\nFerrous Bloom\nSong for Item 13\nMarlow Vance\n"));
		assertTrue(rows, rows.contains("Song for Item 9\nCobalt Orchard\nTrack Number 5\n"));
		assertTrue(rows, rows.contains("Track Number 6\nFerrous Bloom\nFeature Song 7\n"));
		assertTrue(rows, rows.endsWith("The Paper Lanterns\nFeature Song 10\n"));
		// 16 rows in all, written as the sum of the news, track and feature rows the list draws
		// on.
		assertEquals(7 + 5 + 4, list.getCount());
		// The list is filtered, so these two stored items are expected to be left out.
		assertFalse(rows.contains("Song for Item 30") || rows.contains("Feature Song 5"));
	}

	@Test
	public void tappingARowStreamsItAndTheHeaderButtonTogglesThePlayer() throws Exception {
		ListView list = open(MainScreen.FM_POS);
		tap(list, "1033");
		MediaPlayer first = media();
		tap(list, "5005");
		// A second row must release the first MediaPlayer, leaving it in END, and start a new
		// player instead of reusing the old one.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(State.STARTED, shadowOf(media()).getState());
		assertEquals(DataSource.toDataSource(audio), shadowOf(media()).getDataSource());
		// The end label and the seek bar's max come from the row's listed duration, 3 × 60 + 42 =
		// 222 s, and not from the 2 s clip.
		assertEquals("Dova Renn\nTrack Number 7\n00:00\n03:42\n", Launch.texts(player));
		assertEquals(222, player.seekBar.getMax());
		assertEquals("Streaming.. Please wait", ShadowToast.getTextOfLatestToast());
		assertTrue(GlobalConstants.AUDIO_NOW_PLAYING);
		assertEquals(View.VISIBLE, main.getHeaderRightBtn().getVisibility());
		// Streaming alone keeps the player hidden. The header's right button toggles it and swaps
		// its icon between btn_hide and icon_nowplaying.
		assertFalse(player.isShown());
		main.getHeaderRightBtn().performClick();
		assertTrue(player.isShown());
		assertEquals(R.drawable.btn_hide, background(main.getHeaderRightBtn()));
		main.getHeaderRightBtn().performClick();
		assertFalse(player.isShown());
		assertEquals(R.drawable.icon_nowplaying, background(main.getHeaderRightBtn()));
	}

	@Test
	public void aRowWithoutADurationStillPlays() throws Exception {
		ListView list = open(MainScreen.FM_POS);
		TrackReviews track = TrackReviewsDAO.getDao(main).fetchByPkId("5005");
		// An empty duration must not block playback, and the end label then reads 00:00.
		track.setAudio_duration("");
		TrackReviewsDAO.getDao(main).update(track, track.getId());
		tap(list, "5005");
		assertEquals(State.STARTED, shadowOf(media()).getState());
		assertEquals("Dova Renn\nTrack Number 7\n00:00\n00:00\n", Launch.texts(player));
	}

	@Test
	public void playButtonPausesAndResumesAndTheSeekBarSeeksInSeconds() throws Exception {
		tap(open(MainScreen.FM_POS), "4013");
		assertEquals(R.drawable.bg_player_pause, background(player.playButton));
		// The listener is called as if the user had dragged the bar to 1, so the media must seek
		// to 1 × 1000 = 1000 ms.
		shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 1, true);
		Launch.waitFor(() -> true);
		assertEquals(1000, media().getCurrentPosition());
		player.playButton.performClick();
		assertEquals(State.PAUSED, shadowOf(media()).getState());
		assertEquals(R.drawable.bg_player_play, background(player.playButton));
		// While paused, advancing the clock by 1000 ms must leave the position at 1000.
		idle(1000);
		assertEquals(1000, media().getCurrentPosition());
		player.playButton.performClick();
		assertEquals(State.STARTED, shadowOf(media()).getState());
		assertEquals(R.drawable.bg_player_pause, background(player.playButton));
		// After resuming, the labels show the seek position: 1000 ms / 1000 = 1 s, displayed as
		// 00:01.
		assertEquals("00:01", player.playerRunTime.getText().toString());
		assertEquals(1, player.seekBar.getProgress());
	}

	@Test
	public void theSeekBarAdvancesAndAReplayAfterTheEndIsStoppedByBack() throws Exception {
		tap(open(MainScreen.FM_POS), "1033");
		// Idling 2000 ms plays the 2000 ms clip to its end, so the label reads 00:02 and
		// completion sets the button back to play.
		idle(2000);
		assertEquals("00:02", player.playerRunTime.getText().toString());
		assertEquals(2, player.seekBar.getProgress());
		assertEquals(R.drawable.bg_player_play, background(player.playButton));
		// Play after the end must restart the audio, and back must then stop it and finish
		// MainScreen.
		player.playButton.performClick();
		assertEquals(State.STARTED, shadowOf(media()).getState());
		assertTrue(GlobalConstants.AUDIO_NOW_PLAYING);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(State.STOPPED, shadowOf(media()).getState());
		assertTrue(main.isFinishing());
	}

	@Test
	public void addFromThePlayerStoresTheRowAndAllShowsTheSamePlaylist() throws Exception {
		tap(open(MainScreen.FM_POS), "4013");
		main.getHeaderRightBtn().performClick();
		player.addFMPlaylist.performClick();
		assertEquals("Added to My Playlist", ShadowToast.getTextOfLatestToast());
		// The playlist uses its own flag, fm_bookmark, apart from the My Pitchfork bookmark.
		assertEquals("1", FeaturesDAO.getDao(main).fetchByPkId("4013").getFm_bookmark());
		ListView items = (ListView) Launch.find(player, ListView.class);
		assertTrue(items.isShown());
		String inPlayer = Launch.rows(items);
		assertTrue(inPlayer, inPlayer.contains("Juniper Static\nFeature Song 13\n"));
		// Reaches the collapse button by a fixed path from the list's grandparent, so any change
		// to the nesting of the player layout breaks this lookup.
		View collapse = ((ViewGroup) ((ViewGroup) ((ViewGroup) items.getParent().getParent()).getChildAt(0)).getChildAt(3)).getChildAt(0);
		collapse.performClick();
		assertFalse(items.isShown());
		collapse.performClick();
		assertTrue(items.isShown());
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS).performClick();
		ListView all = (ListView) Launch.find(main.findViewById(R.id.all_view), ListView.class);
		// Row 3 of the All menu is My FM Playlist, as the title check confirms.
		all.performItemClick(all.getAdapter().getView(3, null, all), 3, 3);
		assertEquals("My FM Playlist", main.getHeaderCenterText().getText().toString());
		assertEquals(inPlayer, Launch.rows((ListView) Launch.find(main.findViewById(R.id.all_view), ListView.class)));
	}

	@Test
	public void emptyTablesSayNoFmRecordAndNoPlaylistRecords() throws Exception {
		main = Launch.mainScreen();
		// Emptying the three tables the FM list draws on makes both the tab and the All playlist
		// report that they have no records.
		TopStoriesDAO.getDao(main).deleteAll();
		TrackReviewsDAO.getDao(main).deleteAll();
		FeaturesDAO.getDao(main).deleteAll();
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.FM_POS).performClick();
		assertEquals("No FM Record", ShadowToast.getTextOfLatestToast());
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS).performClick();
		ListView all = (ListView) Launch.find(main.findViewById(R.id.all_view), ListView.class);
		all.performItemClick(all.getAdapter().getView(3, null, all), 3, 3);
		assertEquals("No Records in My FM Playlist", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDetailWithAudioPlaysAndAddsThroughTheSamePlayer() throws Exception {
		ListView home = open(MainScreen.HOME_POS);
		for (String pk : new String[] { "3008", "1033", "4013" }) {
			tap(home, pk);
			HomeDetailScreen detail = Robolectric.buildActivity(HomeDetailScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
			Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			ArrayList<View> posted = new ArrayList<View>();
			detail.findViewById(R.id.DetailLayout).findViewsWithText(posted, "Posted by", View.FIND_VIEWS_WITH_TEXT);
			ViewGroup layout = (ViewGroup) detail.findViewById(R.id.DetailLayout);
			// The audio row is the view just before the first "Posted by" text. Its children are
			// play at 0, the title at 1 and add at 2.
			ViewGroup audioRow = (ViewGroup) layout.getChildAt(layout.indexOfChild(posted.get(0)) - 1);
			// No stream has started on the first pass, so before is null; later passes compare
			// against the previous item's player.
			MediaPlayer before = player.audioStreamer == null ? null : media();
			audioRow.getChildAt(0).performClick();
			assertNotSame(before, media());
			assertEquals(State.STARTED, shadowOf(media()).getState());
			assertTrue(Launch.texts(player).startsWith(Launch.texts(audioRow.getChildAt(1))));
			View nowPlaying = detail.findViewById(R.id.DetailNowPlaying);
			assertEquals(View.VISIBLE, nowPlaying.getVisibility());
			nowPlaying.performClick();
			assertTrue(player.isShown());
			audioRow.getChildAt(2).performClick();
			assertEquals("Added to My Playlist", ShadowToast.getTextOfLatestToast());
			detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		assertEquals("1", TrackReviewsDAO.getDao(main).fetchByPkId("3008").getFm_bookmark());
		assertEquals("1", TopStoriesDAO.getDao(main).fetchByPkId("1033").getFm_bookmark());
		assertEquals("1", FeaturesDAO.getDao(main).fetchByPkId("4013").getFm_bookmark());
	}

	@Test
	public void openingAMusicVideoStopsTheAudio() throws Exception {
		tap(open(MainScreen.FM_POS), "5005");
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS).performClick();
		Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		View tv = main.findViewById(R.id.tv_view);
		ArrayList<View> tag = new ArrayList<View>();
		tv.findViewsWithText(tag, "Music Videos", View.FIND_VIEWS_WITH_TEXT);
		tag.get(0).performClick();
		ListView videos = (ListView) Launch.find(tv, ListView.class);
		int row = 0;
		// Scans the rows from the top for the one that mentions Paper Boats Video.
		while (!Launch.texts(videos.getAdapter().getView(row, null, videos)).contains("Paper Boats Video")) {
			row++;
		}
		videos.performItemClick(videos.getAdapter().getView(row, null, videos), row, row);
		TVDetailScreen detail = Robolectric.buildActivity(TVDetailScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.DetailNowPlaying).getVisibility());
		View layout = detail.findViewById(R.id.DetailLayout);
		// The first ImageView in the detail layout is treated as the video launcher. Clicking it
		// must stop the audio, clear AUDIO_NOW_PLAYING, hide the now-playing button and start
		// VideoPlayerController.
		Launch.find(layout, ImageView.class).performClick();
		assertEquals(State.STOPPED, shadowOf(media()).getState());
		assertFalse(GlobalConstants.AUDIO_NOW_PLAYING);
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.DetailNowPlaying).getVisibility());
		assertEquals(VideoPlayerController.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
