package org.pellero.pitchfork.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import org.pellero.pitchfork.R;
import org.pellero.pitchfork.runtime.GlobalConstants;

/**
 * Streams an audio URL with MediaPlayer, and while it plays moves the seek bar (in seconds) and the
 * run-time label (mm:ss).
 */
public class StreamingMediaPlayer {

	private TextView playerRunTime;
	private Button playButton;
	private SeekBar seekBar;
	private MediaPlayer mediaPlayer;
	private long updateDelay;
	private final Handler handler = new Handler();

	private final Runnable progressUpdater = new Runnable() {
		public void run() {
			startPlayProgressUpdater();
		}
	};

	public StreamingMediaPlayer(Context context, TextView playerRunTime, int mediaLengthInSec, Button playButton, SeekBar seekBar) {
		this.playerRunTime = playerRunTime;
		this.playButton = playButton;
		this.seekBar = seekBar;
		seekBar.setMax(mediaLengthInSec);
	}

	/**
	 * Prepares the stream and starts playing before it returns; the labels are then updated every
	 * updateDelay milliseconds.
	 */
	public void startStreaming(String mediaUrl, long updateDelay) throws IOException {
		this.updateDelay = updateDelay;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDataSource(mediaUrl);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playButton.setBackgroundResource(R.drawable.bg_player_play);
			}
		});
		mediaPlayer.prepare();
		mediaPlayer.start();
		GlobalConstants.AUDIO_NOW_PLAYING = true;
		startPlayProgressUpdater();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void startPlayProgressUpdater() {
		handler.removeCallbacks(progressUpdater);
		int seconds = mediaPlayer.getCurrentPosition() / 1000;
		seekBar.setProgress(seconds);
		playerRunTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(progressUpdater, updateDelay);
		}
	}

	/**
	 * Seeks to the given second, as the seek bar counts in seconds.
	 */
	public void startPlayProgressUpdater(int seconds) {
		mediaPlayer.seekTo(seconds * 1000);
		startPlayProgressUpdater();
	}

	/**
	 * Stops the stream for good, as a new one replaces it.
	 */
	public void interrupt() {
		handler.removeCallbacks(progressUpdater);
		mediaPlayer.release();
		GlobalConstants.AUDIO_NOW_PLAYING = false;
	}
}
