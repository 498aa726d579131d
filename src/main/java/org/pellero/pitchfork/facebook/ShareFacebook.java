package org.pellero.pitchfork.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.facebook.fbconnect.FBLoginActivity;
import org.pellero.pitchfork.facebook.fbconnect.FBSession;

/**
 * Logs in to Facebook, asks for the permission to publish and publishes a post, showing the
 * session's state in the label.
 */
public class ShareFacebook extends Activity implements View.OnClickListener {
	TextView label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);
		label = (TextView) findViewById(R.id.label);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.permissionButton).setOnClickListener(this);
		findViewById(R.id.feedButton).setOnClickListener(this);
	}

	// The login screen returns here, so the label follows the session.
	@Override
	protected void onResume() {
		super.onResume();
		FBSession session = FBSession.getSession();
		label.setText(session.isConnected() ? "Logged in as " + session.getUserName() : "Not logged in");
	}

	public void onClick(View v) {
		FBSession session = FBSession.getSession();
		switch (v.getId()) {
		case R.id.login:
			startActivity(new Intent(this, FBLoginActivity.class));
			break;
		case R.id.permissionButton:
			label.setText(session.requestPermission() ? "Permission granted" : "Log in first");
			break;
		case R.id.feedButton:
			label.setText(session.publish("I like this song really") ? "Published to your feed" : "Get permission first");
			break;
		}
	}
}
