/*
 * Drives the TV tab of MainScreen through its four lists, Latest TV, Shows, Music Videos and My TV
 * Playlist, then into the TVDetailScreen each row opens and the video player a music video starts.
 * The helpers tvTab, tap and episodes wrap the taps whose results arrive after a loading dialog or
 * a background load, and they wait on those results. flat, rows and shown turn lists and detail
 * layouts into newline-joined text, which the assertions compare. Stored rows and the playlist
 * live in the DAOs, so they persist across Launch.mainScreen calls. The server-failure test sets
 * and clears the "pitchfork.down" property and puts a deleted row back, to leave later tests
 * unaffected.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.adapter.PitchTVListViewAdapter;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.view.BaseBeanView;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.media.VideoPlayerController;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.AllView;
import org.pellero.pitchfork.tabs.PitchTVView;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVMusicDAO;
import org.pellero.pitchfork.ui.component.PitchTVPageEnum;
import org.pellero.pitchfork.util.DateConverter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The TV tab from MainScreen against the stand-in server: Latest TV, Shows, Music Videos with the
 * video player, My TV Playlist, the sub-nav.
 */
@RunWith(RobolectricTestRunner.class)
public class TvTest {

	/** Taps the TV tab and waits for its loading dialog to close. */
	static PitchTVView tvTab(MainScreen main) throws Exception {
		// The tap opens the tab's loading dialog, so taking the latest dialog right after it gets
		// that dialog.
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS).performClick();
		final Dialog loading = ShadowDialog.getLatestDialog();
		Launch.waitFor(() -> !loading.isShowing());
		// Returns the tab view once the dialog has closed, when its list is filled.
		return (PitchTVView) main.findViewById(R.id.tv_view);
	}

	static ListView list(View view) {
		return (ListView) Launch.find(view, ListView.class);
	}

	/** Taps the row and opens the detail screen it starts, once its detail is shown. */
	static TVDetailScreen tap(Activity from, ListView list, int row) throws Exception {
		// The detail screen's intent is read from the activity that owns the list, so from must be
		// the activity that handled the tap.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = shadowOf(from).getNextStartedActivity();
		TVDetailScreen detail = Robolectric.buildActivity(TVDetailScreen.class, next).setup().get();
		final Dialog loading = ShadowDialog.getLatestDialog();
		// The detail fetch runs behind its own loading dialog, and the screen is returned only
		// after that dialog closes.
		Launch.waitFor(() -> !loading.isShowing());
		return detail;
	}

	/** Taps the show's row: its episodes load in the background, not during the tap. */
	static ListView episodes(PitchTVView tv, int row) throws Exception {
		// Passing a null view works because only the position picks the show.
		list(tv).performItemClick(null, row, row);
		final ListView episodes = list(tv);
		// The list has no adapter right after the tap, which proves the episodes are loaded later.
		assertNull(episodes.getAdapter());
		Launch.waitFor(() -> episodes.getAdapter() != null);
		return episodes;
	}

	/** Texts without blank lines (an HTML paragraph ends in two line breaks). */
	static String flat(String texts) {
		// For example "\nA\n\nB\n" becomes "A\nB\n": runs of line breaks collapse to one, then a
		// leading break is dropped.
		return texts.replaceAll("\n+", "\n").replaceAll("^\n", "");
	}

	static String rows(ListView list) {
		return flat(Launch.rows(list));
	}

	static String shown(Activity detail) {
		return flat(Launch.texts(detail.findViewById(R.id.DetailLayout)));
	}

	/** The detail's add-to-TV-playlist button. */
	static void addToPlaylist(TVDetailScreen detail) {
		// The detail layout's sixth child holds the action buttons, and its second button is
		// add-to-playlist.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.DetailLayout)).getChildAt(5);
		buttons.getChildAt(1).performClick();
		assertEquals("Added to My TV Playlist", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void latestTvLoadsGroupedEpisodesAndOpensTheirDetail() throws Exception {
		MainScreen main = Launch.mainScreen();
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS).performClick();
		final Dialog loading = ShadowDialog.getLatestDialog();
		// The dialog is checked while still showing, to prove the first visit loads from the
		// server.
		assertTrue(loading.isShowing());
		Launch.waitFor(() -> !loading.isShowing());
		ListView list = list(main.findViewById(R.id.tv_view));
		PitchTVListViewAdapter rows = (PitchTVListViewAdapter) list.getAdapter();
		// Row 0 is a date separator, which is why the detail taps below use row 1.
		assertTrue(rows.isSeperator(0));
		// The expected header is made by DateConverter from the same string, so the formatted text
		// isn't hard-coded here.
		assertEquals(DateConverter.ParseStringToSeperateDateFormat("1700268200"), Launch.texts(rows.getView(0, null, list)).trim());
		// The (?m) regex removes each separator line, such as one starting "Monday, ", leaving
		// title and summary lines only.
		String titles = rows(list).replaceAll("(?m)^\\w+day, .*\\n", "");
		assertTrue(titles, titles.startsWith("Basement Session 4\nBasement Session 4.\nOpen Road Episode 3\n"));
		assertFalse(titles, titles.contains("Video"));

		TVDetailScreen detail = tap(main, list, 1);
		// Opened from Latest TV, the detail names its item "Episode".
		assertEquals("Episode", ((TextView) detail.findViewById(R.id.DetailName)).getText().toString());
		assertTrue(shown(detail), shown(detail).startsWith("Basement Session 4\nBasement Session 4.\nPosted by Glass Harbor on November"));
		// The image loads in the background from the detail's large thumbnail (the loader's queue
		// is a singleton that earlier tests leave busy, so the drawable itself is not awaited).
		assertTrue(((ViewGroup) ((ViewGroup) detail.findViewById(R.id.DetailLayout)).getChildAt(6)).getChildAt(0) instanceof ImageView);
		// The detail's image URL is read from the stored row rather than from the view.
		assertTrue(PitchforkTVDetailDAO.getDao(detail).fetchByPkId("tv104").getImage().endsWith("/media/img5.png"));

		// Next moves to the following item of the same list, which is shown once its detail has
		// loaded.
		detail.findViewById(R.id.NextArticle).performClick();
		Launch.waitFor(() -> shown(detail).startsWith("Open Road Episode 3\n"));
		detail.findViewById(R.id.PrevArticle).performClick();
		detail.findViewById(R.id.PrevArticle).performClick();
		// Two Prev taps from the second item pass the first one; the extra tap only shows this
		// toast and stays on the first item.
		assertEquals("No Article To Show", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(detail).startsWith("Basement Session 4\n"));
		// Child 1 of the detail layout is the title view.
		TextView title = (TextView) ((ViewGroup) detail.findViewById(R.id.DetailLayout)).getChildAt(1);
		Launch.resizes(detail, title);
	}

	@Test
	public void showsListsChannelsAndAChannelsEpisodesWithBack() throws Exception {
		MainScreen main = Launch.mainScreen();
		PitchTVView tv = tvTab(main);
		Launch.text(tv, "Shows").performClick();
		// Shows lists one row for each channel, Open Road at index 1.
		assertEquals("Basement Sessions\nOpen Road\n", rows(list(tv)));

		episodes(tv, 1);
		assertEquals("Episodes", main.getHeaderCenterText().getText().toString());
		assertEquals(View.VISIBLE, main.getHeaderLeftBtn().getVisibility());
		// Inside a show, the header's left button turns into a back button with the btn_back
		// drawable.
		assertEquals(R.drawable.btn_back, shadowOf(main.getHeaderLeftBtn().getBackground()).getCreatedFromResId());
		String episodes = rows(list(tv));
		assertTrue(episodes, episodes.contains("Open Road Episode 3\nOpen Road Episode 3.\n"));
		// Only the tapped show's episodes are listed.
		assertFalse(episodes, episodes.contains("Basement"));

		TVDetailScreen detail = tap(main, list(tv), 1);
		// An episode's detail opens with the show name, then the episode title and the presenter
		// in braces.
		assertTrue(shown(detail), shown(detail).startsWith("Open Road\nOpen Road Episode 3\n{Tamsin Grey} \nOpen Road Episode 3.\n"));

		main.getHeaderLeftBtn().performClick();
		// Back restores the channel list and hides the header button again.
		assertEquals("Basement Sessions\nOpen Road\n", rows(list(tv)));
		assertEquals(View.INVISIBLE, main.getHeaderLeftBtn().getVisibility());
	}

	@Test
	public void musicVideoShowsArtistsAndPlaysItsStreamAfterStoppingFm() throws Exception {
		MainScreen main = Launch.mainScreen();
		// FM audio plays first, started from the FM tab as a user would.
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.FM_POS).performClick();
		ListView fm = list(main.findViewById(R.id.fm_view));
		View track = fm.getAdapter().getView(0, null, fm);
		// Registering a 60000 ms duration for the FM track's audio URL lets Robolectric's
		// MediaPlayer accept that source and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((TopStories) ((BaseBeanView) track).getBean()).getAudio_url()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		fm.performItemClick(track, 0, 0);
		assertTrue(GlobalConstants.AUDIO_NOW_PLAYING);

		PitchTVView tv = tvTab(main);
		Launch.text(tv, "Music Videos").performClick();
		String videos = rows(list(tv));
		assertTrue(videos, videos.contains("Oriel Kestrel Low Meridian \nNight Ferry Video\n"));
		// Music Videos also opens on a separator row.
		assertTrue(((PitchTVListViewAdapter) list(tv).getAdapter()).isSeperator(0));

		TVDetailScreen detail = tap(main, list(tv), 1);
		// Music video details name their item "Chapter".
		assertEquals("Chapter", ((TextView) detail.findViewById(R.id.DetailName)).getText().toString());
		assertTrue(shown(detail), shown(detail).startsWith("Night Ferry Video\nOriel Kestrel Low Meridian \nNight Ferry Video.\n"));
		// Tapping the detail's image stops the FM audio and starts the video player.
		Launch.find(detail.findViewById(R.id.DetailLayout), ImageView.class).performClick();
		assertFalse(GlobalConstants.AUDIO_NOW_PLAYING);
		assertFalse(MainScreen.fmPlayerView.audioStreamer.getMediaPlayer().isPlaying());

		Intent play = shadowOf(detail).getNextStartedActivity();
		VideoPlayerController video = Robolectric.buildActivity(VideoPlayerController.class, play).setup().get();
		String uri = shadowOf((VideoView) video.findViewById(R.id.VideoView)).getVideoURIString();
		// The video must come from the local server's media path, on whatever port it was given.
		assertTrue(uri, uri.matches("http://127\\.0\\.0\\.1:\\d+/media/video1\\.mp4"));
		video.findViewById(R.id.VideoPlayerBack).performClick();
		assertTrue(video.isFinishing());
	}

	/** Taps the playlist's row that shows the title and checks the list type it opens. */
	static TVDetailScreen open(Activity from, ListView playlist, String title, PitchTVPageEnum type) throws Exception {
		PitchTVListViewAdapter adapter = (PitchTVListViewAdapter) playlist.getAdapter();
		int row = 0;
		// The search assumes the title is present; with no match, getView would run past the
		// adapter's rows.
		while (!Launch.texts(adapter.getView(row, null, playlist)).contains(title + "\n"))
			row++;
		// Each playlist row keeps the list type it was added from, and the detail's BEANTYPE extra
		// must carry the same type.
		assertEquals(type, adapter.getItemType(row));
		TVDetailScreen detail = tap(from, playlist, row);
		assertEquals(type, detail.getIntent().getSerializableExtra("BEANTYPE"));
		assertTrue(shown(detail), shown(detail).contains(title + "\n"));
		return detail;
	}

	@Test
	public void myTvPlaylistListsWhatWasAddedAndOpensItsDetail() throws Exception {
		MainScreen main = Launch.mainScreen();
		PitchTVView tv = tvTab(main);
		addToPlaylist(tap(main, list(tv), 1)); // Basement Session 4, a chapter
		Launch.text(tv, "Music Videos").performClick();
		addToPlaylist(tap(main, list(tv), 1)); // Night Ferry Video
		Launch.text(tv, "Shows").performClick();
		addToPlaylist(tap(main, episodes(tv, 1), 1)); // Open Road Episode 3, an episode
		// Back leaves the show's episodes, so the sub-nav tags are reachable again.
		main.getHeaderLeftBtn().performClick();

		Launch.text(tv, "My TV Playlist").performClick();
		String rows = rows(list(tv));
		// The playlist groups items under type headers, "chapters" first.
		assertTrue(rows, rows.startsWith("chapters\n") && rows.contains("episodes\n"));
		open(main, list(tv), "Basement Session 4", PitchTVPageEnum.LATEST_TV_LIST);
		open(main, list(tv), "Open Road Episode 3", PitchTVPageEnum.SHOWS_LIST);
		open(main, list(tv), "Night Ferry Video", PitchTVPageEnum.MUSIC_VIDEOS);
	}

	@Test
	public void myTvPlaylistOutlivesReloadsAndShowsUnderAll() throws Exception {
		MainScreen main = Launch.mainScreen();
		PitchTVView tv = tvTab(main);
		addToPlaylist(tap(main, list(tv), 1));
		Launch.text(tv, "Shows").performClick();
		// Adds one Latest TV item and one show episode, both of which must survive the restart
		// below.
		addToPlaylist(tap(main, episodes(tv, 1), 1));

		// A new start reloads the episodes, and opening another show clears the show's episodes.
		main = Launch.mainScreen();
		tv = tvTab(main);
		Launch.text(tv, "Shows").performClick();
		episodes(tv, 0);
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS).performClick();
		// The All tab's list is tapped at the My TV Playlist position, and the All view then shows
		// the playlist itself.
		list(main.findViewById(R.id.all_view)).performItemClick(null, AllView.MY_TV_PLAYLIST, 0);
		assertEquals("My TV Playlist", main.getHeaderCenterText().getText().toString());
		ListView playlist = list(main.findViewById(R.id.all_view));
		// Both items added before the restart still open, although show 0's episodes have replaced
		// the stored episodes.
		open(main, playlist, "Basement Session 4", PitchTVPageEnum.LATEST_TV_LIST);
		open(main, playlist, "Open Road Episode 3", PitchTVPageEnum.SHOWS_LIST);
	}

	@Test
	public void revisitingTheTvTabRebuildsAtOnceFromStoredRows() throws Exception {
		MainScreen main = Launch.mainScreen();
		PitchTVView tv = tvTab(main);
		// The first visit's loading dialog is kept, for comparison after the revisit.
		Dialog loading = ShadowDialog.getLatestDialog();
		Launch.text(tv, "Music Videos").performClick();
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.HOME_POS).performClick();
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS).performClick();
		// No new dialog was created, so the revisit built its rows without loading from the
		// server.
		assertEquals(loading, ShadowDialog.getLatestDialog());
		assertFalse(loading.isShowing());
		assertTrue(rows(list(tv)), rows(list(tv)).contains("Basement Session 4\n"));
		// Coming back from Home restores the TV logo in the header.
		assertEquals(R.drawable.logo_tv_navigationbar,
				shadowOf(main.getHeaderCenterText().getBackground()).getCreatedFromResId());
	}

	@Test
	public void whatTheServerFailsOrIsNotStoredIsToldAndNextShowsWhatIs() throws Exception {
		// A first visit with the server up stores the rows that the down start below relies on.
		tvTab(Launch.mainScreen());
		MainScreen main;
		PitchTVView tv;
		// While the property is set the server answers with failures, and the finally clears it so
		// later requests succeed.
		System.setProperty("pitchfork.down", "true");
		try {
			// The tab opens on the stored rows, and an episode's detail can't be fetched.
			main = Launch.mainScreen();
			tv = tvTab(main);
			// The tab still lists its stored rows, but the tapped episode's detail can't be
			// fetched.
			tap(main, list(tv), 1);
			assertEquals("No Detail Found", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("pitchfork.down");
		}
		Launch.text(tv, "Music Videos").performClick();
		PitchforkTVMusic gone = PitchforkTVMusicDAO.getDao(main).fetchByPkId("mv302");
		// With the stored row "mv302" deleted, the detail for row 1 of Music Videos has nothing to
		// show.
		PitchforkTVMusicDAO.getDao(main).delete(gone.getId());
		try {
			TVDetailScreen detail = tap(main, list(tv), 1);
			assertEquals("No Detail Found", ShadowToast.getTextOfLatestToast());
			assertEquals("", shown(detail));
			detail.findViewById(R.id.NextArticle).performClick();
			// Next still moves on to the following video, whose row is stored.
			assertTrue(shown(detail), shown(detail).startsWith("Paper Boats Video\n"));
		} finally {
			// The row is put back even when an assertion fails, so later tests see the full list.
			PitchforkTVMusicDAO.getDao(main).insert(gone);
		}
	}

	/** A narrow screen, where the four tags do not fit beside the arrows. */
	@Test
	@Config(qualifiers = "w100dp")
	public void subNavArrowsScrollTheTagsUnderTheTvLogo() throws Exception {
		MainScreen main = Launch.mainScreen();
		PitchTVView tv = tvTab(main);
		assertEquals(R.drawable.logo_tv_navigationbar,
				shadowOf(main.getHeaderCenterText().getBackground()).getCreatedFromResId());
		// The sub-nav is the tab's first child: the left arrow, the scrolling tags, then the right
		// arrow.
		LinearLayout subNav = (LinearLayout) tv.getChildAt(0);
		View left = subNav.getChildAt(0), scroll = subNav.getChildAt(1), right = subNav.getChildAt(2);
		// At scroll 0 the left arrow is hidden.
		assertEquals(View.GONE, left.getVisibility());
		right.performClick();
		assertTrue(scroll.getScrollX() > 0);
		assertEquals(View.VISIBLE, left.getVisibility());
		// Twenty taps are more than enough to reach the end on a 100dp wide screen, where the
		// right arrow hides.
		for (int i = 0; i < 20; i++)
			right.performClick();
		assertEquals(View.GONE, right.getVisibility());
		int end = scroll.getScrollX();
		left.performClick();
		// One left tap scrolls back by exactly 30, and the right arrow shows again.
		assertEquals(end - 30, scroll.getScrollX());
		assertEquals(View.VISIBLE, right.getVisibility());
		for (int i = 0; i < 20; i++)
			left.performClick();
		assertEquals(0, scroll.getScrollX());
		// Back at scroll 0, the left arrow hides again.
		assertEquals(View.GONE, left.getVisibility());
	}
}
