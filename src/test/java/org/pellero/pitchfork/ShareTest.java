/*
 * Opens each of the three detail screens from its tab and drives the Share menu on it, checking
 * what every menu item leads to. detailScreens builds the screens, and share taps Share and picks
 * a row by its text. Each test then reads the result from the activity the pick starts, from
 * toasts, from the status list the Twitter host returns, or from the FBSession singleton. The
 * Twitter test needs the "twitter.host" system property to name a server that answers both the
 * update and the statuses URLs.
 */
package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.facebook.ShareFacebook;
import org.pellero.pitchfork.facebook.fbconnect.FBLoginActivity;
import org.pellero.pitchfork.facebook.fbconnect.FBSession;
import org.pellero.pitchfork.twitter.ShareTwitter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Share menu of the three detail screens: e-mail, Twitter (through the stand-in server's
 * status service), Facebook (through the stand-in session) and Cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Taps the list's first row that starts an activity and builds the detail screen it opens. */
	static <T extends Activity> T detail(MainScreen main, ListView list, Class<T> type) throws Exception {
		// Rows such as headers start nothing, so a null next intent moves the loop on to the
		// following row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null) {
				final T screen = Robolectric.buildActivity(type, next).setup().get();
				// The built screen shows its own loading dialog, and the wait lasts until that
				// dialog, the latest one, is no longer showing.
				Launch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
				return screen;
			}
		}
		// Reached only when no row of the adapter starts an activity.
		throw new AssertionError("no row opens " + type);
	}

	/** HomeDetailScreen, TVDetailScreen and EventsDetailScreen, opened from their tabs' lists. */
	static List<Activity> detailScreens() throws Exception {
		// EventsTest.eventsTab supplies the MainScreen, and all three screens are opened from it,
		// so its started-activity queue serves every tap below.
		final MainScreen main = EventsTest.eventsTab(null, null);
		List<Activity> screens = new ArrayList<Activity>();
		screens.add(detail(main, (ListView) Launch.find(main.findViewById(R.id.home_view), ListView.class), HomeDetailScreen.class));
		// Tab buttons carry the id TAB_BUTTON_CONST plus the tab's position.
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.TV_POS).performClick();
		final View tv = ((ViewFlipper) main.findViewById(R.id.main_view_switcher)).getChildAt(MainScreen.TV_POS);
		// The TV tab fills its list after the tap, so the search for a ListView is repeated until
		// one exists.
		Launch.waitFor(() -> Launch.find(tv, ListView.class) != null);
		screens.add(detail(main, (ListView) Launch.find(tv, ListView.class), TVDetailScreen.class));
		main.findViewById(MainScreen.TAB_BUTTON_CONST + MainScreen.EVENTS_POS).performClick();
		// The events detail is reached by searching "Chicago", tapping row 1 of the results and
		// opening the event with that title.
		screens.add(EventsTest.open(EventsTest.tap(main, EventsTest.searchCity(main, "Chicago"), 1), "Cobalt Orchard Record Release"));
		return screens;
	}

	/** Taps Share on the screen and picks the item of its menu; returns the menu. */
	static Dialog share(Activity screen, String item) throws Exception {
		screen.findViewById(R.id.Share).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView list = (ListView) Launch.find(menu.getWindow().getDecorView(), ListView.class);
		// The menu must hold exactly these four rows in this order, on every detail screen.
		assertEquals("EMail\nShare on Facebook\nPost to Twitter\nCancel\n", Launch.rows(list));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Row texts are compared after trimming, so surrounding line breaks in a row's views
			// don't block the match.
			if (Launch.texts(row).trim().equals(item)) {
				list.performItemClick(row, i, i);
				Launch.waitFor(() -> true);
				return menu;
			}
		}
		// fail throws, so the return after it is never reached.
		fail(item + " not in the menu");
		return null;
	}

	@Test
	public void emailStartsThePlainTextChooserFromEachDetailScreen() throws Exception {
		for (Activity screen : detailScreens()) {
			share(screen, "EMail");
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertEquals("Check this cool Song!..", send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals("I like this song really", send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void cancelClosesTheMenuOfEachDetailScreen() throws Exception {
		for (Activity screen : detailScreens()) {
			Dialog menu = share(screen, "Cancel");
			assertFalse(menu.isShowing());
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
	}

	/**
	 * Each character is sent through dispatchKeyEvent as keyboard input, so it lands at the cursor
	 * after the text already there rather than replacing it.
	 */
	static void type(EditText field, String text) {
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			field.dispatchKeyEvent(key);
		}
	}

	static String statuses() throws Exception {
		InputStream in = new URL("http://" + System.getProperty("twitter.host") + "/twitter/statuses").openStream();
		try {
			// The "\A" delimiter makes the whole body a single token, and an empty body makes
			// next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	/** Taps Tweet: the status is posted in the background and its outcome told after the tap. */
	static String tweet(ShareTwitter twitter) throws Exception {
		final int shown = ShadowToast.shownToastCount();
		twitter.findViewById(R.id.tweet).performClick();
		// An unchanged toast count just after the tap shows the outcome is not told during the
		// click itself.
		assertEquals(shown, ShadowToast.shownToastCount());
		Launch.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void postToTwitterTweetsTheMessageFromEachDetailScreen() throws Exception {
		for (Activity screen : detailScreens()) {
			// nanoTime keeps the message distinct for each screen and run, so the later contains
			// checks can't match an earlier post.
			String message = "Listening now " + System.nanoTime();
			share(screen, "Post to Twitter");
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(ShareTwitter.class.getName(), next.getComponent().getClassName());
			ShareTwitter twitter = Robolectric.buildActivity(ShareTwitter.class, next).setup().get();
			TextView left = (TextView) twitter.findViewById(R.id.charleft);
			// The counter starts from 140, and it drops by the message length once the message is
			// typed: with a 13-digit nanoTime the message is 27 characters, so it reads "( 113
			// Characters Left )".
			assertEquals("( 140 Characters Left )", left.getText().toString());
			twitter.findViewById(R.id.tweet).performClick();
			// The fields are checked in order, user name, password, then message, and each tap
			// reports only the first empty one.
			assertEquals("Username Empty", ShadowToast.getTextOfLatestToast());
			type((EditText) twitter.findViewById(R.id.username), "reader");
			twitter.findViewById(R.id.tweet).performClick();
			assertEquals("Password Empty", ShadowToast.getTextOfLatestToast());
			type((EditText) twitter.findViewById(R.id.password), "wrong");
			twitter.findViewById(R.id.tweet).performClick();
			assertEquals("Message Empty", ShadowToast.getTextOfLatestToast());
			type((EditText) twitter.findViewById(R.id.twitmsg), message);
			assertEquals("( " + (140 - message.length()) + " Characters Left )", left.getText().toString());
			String failed = tweet(twitter);
			// With a wrong password the post fails, the failure is shown as a toast and the status
			// never reaches the server's list.
			assertTrue(failed, failed.startsWith("Twitter Exception = "));
			assertFalse(statuses().contains(message));
			((EditText) twitter.findViewById(R.id.password)).setText("");
			type((EditText) twitter.findViewById(R.id.password), "secret");
			assertEquals("Tweeted Successfully!!", tweet(twitter));
			// The server lists statuses as JSON, so the exact message is looked for as a "text"
			// value.
			assertTrue(statuses().contains("\"text\":\"" + message + "\""));
			twitter.findViewById(R.id.TwitterBack).performClick();
			assertTrue(twitter.isFinishing());
		}
	}

	@Test
	public void shareOnFacebookLogsInGetsPermissionAndPublishesFromEachDetailScreen() throws Exception {
		for (Activity screen : detailScreens()) {
			share(screen, "Share on Facebook");
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(ShareFacebook.class.getName(), next.getComponent().getClassName());
			// The controller is kept so the screen can be paused and resumed once the login
			// activity has finished.
			ActivityController<ShareFacebook> controller = Robolectric.buildActivity(ShareFacebook.class, next).setup();
			ShareFacebook facebook = controller.get();
			facebook.findViewById(R.id.login).performClick();
			FBLoginActivity login = Robolectric.buildActivity(FBLoginActivity.class, shadowOf(facebook).getNextStartedActivity()).setup().get();
			// The login window holds one EditText and one Button, so the first of each is the user
			// name and Log in.
			EventsTest.all(login.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0).setText("listener");
			EventsTest.all(login.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0).performClick();
			assertTrue(login.isFinishing());
			// Pausing and resuming ShareFacebook, as a return from the login activity would, is
			// what makes the label show the new login.
			controller.pause().resume();
			TextView label = (TextView) facebook.findViewById(R.id.label);
			assertEquals("Logged in as listener", label.getText().toString());
			facebook.findViewById(R.id.permissionButton).performClick();
			assertEquals("Permission granted", label.getText().toString());
			// FBSession is one instance for the whole process and keeps earlier screens' posts, so
			// the count is taken before the tap and must grow by exactly one.
			int posts = FBSession.getSession().getPosts().size();
			facebook.findViewById(R.id.feedButton).performClick();
			assertEquals("Published to your feed", label.getText().toString());
			assertEquals(posts + 1, FBSession.getSession().getPosts().size());
		}
	}
}
