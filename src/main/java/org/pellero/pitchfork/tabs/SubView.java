/*
 * Abstract base for the tab screens: a LinearLayout that subclasses drive through init and the
 * header, notify, persist, release and menu callbacks.
 */
package org.pellero.pitchfork.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.LinearLayout;

 public abstract class SubView extends LinearLayout {

	protected Activity parentActivity;
	protected Handler handler;

	public SubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubView(Context context) {
		super(context);
	}

	/**
	 * Keeps the activity and creates a Handler bound to the looper of the thread that calls init;
	 * PitchTVView calls it first from its override.
	 */
	public void init(Activity activity, Bundle data) {
		parentActivity = activity;
		handler = new Handler();
	}

	public abstract void headerRightBtnPressed();

	public abstract void headerLeftBtnPressed();

	public abstract void showNotify();

	public abstract void hideNotify();

	public abstract void persist(Bundle data);

	public abstract void releaseResources();

    public abstract void createOptionsMenu(Menu menu);
}
