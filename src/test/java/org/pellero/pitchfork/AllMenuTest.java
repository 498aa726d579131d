/*
 * Drives the All tab through MainScreen under Robolectric. One test bookmarks four items from
 * their detail screens, then checks My Pitchfork, a detail opened from it, and the Preferences
 * screen it leads to. The other test taps each menu row and checks the header title, the left
 * button and the menu after returning. Both use the list, tap, title and home helpers from
 * HomeListsTest and the Launch helpers to find rows by their text.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.pellero.pitchfork.HomeListsTest.home;
import static org.pellero.pitchfork.HomeListsTest.list;
import static org.pellero.pitchfork.HomeListsTest.tap;
import static org.pellero.pitchfork.HomeListsTest.title;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.BaseBean;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.tabs.AllView;
import org.pellero.pitchfork.tabs.HomeView;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The All tab's menu and My Pitchfork, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AllMenuTest {

	/**
	 * Tab button ids are TAB_BUTTON_CONST plus the tab's position. After the click, the flipper
	 * child at ALL_POS is cast to AllView.
	 */
	static AllView all(MainScreen main) {
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS).performClick();
		return (AllView) ((ViewFlipper) main.findViewById(R.id.main_view_switcher)).getChildAt(MainScreen.ALL_POS);
	}

	@Test
	public void addedFromTheDetailTheBookmarksShowInMyPitchforkWhichLeadsToPreferencesAndBack() throws Exception {
		MainScreen main = Launch.mainScreen();
		// None of these bookmarked before, set through the app's DAOs.
		TopStories news = TopStoriesDAO.getDao(main).fetchByPkId("1036");
		AlbumReviews album = AlbumReviewsDAO.getDao(main).fetchByPkId("2009");
		TrackReviews track = TrackReviewsDAO.getDao(main).fetchByPkId("3008");
		Features feature = FeaturesDAO.getDao(main).fetchByPkId("4013");
		// Each item is reset to "0" and written back before the UI runs, so every bookmark tap
		// below starts from an unbookmarked item.
		for (BaseBean bean : new BaseBean[] { news, album, track, feature }) {
			bean.setBookmark("0");
		}
		TopStoriesDAO.getDao(main).update(news, news.getId());
		AlbumReviewsDAO.getDao(main).update(album, album.getId());
		TrackReviewsDAO.getDao(main).update(track, track.getId());
		FeaturesDAO.getDao(main).update(feature, feature.getId());

		HomeView home = home(main);
		for (String row : new String[] { "(36)", "Album Number 9", "Track Number 8", "Feature 13" }) {
			tap(list(home), row);
			HomeDetailScreen detail = HomeDetailTest.open(main);
			// The first ImageButton in the detail layout is taken to be the bookmark button.
			Launch.find(detail.findViewById(R.id.DetailLayout), ImageButton.class).performClick();
			assertEquals("Added to My Pitchfork", ShadowToast.getTextOfLatestToast());
		}

		AllView all = all(main);
		tap(list(all), "My Pitchfork");
		assertEquals("My Pitchfork", title(main));
		// The row texts are captured here so the Preferences round trip below can be checked to
		// restore exactly the same list.
		String mine = Launch.rows(list(all));
		for (String shown : new String[] { "top stories", "Glass Harbor Reissue Debut LP (36)", "album reviews", "Album Number 9",
				"track reviews", "Track Number 8", "features", "Feature 13: In Conversation with Juniper Static" }) {
			assertTrue(shown + " in " + mine, mine.contains(shown));
		}
		tap(list(all), "Album Number 9");
		assertTrue(HomeDetailTest.shown(HomeDetailTest.open(main)).contains("Album 9 by The Velvet Almanac"));

		main.getHeaderRightBtn().performClick();
		assertEquals("Preferences", title(main));
		assertTrue(Launch.texts(all).contains("Email Address"));
		// The second EditText in the All view is expected to be the password field, so reordering
		// the Preferences form changes this index.
		EditText password = EventsTest.all(all, EditText.class, new ArrayList<EditText>()).get(1);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		main.getHeaderLeftBtn().performClick();
		assertEquals("My Pitchfork", title(main));
		assertEquals(mine, Launch.rows(list(all)));
	}

	@Test
	public void everyAllRowOpensItsScreenUnderItsTitleAndLeftReturnsToTheMenu() throws Exception {
		MainScreen main = Launch.mainScreen();
		AllView all = all(main);
		assertEquals("All", title(main));
		// The menu text is captured once and compared after every return, so a row whose back
		// press leaves the menu changed fails under that row's name.
		String menu = Launch.rows(list(all));
		for (String row : new String[] { "My Pitchfork", "My TV Playlist", "My Events", "My FM Playlist", "News",
				"Album Reviews", "The Playlist", "Features", "Best New Music" }) {
			tap(list(all), row);
			assertEquals(row, title(main));
			assertEquals(View.VISIBLE, main.getHeaderLeftBtn().getVisibility());
			main.getHeaderLeftBtn().performClick();
			assertEquals(row, "All", title(main));
			assertEquals(row, menu, Launch.rows(list(all)));
		}
		tap(list(all), "My Preferences");
		assertEquals("Preferences", title(main));
		main.getHeaderLeftBtn().performClick();
		// Back from Preferences lands on My Pitchfork rather than the menu, so a second back press
		// is needed to reach All.
		assertEquals("My Pitchfork", title(main));
		main.getHeaderLeftBtn().performClick();
		assertEquals(menu, Launch.rows(list(all)));

		tap(list(all), "Best New Music");
		String bnm = Launch.rows(list(all));
		// Best New Music must list Track Number 8 and 6 but not 7, which checks its selection and
		// not just its title.
		assertTrue(bnm, bnm.contains("Track Number 8") && bnm.contains("Track Number 6") && !bnm.contains("Track Number 7"));
	}
}
