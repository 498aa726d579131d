/*
 * Checks the app's start-up through Launch.mainScreen. The welcome screen's loads must fill the
 * stored top stories and the Home summary. When the loads fail, each failure is reported by a
 * toast and the main screen still opens. The image loader must still serve a view queued behind
 * view-less requests. The tab bar, the D-pad keys and Back must drive the main screen's flipper.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.HomeView;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.util.LoadImageInBackground;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void welcomeScreenLoadsTheServersItemsIntoTheHomeSummary() throws Exception {
		MainScreen main = Launch.mainScreen();
		// Each pk from 1007 to 1036, thirty items, must be stored by the launch itself, without
		// More being pressed.
		for (int pk = 1007; pk <= 1036; pk++) {
			assertNotNull(TopStoriesDAO.getDao(main).fetchByPkId(String.valueOf(pk)));
		}
		HomeView home = (HomeView) main.findViewById(R.id.home_view);
		String summary = Launch.rows((ListView) Launch.find(home, ListView.class));
		for (String expected : new String[] { "top stories", "Glass Harbor Reissue Debut LP (36)",
				"album reviews", "Album Number 9", "the playlist", "Track Number 8",
				"features", "Feature 13: In Conversation with Juniper Static", "best new music" }) {
			assertTrue(expected + " in " + summary, summary.contains(expected));
		}
	}

	@Test
	public void failedLoadsAreToldAndTheMainScreenOpensOnWhatIsStored() throws Exception {
		// The property is set before the launch so it is in force for all four welcome loads, and
		// the finally clears it even when an assertion fails, so later tests start without it.
		System.setProperty("pitchfork.down", "true");
		try {
			MainScreen main = Launch.mainScreen();
			// Each of the four loads must raise its own toast, not one toast for all of them.
			for (String load : new String[] { "TopStories", "AlbumReviews", "TrackReviews", "Features" }) {
				assertTrue(load, ShadowToast.showedToast("Unable To Load " + load));
			}
			// Finding the summary list shows that the main screen still opened.
			assertNotNull(Launch.find(main.findViewById(R.id.home_view), ListView.class));
		} finally {
			System.clearProperty("pitchfork.down");
		}
	}

	@Test
	public void anImageQueuedWithoutAViewLetsALaterViewLoadItsOwn() throws Exception {
		MainScreen main = Launch.mainScreen();
		String media = "http://" + GlobalConstants.BASE_IP + "/media/";
		// The first two requests name no view to fill.
		LoadImageInBackground.getInstance().load(null, media + "img1.png", true, 0, 0);
		LoadImageInBackground.getInstance().load(null, media + "img2.png", true, 0, 0);
		final ImageView view = new ImageView(main);
		LoadImageInBackground.getInstance().load(view, media + "img3.png", true, 0, 0);
		// The third request must not stay stuck behind the earlier view-less ones; its view gets a
		// background once its own image arrives.
		Launch.waitFor(() -> view.getBackground() != null);
	}

	@Test
	public void tabBarAndDpadSwitchTabsAndBackFinishes() throws Exception {
		MainScreen main = Launch.mainScreen();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.main_view_switcher);
		TextView header = main.getHeaderCenterText();
		// The titles are indexed by tab, and tabs 0 and 1 show an empty header title.
		String[] titles = { "", "", "Events", "pitchfork.fm", "All" };
		// Tabs are visited from last to first, each found by the id TAB_BUTTON_CONST plus its
		// index, so the loop ends on tab 0.
		for (int tab = 4; tab >= 0; tab--) {
			main.findViewById(MainScreen.TAB_BUTTON_CONST + tab).performClick();
			// The TV tab's first visit loads behind a dialog.
			Launch.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(tab, flipper.getDisplayedChild());
			assertEquals(titles[tab], header.getText().toString());
		}
		// From tab 0, a right key moves the flipper to TV_POS, and two left keys then move it to
		// ALL_POS.
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(MainScreen.TV_POS, flipper.getDisplayedChild());
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(MainScreen.ALL_POS, flipper.getDisplayedChild());
		// Back on the main screen finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
