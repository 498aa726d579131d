/*
 * Tests the Events tab from MainScreen under Robolectric. It covers searches by city, by artist
 * and by the device's fix; the messages for an empty field, no fix, no events and a failing
 * server; paging in the event detail; and My Events reached both from the tab and from All. Static
 * helpers launch the tab with an optional GPS fix, pick entries from the header's Location menu,
 * and collect views of one type in tree order. They also read list titles while counting separator
 * rows, and return the intent a tapped row starts so the test can build the detail activity
 * itself.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.adapter.HomeListViewAdapter;
import org.pellero.pitchfork.detail.EventsDetailScreen;
import org.pellero.pitchfork.tabs.AllView;
import org.pellero.pitchfork.tabs.persistence.EventsBookmarkDAO;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Events tab: searches by location and by the device's fix, the event detail and My Events,
 * against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * The titles expected from the Chicago search, one per line in list order, in the form titles
	 * builds.
	 */
	static final String CHICAGO = "Cobalt Orchard Record Release\nNadia Fenwick\nLakeside Sound Weekend\nMarlow Vance with Glass Harbor\n";

	/** Launches the app, sets the device's GPS fix (null: none) and opens the Events tab. */
	static MainScreen eventsTab(Double lat, Double lng) throws Exception {
		MainScreen main = Launch.mainScreen();
		// lng is read only when lat is non-null, so callers pass both values or neither.
		if (lat != null) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			// The fix is set as the last known GPS location before the tab opens, so the tab can
			// read it from the start.
			shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		}
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.EVENTS_POS).performClick();
		return main;
	}

	static View events(MainScreen main) {
		// Callers search inside this child afresh each time, because its content changes as the
		// tab moves between the form and the lists.
		return ((ViewFlipper) main.findViewById(R.id.main_view_switcher)).getChildAt(MainScreen.EVENTS_POS);
	}

	/** Taps the header's location button and picks the item of the Location menu. */
	static void location(MainScreen main, String item) throws Exception {
		// The Location menu opens as a dialog, and its ListView is taken from the latest dialog.
		main.getHeaderRightBtn().performClick();
		Launch.waitFor(() -> true);
		ListView list = (ListView) Launch.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter rather than read from the screen, so every item
			// is checked; a match is clicked with its position doubling as the id.
			View row = list.getAdapter().getView(i, null, list);
			if (Launch.texts(row).trim().equals(item)) {
				list.performItemClick(row, i, i);
				Launch.waitFor(() -> true);
				return;
			}
		}
		// Reached only when no row's trimmed text equals item.
		fail(item + " not in the menu");
	}

	/**
	 * Walks depth-first with each parent before its children, so results come in layout order; the
	 * get(0) and get(1) picks in the tests rely on that order.
	 */
	static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all(((ViewGroup) view).getChildAt(i), type, out);
		}
		return out;
	}

	/** The event titles of the shown list, in row order; separators are counted out. */
	static String titles(ListView list, int separators) {
		// Assumes the Events lists use HomeListViewAdapter; any other adapter makes this cast
		// throw ClassCastException.
		HomeListViewAdapter adapter = (HomeListViewAdapter) list.getAdapter();
		StringBuilder out = new StringBuilder();
		int seen = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isSeperator(i)) {
				seen++;
			} else {
				// Only the first line of each row's text is kept, newline-terminated, so the
				// result compares directly with strings such as CHICAGO.
				out.append(Launch.texts(adapter.getView(i, null, list)).split("\n")[0]).append('\n');
			}
		}
		// A negative count skips the check; the searches here expect 4, 3 or 2 separators, and My
		// Events expects 0.
		if (separators >= 0) {
			assertEquals(separators, seen);
		}
		return out.toString();
	}

	/** Change Location, types the city and taps Search, then waits for the loading dialog to go. */
	static ListView searchCity(MainScreen main, String city) throws Exception {
		location(main, "Change Location");
		// The city field and its Search button are the first EditText and the first Button in the
		// tab, in the tree order that all returns.
		all(events(main), EditText.class, new ArrayList<EditText>()).get(0).setText(city);
		all(events(main), Button.class, new ArrayList<Button>()).get(0).performClick();
		// Captured right after the click, so this is the loading dialog and not the Location menu.
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertTrue(Launch.texts(loading.getWindow().getDecorView()).contains("Loading..."));
		Launch.waitFor(() -> !loading.isShowing());
		return (ListView) Launch.find(events(main), ListView.class);
	}

	static EventsDetailScreen open(Intent intent, final String title) throws Exception {
		// setup runs the activity through create, start and resume, and the wait then lasts until
		// the detail's text begins with the title line.
		final EventsDetailScreen detail = Robolectric.buildActivity(EventsDetailScreen.class, intent).setup().get();
		Launch.waitFor(() -> Launch.texts(detail.findViewById(R.id.DetailLayout)).startsWith(title + "\n"));
		return detail;
	}

	static Intent tap(MainScreen main, ListView list, int position) {
		// The click makes MainScreen start the detail, and the intent it started is returned so
		// the test can launch that activity itself.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void changeLocationSearchesTheCityAndListsItsEventsUnderDates() throws Exception {
		// With a fix of 41.88, -87.63, the form's Current Location must read Lat:41.88 and
		// Long:-87.63.
		MainScreen main = eventsTab(41.88, -87.63);
		location(main, "Change Location");
		String form = Launch.texts(events(main));
		assertTrue(form, form.contains("Current Location\nLat:41.88\nLong:-87.63\nChange Location\n"));
		ListView list = searchCity(main, "Chicago");
		assertEquals(CHICAGO, titles(list, 4));
	}

	@Test
	public void theLocationMenuStaysWithTheEventsTabLeftByArrowOrTab() throws Exception {
		MainScreen main = eventsTab(null, null);
		// performLongClick returns true only while a long-click handler consumes it, so these
		// asserts track whether the Location menu is attached to the header button.
		assertTrue(main.getHeaderRightBtn().performLongClick());
		ShadowDialog.getLatestDialog().dismiss();
		// Leaving by the right arrow key must detach the menu, and it must stay detached after the
		// left arrow and a switch to the FM tab.
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertFalse(main.getHeaderRightBtn().performLongClick());
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.FM_POS).performClick();
		assertFalse(main.getHeaderRightBtn().performLongClick());
	}

	@Test
	public void changeLocationSaysSoForAnEmptyFieldNoFixOrNoEvents() throws Exception {
		MainScreen main = eventsTab(null, null);
		location(main, "Change Location");
		assertTrue(Launch.texts(events(main)).contains("Unable to locate your current location"));
		Dialog menu = ShadowDialog.getLatestDialog();
		all(events(main), Button.class, new ArrayList<Button>()).get(0).performClick();
		assertEquals("Enter a Location To Search", ShadowToast.getTextOfLatestToast());
		// An empty field must only raise a toast: the latest dialog is still the Location menu, so
		// no loading dialog was opened.
		assertTrue(menu == ShadowDialog.getLatestDialog());
		searchCity(main, "Springfield");
		assertEquals("No Events Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSearchFormFollowsANewFix() throws Exception {
		MainScreen main = eventsTab(null, null);
		location(main, "Change Location");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.75);
		fix.setLongitude(-73.99);
		// The fix is delivered after the form is already shown, so the form must update itself
		// without a new search.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Launch.waitFor(() -> true);
		assertTrue(Launch.texts(events(main)).contains("Current Location\nLat:40.75\nLong:-73.99\n"));
	}

	@Test
	public void useMyCurrentLocationListsTheEventsNearTheFix() throws Exception {
		final MainScreen main = eventsTab(40.75, -73.99);
		location(main, "Use My Current Location");
		// The list appears only once the fix-based search completes, so the test waits for any
		// ListView in the tab.
		Launch.waitFor(() -> Launch.find(events(main), ListView.class) != null);
		assertEquals("Harbor Nights\nSundial Youth with Dova Renn\nThe Paper Lanterns\n",
				titles((ListView) Launch.find(events(main), ListView.class), 3));
	}

	@Test
	public void useMyCurrentLocationAsksForGpsOrSaysThereIsNoFix() throws Exception {
		MainScreen main = eventsTab(null, null);
		LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// With GPS disabled the tab asks to enable it, and the negative button declines. GPS is
		// then enabled with no fix set, so the second try must toast instead of asking.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location(main, "Use My Current Location");
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("GPS connection is disabled in your device. Would you like to enable it?", shadowOf(alert).getMessage());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location(main, "Use My Current Location");
		assertEquals("Unable To Find Current Location.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventDetailShowsTheFetchedEventPagesAndResizes() throws Exception {
		MainScreen main = eventsTab(null, null);
		ListView list = searchCity(main, "Chicago");
		// Position 1 must be the first event row, the first title in CHICAGO, which puts a
		// separator at row 0.
		EventsDetailScreen detail = open(tap(main, list, 1), "Cobalt Orchard Record Release");
		assertTrue(Launch.texts(detail.findViewById(R.id.DetailLayout)).contains("Posted by Cobalt Orchard on November "));
		detail.findViewById(R.id.PrevArticle).performClick();
		// The first event has no previous article, while Next loads the following event, Nadia
		// Fenwick.
		assertEquals("No Article To Show", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.NextArticle).performClick();
		Launch.waitFor(() -> Launch.texts(detail.findViewById(R.id.DetailLayout)).startsWith("Nadia Fenwick\nPosted by Nadia Fenwick on "));
		TextView title = Launch.text(detail.findViewById(R.id.DetailLayout), "Nadia Fenwick");
		Launch.resizes(detail, title);
	}

	@Test
	public void aDetailOrSearchTheServerFailsIsToldAndItsDialogCloses() throws Exception {
		MainScreen main = eventsTab(null, null);
		Intent event = tap(main, searchCity(main, "Chicago"), 1);
		// While this property is set, the detail fetch and the search are expected to fail.
		// Clearing it in finally keeps it from reaching other tests in the same JVM.
		System.setProperty("pitchfork.down", "true");
		try {
			Robolectric.buildActivity(EventsDetailScreen.class, event).setup();
			// Even when the fetch fails, the detail must close its loading dialog before the toast
			// is checked.
			Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("Detail Not Found", ShadowToast.getTextOfLatestToast());
			searchCity(main, "Chicago");
			assertEquals("No Events Found", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("pitchfork.down");
		}
	}

	@Test
	public void addedEventIsListedInMyEventsOfTheTabAndOfAll() throws Exception {
		MainScreen main = eventsTab(null, null);
		EventsDetailScreen detail = open(tap(main, searchCity(main, "New York"), 1), "Harbor Nights");
		Launch.find(detail.findViewById(R.id.DetailLayout), ImageButton.class).performClick();
		assertEquals("Added to My Pitchfork", ShadowToast.getTextOfLatestToast());
		// The bookmark is stored as "1" under the event's pk, ev5007.
		assertEquals("1", EventsBookmarkDAO.getDao(main).fetchByPkId("ev5007").getBookmark());

		Launch.text(events(main), "My Events").performClick();
		ListView mine = (ListView) Launch.find(events(main), ListView.class);
		String rows = titles(mine, 0);
		assertTrue(rows, rows.contains("Harbor Nights\n"));
		// titles drops separators and My Events was checked to have none, so a title's line index
		// in rows equals its list position.
		int row = Arrays.asList(rows.split("\n")).indexOf("Harbor Nights");
		assertEquals("ev5007", tap(main, mine, row).getStringExtra("PK_VALUE"));

		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.ALL_POS).performClick();
		View all = ((ViewFlipper) main.findViewById(R.id.main_view_switcher)).getChildAt(MainScreen.ALL_POS);
		ListView menu = (ListView) Launch.find(all, ListView.class);
		// AllView.MY_EVENTS serves as both the row's position and its id in the All menu.
		menu.performItemClick(menu.getAdapter().getView(AllView.MY_EVENTS, null, menu), AllView.MY_EVENTS, AllView.MY_EVENTS);
		assertEquals("My Events", main.getHeaderCenterText().getText().toString());
		mine = (ListView) Launch.find(all, ListView.class);
		// The list under All must match the tab's My Events row for row, so the same index opens
		// the same event.
		assertEquals(rows, titles(mine, 0));
		open(tap(main, mine, row), "Harbor Nights");
	}

	@Test
	public void artistSearchButtonStaysDisabledAndItsTaskFindsTheArtistsEvents() throws Exception {
		final MainScreen main = eventsTab(null, null);
		location(main, "Change Location");
		// The artist Search is the second Button, and it starts disabled. performClick still calls
		// its listener, so the artist search can run and list both events that name Marlow Vance.
		Button artist = all(events(main), Button.class, new ArrayList<Button>()).get(1);
		assertFalse(artist.isEnabled());
		all(events(main), EditText.class, new ArrayList<EditText>()).get(1).setText("Marlow Vance");
		artist.performClick();
		Launch.waitFor(() -> Launch.find(events(main), ListView.class) != null);
		assertEquals("Harbor Nights\nMarlow Vance with Glass Harbor\n", titles((ListView) Launch.find(events(main), ListView.class), 2));
	}
}
