/*
 * Walks the Home tab's lists the way a user does. From the summary list a test taps a row, then
 * reads the list the Home view shows as its first child, switches filters with click and taps a
 * More row to page in older items. forget first deletes chosen items from the app's stored tables,
 * so those items can appear only once a More request brings them from the server. HomeDetailTest
 * reuses the static helpers. The last test checks that the header's left button brings each list
 * back to the same summary.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.bean.BaseBean;
import org.pellero.pitchfork.tabs.HomeView;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.BaseDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home lists, opened from the summary as a user does, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	/** The list shown in the view, or in its first list descendant. */
	static ListView list(View view) {
		// Launch.find returns the first ListView in a depth-first walk, or null, which the cast
		// lets through.
		return (ListView) Launch.find(view, ListView.class);
	}

	/** Taps the first row whose texts hold the text, as the list's click would. */
	static void tap(ListView list, String text) {
		// The adapter builds each row afresh with a null convertView, so rows scrolled out of
		// sight are searched too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Launch.texts(row).contains(text)) {
				// The index is passed as both position and id, and the list's listener receives
				// this as the click.
				list.performItemClick(row, i, i);
				return;
			}
		}
		// The failure message lists the texts of every row, so it shows what the list offered.
		throw new AssertionError("no row " + text + " in " + Launch.rows(list));
	}

	/** Clicks the first text view of the tree that shows exactly the text. */
	static void click(View view, String text) {
		// Exact equality here, unlike the substring check used to choose a branch, keeps All from
		// matching All News.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			view.performClick();
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Only the first child whose texts contain the text is searched; if that child
				// holds the text only inside a longer one, the recursion throws instead of trying
				// later siblings.
				if (Launch.texts(((ViewGroup) view).getChildAt(i)).contains(text)) {
					click(((ViewGroup) view).getChildAt(i), text);
					return;
				}
			}
		}
		throw new AssertionError("no " + text + " in " + Launch.texts(view));
	}

	/** Removes the stored items of the given pks through the app's DAO, so a More must bring them. */
	static <T extends BaseBean> void forget(BaseDAO<T> dao, String... pks) {
		for (String pk : pks) {
			// Absent pks are skipped, so forgetting an item that was never stored does nothing.
			T bean = dao.fetchByPkId(pk);
			if (bean != null) {
				// Deletion goes by the bean's id, not by the pk it was fetched with.
				dao.delete(bean.getId());
			}
		}
	}

	static HomeView home(MainScreen main) {
		return (HomeView) main.findViewById(R.id.home_view);
	}

	static String title(MainScreen main) {
		// The header's centre text is the open list's title, and it is empty on the summary.
		return main.getHeaderCenterText().getText().toString();
	}

	@Test
	public void newsFromTopStoriesFiltersByServerTagsAndMoreAddsOlderNews() throws Exception {
		MainScreen main = Launch.mainScreen();
		String[] older = { "1001", "1002", "1003", "1004", "1005", "1006" };
		// The six older pks are removed, so the later check on items 1 to 36 can pass only if More
		// fetched them.
		forget(TopStoriesDAO.getDao(main), older);
		final HomeView home = home(main);
		tap(list(home), "top stories");
		assertEquals("News", title(main));
		final View news = home.getChildAt(0);
		// The tag bar is filled from the server, so the test waits for its last tag before reading
		// it.
		Launch.waitFor(() -> Launch.texts(news).contains("Reissues"));
		for (String tag : new String[] { "All News", "Tours", "New Albums", "Festivals", "Labels", "Reissues" }) {
			assertTrue(tag, Launch.texts(news).contains(tag));
		}
		String all = Launch.rows(list(news));
		// The first page holds items 36 and 7 and ends with a More row; item 6 has to wait for
		// More.
		assertTrue(all, all.contains("(36)") && all.contains("(7)") && all.contains("Get More News"));
		assertFalse(all, all.contains("(6)"));

		click(news, "Festivals");
		String festivals = Launch.rows(list(news));
		assertTrue(festivals, festivals.contains("Headline Lakeside Festival (35)") && festivals.contains("(11)"));
		// A filtered list keeps only that tag's items and offers no More row.
		assertFalse(festivals, festivals.contains("Tour") || festivals.contains("Get More News"));

		// More is offered only under All News, so the filter is reset first.
		click(news, "All News");
		tap(list(news), "Get More News");
		Launch.waitFor(() -> Launch.rows(list(news)).contains("(1)"));
		String more = Launch.rows(list(news));
		// Every item from 1 to 36 must now be present, with the older ones added to the first
		// page.
		for (int i = 1; i <= 36; i++) {
			assertTrue(i + " in " + more, more.contains("(" + i + ")"));
		}
	}

	@Test
	public void albumReviewsFromTheSummaryAndMoreAddsOlderReviews() throws Exception {
		MainScreen main = Launch.mainScreen();
		// With the four older pks removed, the first page stops short of Album Number 4 until More
		// runs.
		forget(AlbumReviewsDAO.getDao(main), "2001", "2002", "2003", "2004");
		HomeView home = home(main);
		tap(list(home), "More Album Reviews");
		assertEquals("Album Reviews", title(main));
		final View albums = home.getChildAt(0);
		String page = Launch.rows(list(albums));
		assertTrue(page, page.contains("Album Number 9") && page.contains("Album Number 5"));
		assertFalse(page, page.contains("Album Number 4"));
		tap(list(albums), "Get More Album Reviews");
		// More is asynchronous, so the test polls for Album Number 1 to wait for the older page.
		Launch.waitFor(() -> Launch.rows(list(albums)).contains("Album Number 1"));
		String more = Launch.rows(list(albums));
		// The newer rows stay, and a More row is still offered after the older page.
		assertTrue(more, more.contains("Album Number 9") && more.contains("Album Number 4") && more.contains("Get More"));
	}

	@Test
	public void thePlaylistFromTheSummaryAndMoreAddsOlderTracks() throws Exception {
		MainScreen main = Launch.mainScreen();
		// The three older pks are removed, so Track Number 3 can show only after More.
		forget(TrackReviewsDAO.getDao(main), "3001", "3002", "3003");
		HomeView home = home(main);
		tap(list(home), "the playlist");
		assertEquals("The Playlist", title(main));
		final View tracks = home.getChildAt(0);
		String page = Launch.rows(list(tracks));
		assertTrue(page, page.contains("Track Number 8") && page.contains("Track Number 4"));
		assertFalse(page, page.contains("Track Number 3"));
		tap(list(tracks), "Get More Tracks");
		Launch.waitFor(() -> Launch.rows(list(tracks)).contains("Track Number 1"));
		String more = Launch.rows(list(tracks));
		assertTrue(more, more.contains("Track Number 8") && more.contains("Track Number 3"));
	}

	@Test
	public void featuresFilterByCategoryAndMoreUnderAllAddsOlderFeatures() throws Exception {
		MainScreen main = Launch.mainScreen();
		// Three older features are forgotten, so Feature 3 and below appear only after More.
		forget(FeaturesDAO.getDao(main), "4001", "4002", "4003");
		HomeView home = home(main);
		tap(list(home), "More Features");
		assertEquals("Features", title(main));
		final View features = home.getChildAt(0);
		// The category bar is filled from the server, and Columns appearing marks it as loaded.
		Launch.waitFor(() -> Launch.texts(features).contains("Columns"));
		String all = Launch.rows(list(features));
		assertTrue(all, all.contains("Feature 13") && all.contains("Feature 4:") && all.contains("Get More Features"));
		assertFalse(all, all.contains("Feature 3:"));

		click(features, "Interviews");
		String interviews = Launch.rows(list(features));
		assertTrue(interviews, interviews.contains("Feature 13") && interviews.contains("Feature 5:"));
		// The Interviews filter drops the other categories' features and the More row.
		assertFalse(interviews, interviews.contains("Notes on") || interviews.contains("Get More"));

		click(features, "All");
		tap(list(features), "Get More Features");
		Launch.waitFor(() -> Launch.rows(list(features)).contains("Feature 1:"));
		String more = Launch.rows(list(features));
		assertTrue(more, more.contains("Feature 13") && more.contains("Feature 2:") && more.contains("Feature 3:"));
	}

	@Test
	public void bestNewMusicRowsOpenOnlyTheMarkedAlbumsTracksAndReissues() throws Exception {
		MainScreen main = Launch.mainScreen();
		// Older reviews the summary does not load, brought in as the album list's More does.
		HomeView home = home(main);
		tap(list(home), "album reviews");
		final View albums = home.getChildAt(0);
		tap(list(albums), "Get More Album Reviews");
		// The wait checks the stored table for pk 2006, so the older page has been saved before
		// the best new lists are opened.
		Launch.waitFor(() -> AlbumReviewsDAO.getDao(main).fetchByPkId("2006") != null);
		// The header's left button closes the album list and brings back the summary.
		main.getHeaderLeftBtn().performClick();

		String[][] expected = {
				{ "best new albums", "Album Number 9", "Album Number 7" },
				{ "best new tracks", "Track Number 8", "Track Number 6" },
				{ "best new reissues", "Album Number 8", "Album Number 6" } };
		ArrayList<String> shown = new ArrayList<String>();
		for (String[] bnm : expected) {
			tap(list(home), bnm[0]);
			assertEquals("Best New Music", title(main));
			String rows = Launch.rows(list(home.getChildAt(0)));
			assertTrue(rows, rows.contains(bnm[1]) && rows.contains(bnm[2]));
			shown.add(rows);
			main.getHeaderLeftBtn().performClick();
		}
		// split counts occurrences: text with two Album Number headings splits into three pieces,
		// so length minus one is 2, and only the two marked items may appear.
		assertEquals(2, shown.get(0).split("Album Number").length - 1);
		assertEquals(2, shown.get(1).split("Track Number").length - 1);
		assertEquals(2, shown.get(2).split("Album Number").length - 1);
	}

	@Test
	public void backFromEveryHomeListReturnsToTheSummary() throws Exception {
		MainScreen main = Launch.mainScreen();
		HomeView home = home(main);
		String summary = Launch.rows(list(home));
		// Each of these summary rows opens a list, and the header's left button must be visible
		// while that list is open.
		for (String open : new String[] { "top stories", "More News", "album reviews", "the playlist", "features",
				"best new albums", "best new tracks", "best new reissues" }) {
			tap(list(home), open);
			assertEquals(View.VISIBLE, main.getHeaderLeftBtn().getVisibility());
			main.getHeaderLeftBtn().performClick();
			// Back restores the summary's empty title, hides the left button, shows the right one
			// and leaves the summary rows as they were.
			assertEquals(open, "", title(main));
			assertEquals(open, View.INVISIBLE, main.getHeaderLeftBtn().getVisibility());
			assertEquals(open, View.VISIBLE, main.getHeaderRightBtn().getVisibility());
			assertEquals(open, summary, Launch.rows(list(home)));
		}
	}
}
