/*
 * Checks that MainScreen, once created, holds each tab view at the flipper index its position
 * constant names, and creates its three header controls.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.tabs.AllView;
import org.pellero.pitchfork.tabs.EventsView;
import org.pellero.pitchfork.tabs.HomeView;
import org.pellero.pitchfork.tabs.PitchFMView;
import org.pellero.pitchfork.tabs.PitchTVView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void mainScreenHoldsItsTabViewsAndHeaderButtons() {
		// setup() runs the activity through create, start and resume, so the flipper and header
		// are built before the checks.
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.main_view_switcher);
		// Each position constant must index the matching child, or the tab buttons would show the
		// wrong view.
		assertTrue(flipper.getChildAt(MainScreen.HOME_POS) instanceof HomeView);
		assertTrue(flipper.getChildAt(MainScreen.TV_POS) instanceof PitchTVView);
		assertTrue(flipper.getChildAt(MainScreen.EVENTS_POS) instanceof EventsView);
		assertTrue(flipper.getChildAt(MainScreen.FM_POS) instanceof PitchFMView);
		assertTrue(flipper.getChildAt(MainScreen.ALL_POS) instanceof AllView);
		assertNotNull(main.getHeaderLeftBtn());
		assertNotNull(main.getHeaderRightBtn());
		assertNotNull(main.getHeaderCenterText());
	}
}
