/*
 * Drives the article detail screen the way a user reaches it. Each test launches the main screen
 * and taps a Home list row with the HomeListsTest helpers. open then turns the activity that tap
 * started into a live HomeDetailScreen once its loading dialog closes. Tests read the detail back
 * through shown for its texts, images for its pictures and press for its toolbar, so every
 * assertion works on what is on screen.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pellero.pitchfork.HomeListsTest.home;
import static org.pellero.pitchfork.HomeListsTest.list;
import static org.pellero.pitchfork.HomeListsTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.tabs.HomeView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The article detail opened from the Home lists, fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest {

	/** Starts the detail the tapped row asked for and lets its load finish. */
	static HomeDetailScreen open(MainScreen main) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue, so each open consumes
		// the one intent its preceding tap produced, and a second open needs a second tap.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeDetailScreen.class.getName(), intent.getComponent().getClassName());
		HomeDetailScreen detail = Robolectric.buildActivity(HomeDetailScreen.class, intent).setup().get();
		// The detail loads behind a dialog, and the latest dialog is the one waited on; once it
		// closes, the server's answer is in the layout before callers read it.
		Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return detail;
	}

	/**
	 * Only non-empty text views count, one per line in depth-first order, so a contains check
	 * matches the text of any single view.
	 */
	static String shown(HomeDetailScreen detail) {
		return Launch.texts(detail.findViewById(R.id.DetailLayout));
	}

	/** The image views of the tree that are not buttons, in order. */
	static ArrayList<ImageView> images(View view, ArrayList<ImageView> out) {
		// ImageButton is itself an ImageView, so the toolbar buttons would otherwise be counted;
		// the pre-order walk makes index 0 the article image and index 1 the rating sticker.
		if (view instanceof ImageView && !(view instanceof ImageButton)) {
			out.add((ImageView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				images(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static void press(HomeDetailScreen detail, int button) {
		detail.findViewById(button).performClick();
	}

	@Test
	public void newsAlbumTrackAndFeatureRowsOpenTheirDetailFromTheServer() throws Exception {
		MainScreen main = Launch.mainScreen();
		HomeView home = home(main);
		// Each case gives the row to tap, a body text, the rating to expect (null when that kind
		// has none) and a byline part (or null).
		String[][] cases = {
				{ "Glass Harbor Reissue Debut LP (36)", "Glass Harbor news item 36", null, null },
				{ "Album Number 9", "Album 9 by", "5.6", "Posted by Tomas Ferraro on November 18, 2023 at 11:03PM" },
				{ "Track Number 6", "Track 6 by", "8.0", "Tamsin Grey" },
				{ "Feature 13: In Conversation", "Feature 13 about Juniper Static", null, " on November 19, 2023 at 12:10AM" } };
		for (String[] c : cases) {
			tap(list(home), c[0]);
			final HomeDetailScreen detail = open(main);
			String shown = shown(detail);
			assertTrue(shown, shown.contains(c[0]) && shown.contains(c[1]));
			// These parts match a weekday-led date such as a Saturday in November, and the poster
			// line that each of the four kinds shows.
			assertTrue(shown, shown.contains("day, November ") && shown.contains("Posted by ") && shown.contains(", 2023 at "));
			final ImageView image = images(detail.findViewById(R.id.DetailLayout), new ArrayList<ImageView>()).get(0);
			// The image loader marks a finished download by setting the view's background, so a
			// null background means the picture is still loading.
			Launch.waitFor(() -> image.getBackground() != null);
			if (c[2] != null) {
				assertNotNull(shown, Launch.text(detail.findViewById(R.id.DetailLayout), c[2]));
				// When a rating is shown, the second non-button image is the sticker, and it must
				// carry a drawable.
				ImageView sticker = images(detail.findViewById(R.id.DetailLayout), new ArrayList<ImageView>()).get(1);
				assertNotNull(c[0], sticker.getDrawable());
			}
			if (c[3] != null) {
				assertTrue(shown, shown.contains(c[3]));
			}
			// Back must finish the detail so that the next case's tap opens a fresh one.
			detail.findViewById(R.id.DetailBack).performClick();
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void prevAndNextStepThroughTheListItWasOpenedFromAndStopAtItsEnds() throws Exception {
		MainScreen main = Launch.mainScreen();
		HomeView home = home(main);
		// Opening Track 8 from best new tracks rather than the playlist makes that list the one
		// prev and next walk through; it holds two tracks, 8 then 6.
		tap(list(home), "best new tracks");
		tap(list(home.getChildAt(0)), "Track Number 8");
		final HomeDetailScreen detail = open(main);
		assertTrue(shown(detail), shown(detail).contains("Track 8 by"));
		press(detail, R.id.PrevArticle);
		// Track 8 is first, so Prev has nothing before it and only shows a toast.
		assertEquals("No Article To Show", ShadowToast.getTextOfLatestToast());
		press(detail, R.id.NextArticle);
		// Next loads the following article asynchronously, so the text is polled until Track 6
		// appears.
		Launch.waitFor(() -> shown(detail).contains("Track 6 by"));
		// The latest toast already reads No Article To Show, so without the reset the next
		// assertion would pass even if Next showed no toast.
		ShadowToast.reset();
		press(detail, R.id.NextArticle);
		assertEquals("No Article To Show", ShadowToast.getTextOfLatestToast());
		press(detail, R.id.PrevArticle);
		Launch.waitFor(() -> shown(detail).contains("Track 8 by"));
	}

	/** On a high-density screen, where a pixel is not a scaled point. */
	@Test
	@Config(qualifiers = "hdpi")
	public void textSizeButtonsChangeTheTextWithinSixStepsEachWay() throws Exception {
		MainScreen main = Launch.mainScreen();
		tap(list(home(main)), "Feature 13: In Conversation");
		HomeDetailScreen detail = open(main);
		TextView body = Launch.text(detail.findViewById(R.id.DetailLayout), "Feature 13 about");
		float size = body.getTextSize();
		// Seven presses against a limit of six: the seventh leaves the size unchanged, so the
		// result is size + 6 pixels, for example 24 becoming 30.
		for (int i = 0; i < 7; i++) {
			press(detail, R.id.TextLarge);
		}
		assertEquals(size + 6, body.getTextSize(), 0.01);
		// Thirteen presses cover the twelve steps from +6 down to -6, plus one more that the lower
		// limit ignores.
		for (int i = 0; i < 13; i++) {
			press(detail, R.id.TextReduce);
		}
		assertEquals(size - 6, body.getTextSize(), 0.01);
	}

	@Test
	public void aFeatureSharingItsPkWithAViewedTrackReviewIsFetchedAndAnUnknownIdIsNotFound() throws Exception {
		MainScreen main = Launch.mainScreen();
		HomeView home = home(main);
		// Viewing Track 7 first stores that review, so the feature opened next shares its pk with
		// a stored item of another kind and must still show its own text.
		tap(list(home), "Track Number 7");
		assertTrue(shown(open(main)).contains("Track 7 by Dova Renn"));
		tap(list(home), "More Features");
		tap(list(home.getChildAt(0)), "Feature 12: Notes on Dova Renn");
		String feature = shown(open(main));
		assertTrue(feature, feature.contains("Feature 12 about Dova Renn"));

		// The intent is built by hand with the extras the detail reads, naming a pk the server
		// does not have.
		Intent unknown = new Intent(main, HomeDetailScreen.class);
		unknown.putExtra("DETAIL_ARRAY", new String[] { "9999" });
		unknown.putExtra("PK_VALUE", "9999");
		unknown.putExtra("BEANTYPE", org.pellero.pitchfork.ui.component.HomePageEnum.TOP_STORIES_LIST);
		// Cleared so that the wait below ends only on a toast from this detail.
		ShadowToast.reset();
		HomeDetailScreen detail = Robolectric.buildActivity(HomeDetailScreen.class, unknown).setup().get();
		Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Detail Not Found", ShadowToast.getTextOfLatestToast());
		// An unknown id leaves the detail layout without any text.
		assertTrue(shown(detail).isEmpty());
	}

	@Test
	public void aReviewRatedZeroShowsNeitherRatingNorSticker() throws Exception {
		MainScreen main = Launch.mainScreen();
		HomeView home = home(main);
		tap(list(home), "the playlist");
		final View tracks = home.getChildAt(0);
		// Track 3 is not on the playlist's first page, so More has to fetch it before it can be
		// tapped.
		tap(list(tracks), "Get More Tracks");
		Launch.waitFor(() -> Launch.rows(list(tracks)).contains("Track Number 3"));
		tap(list(home.getChildAt(0)), "Track Number 3");
		HomeDetailScreen detail = open(main);
		View layout = detail.findViewById(R.id.DetailLayout);
		assertTrue(shown(detail), shown(detail).contains("Track 3 by Low Meridian"));
		// The leading newline lets a first line of exactly 0 match too: 0\nTrack 3 becomes
		// \n0\nTrack 3, where indexOf finds it, while a 0 inside a longer line does not match.
		assertEquals(shown(detail), -1, ("\n" + shown(detail)).indexOf("\n0\n"));
		// The sticker view stays in the layout but holds no drawable.
		assertNull(images(layout, new ArrayList<ImageView>()).get(1).getDrawable());
	}
}
