/*
 * Builds a scrollable preferences form in code. It has an email field, a masked password field,
 * and two ON/OFF toggles, one for push notifications and one for sharing GPS location. Each item
 * is followed by a thin black divider line. The constructor only builds and nests the widgets, and
 * no stored values are loaded into them here. The input widgets are kept in fields so other
 * members can reach them.
 */
package org.pellero.pitchfork.tabs;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.pellero.pitchfork.MainScreen;

public class AllPreferencesView extends LinearLayout {

	Context context;
	MainScreen ms;
	EditText emailAddress;
	EditText password;
	ToggleButton pushNotifications;
	ToggleButton shareGPS;

	public AllPreferencesView(Context activity) {
		super(activity);
		context = activity;

		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// A ScrollView takes a single child, so every row goes into lLayout, and lLayout is the
		// one view added to sView.
		ScrollView sView = new ScrollView(context);
		sView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(sView);

		LinearLayout lLayout = new LinearLayout(context);
		lLayout.setOrientation(VERTICAL);
		lLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		lLayout.setPadding(5, 5, 5, 5);
		sView.addView(lLayout);

		/*
		 * Email Address
		 */
		TextView emailTView = new TextView(context);
		// Html.fromHtml turns the <b> markup into bold label text.
		emailTView.setText(Html.fromHtml("<b>Email Address</b>"));
		emailTView.setTextColor(Color.BLACK);
		emailTView.setPadding(5, 5, 5, 5);
		lLayout.addView(emailTView);
		emailAddress = new EditText(activity);
		emailAddress.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		emailAddress.setPadding(5, 5, 5, 5);
		lLayout.addView(emailAddress);
		View emailView = new View(activity);
		emailView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Setting the height to 1 after assigning the layout params turns this empty View into a
		// one-pixel-high divider across the full width.
		emailView.getLayoutParams().height = 1;
		emailView.setBackgroundColor(Color.BLACK);
		lLayout.addView(emailView);

		/*
		 * Password
		 */

		TextView passTView = new TextView(context);
		passTView.setText(Html.fromHtml("<b>Password</b>"));
		passTView.setTextColor(Color.BLACK);
		passTView.setPadding(5, 5, 5, 5);
		lLayout.addView(passTView);
		password = new EditText(activity);
		password.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		password.setPadding(5, 5, 5, 5);
		// TYPE_CLASS_TEXT combined with the password variation makes the field mask the characters
		// as they are typed.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		lLayout.addView(password);
		View passView = new View(activity);
		passView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		passView.getLayoutParams().height = 1;
		passView.setBackgroundColor(Color.BLACK);
		lLayout.addView(passView);

		/*
		 * Push Notification
		 */

		LinearLayout pushLayout = new LinearLayout(context);
		// This layout keeps the default horizontal orientation, so the label and the toggle sit
		// side by side, centred by the gravity below.
		pushLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		pushLayout.setGravity(Gravity.CENTER);

		lLayout.addView(pushLayout);

		TextView pushTView = new TextView(context);
		pushTView.setText(Html.fromHtml("<b>Push Notifications</b>"));
		pushTView.setTextColor(Color.BLACK);
		pushTView.setPadding(5, 5, 5, 5);
		pushLayout.addView(pushTView);
		
		pushNotifications = new ToggleButton(activity);
		// These set the captions the toggle shows in its unchecked and checked states.
		pushNotifications.setTextOff("OFF");
		pushNotifications.setTextOn("ON");
		pushLayout.addView(pushNotifications);
		View pushView = new View(activity);
		pushView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		pushView.getLayoutParams().height = 1;
		pushView.setBackgroundColor(Color.BLACK);
		pushView.setPadding(5, 5, 5, 5);
		lLayout.addView(pushView);
		
		
		/*
		 * Share GPS
		 */

		LinearLayout shareLayout = new LinearLayout(context);
		// This row uses the same horizontal, centred layout as the push row, holding a label
		// followed by its toggle.
		shareLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		shareLayout.setGravity(Gravity.CENTER);

		lLayout.addView(shareLayout);

		TextView shareTView = new TextView(context);
		shareTView.setText(Html.fromHtml("<b>Share GPS Location</b>"));
		shareTView.setTextColor(Color.BLACK);
		shareTView.setPadding(5, 5, 5, 5);
		shareLayout.addView(shareTView);
		
		shareGPS = new ToggleButton(activity);
		shareGPS.setTextOff("OFF");
		shareGPS.setTextOn("ON");
		shareLayout.addView(shareGPS);
		View shareView = new View(activity);
		shareView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// This divider also gets a height of 1, which closes the form with a line under the GPS
		// row.
		shareView.getLayoutParams().height = 1;
		shareView.setBackgroundColor(Color.BLACK);
		lLayout.addView(shareView);
		
		
	}
}
