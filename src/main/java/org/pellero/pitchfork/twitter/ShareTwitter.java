/*
 * Screen for posting a status to Twitter from a username, password and message typed by the user.
 * A live counter shows how many of 140 characters remain. The tweet button checks the three fields
 * in order, then posts through Twitter on a background task and shows the result or the exception
 * as a toast. The back key and the back button both close the screen.
 */
package org.pellero.pitchfork.twitter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.pellero.pitchfork.R;

public class ShareTwitter extends Activity implements View.OnClickListener
{
	EditText username, password, tweetMsg;
	Button tweet, twitterBack;
	TextView charleft;
	Twitter twitter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		tweetMsg = (EditText) findViewById(R.id.twitmsg);

		charleft = (TextView) findViewById(R.id.charleft);
		// Starts the counter from any text already in the message field, so an empty field shows
		// 140.
		charleft.setText("( "
				+ String.valueOf(140 - tweetMsg.getText().length())
				+ " Characters Left )");

		tweetMsg.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (keyCode != KeyEvent.KEYCODE_ENTER)
				{
					charleft.setText("( "
							+ String.valueOf(140 - tweetMsg.getText().length())
							+ " Characters Left )");
				}
				// Returning false leaves the key to the field itself, so typing still works; an
				// Enter key does not refresh the count.
				return false;
			}
		});

		tweet = (Button) findViewById(R.id.tweet);
		tweet.setOnClickListener(this);

		twitterBack = (Button) findViewById(R.id.TwitterBack);
		twitterBack.setOnClickListener(this);

	}

	// handles back button press
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// After finish, the key is still passed on to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		// tweet button clicked
		if (v == tweet)
		{
			// checks that username, password and message are not empty, else
			// displays the message
			if (username.getText().toString().trim().length() == 0)
			{
				Toast.makeText(ShareTwitter.this, "Username Empty",
						Toast.LENGTH_LONG).show();
			} else if (password.getText().toString().trim().length() == 0)
			{
				Toast.makeText(ShareTwitter.this, "Password Empty",
						Toast.LENGTH_LONG).show();
			} else if (tweetMsg.getText().toString().trim().length() == 0)
			{
				Toast.makeText(ShareTwitter.this, "Message Empty",
						Toast.LENGTH_LONG).show();
			} else
			{
				// The username is sent trimmed, but the password and the message are sent as
				// typed; trimming is used only for the empty checks.
				twitter = new Twitter(username.getText().toString().trim(),
						password.getText().toString());
				// The status is posted off the UI thread, and the outcome is told back on it.
				new AsyncTask<String, Object, Exception>()
				{
					@Override
					protected Exception doInBackground(String... message)
					{
						try
						{
							twitter.updateStatus(message[0]);
							return null;
						} catch (Exception e)
						{
							return e;
						}
					}

					@Override
					protected void onPostExecute(Exception e)
					{
						if (e == null)
						{
							Toast.makeText(ShareTwitter.this, "Tweeted Successfully!!",
									Toast.LENGTH_LONG).show();
						} else if (e instanceof TwitterException)
						{
							Toast.makeText(ShareTwitter.this,
									"Twitter Exception = " + e, Toast.LENGTH_LONG)
									.show();
						} else
						{
							Toast.makeText(ShareTwitter.this, "Exception = " + e,
									Toast.LENGTH_LONG).show();
						}
					}
				}.execute(tweetMsg.getText().toString());
			}
		}
		// Checked apart from the tweet branch, so each click runs only the branch for its own
		// button.
		if (v == twitterBack)
		{
			finish();
		}
	}
}
