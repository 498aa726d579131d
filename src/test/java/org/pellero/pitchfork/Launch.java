package org.pellero.pitchfork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.pellero.pitchfork.stubs.ApiServer;
import org.pellero.pitchfork.util.LoadImageInBackground;
import org.robolectric.Robolectric;

/**
 * Starts the app as its users do, from its launcher screen, against the stand-in API server.
 */
public class Launch {

	static {
		ApiServer.start();
	}

	/**
	 * Runs the main looper until the condition holds, as the app's background loads post their
	 * results to it.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Launches WelcomeScreen, lets its four loads finish and opens the MainScreen of its intent.
	 */
	public static MainScreen mainScreen() throws Exception {
		// The image loader is a singleton that waits for its one running download; Robolectric drops
		// a download's callback left over from an earlier test, so each launch gets a new loader.
		Field loader = LoadImageInBackground.class.getDeclaredField("instance");
		loader.setAccessible(true);
		loader.set(null, null);
		final WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		Intent next = shadowOf(welcome).getNextStartedActivity();
		return Robolectric.buildActivity(MainScreen.class, next).setup().get();
	}

	/**
	 * The texts of the view and its descendants, one line each.
	 */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/**
	 * The first view of the given class in the tree, or null.
	 */
	public static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The texts of all the list's rows, shown or not.
	 */
	public static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	/**
	 * The first text view in the tree whose text holds the part, or null.
	 */
	public static TextView text(View view, String part) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = text(((ViewGroup) view).getChildAt(i), part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A+ grows the detail's text by one pixel, and A- twice brings it one below where it was.
	 */
	public static void resizes(Activity detail, TextView text) {
		float size = text.getTextSize();
		detail.findViewById(R.id.TextLarge).performClick();
		assertEquals(size + 1, text.getTextSize(), 0.01);
		detail.findViewById(R.id.TextReduce).performClick();
		detail.findViewById(R.id.TextReduce).performClick();
		assertEquals(size - 1, text.getTextSize(), 0.01);
	}
}
