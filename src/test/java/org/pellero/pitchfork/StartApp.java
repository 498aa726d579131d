package org.pellero.pitchfork;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app in Robolectric against the stand-in API server, prints the
 * main screen's header and the home list's visible rows, and draws the screen into
 * target/main-screen.png. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainScreen main = Launch.mainScreen();
		final long shown = System.currentTimeMillis() + 3000;
		Launch.waitFor(() -> System.currentTimeMillis() > shown);
		System.out.println("Header: [" + main.getHeaderLeftBtn().getText() + "] "
				+ (main.getHeaderCenterText().getText().length() > 0 ? main.getHeaderCenterText().getText() : "(logo)")
				+ " [" + (main.getHeaderRightBtn().getVisibility() == View.VISIBLE ? "Refresh" : "") + "]");
		System.out.println("Home list, visible rows:");
		ListView home = (ListView) Launch.find(main.findViewById(R.id.home_view), ListView.class);
		for (int i = 0; i < home.getChildCount(); i++) {
			System.out.println("  " + Launch.texts(home.getChildAt(i)).trim().replace("\n", " | "));
		}
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen drawn into target/main-screen.png");
	}
}
