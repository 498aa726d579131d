/*
 * Reads a URL string from the launching intent's VIDEO_URL extra and plays it in a VideoView with
 * standard media controls. Playback is asked for at once.
 */
package org.pellero.pitchfork.media;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.runtime.GlobalConstants;

/**
 * Plays the video whose URL comes in the VIDEO_URL extra; the back button closes it.
 */
public class VideoPlayerController extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		VideoView videoView = (VideoView) findViewById(R.id.VideoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(GlobalConstants.VIDEO_URL)));
		// VideoView holds this start until the stream is prepared, so playback begins once loading
		// ends.
		videoView.start();
		findViewById(R.id.VideoPlayerBack).setOnClickListener(this);
	}

	/**
	 * The back view is the only one registered, so any click here closes the player.
	 */
	public void onClick(View v) {
		finish();
	}
}
