package org.pellero.pitchfork.twitter;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Twitter client library, which can't be had here: it posts a status with HTTP
 * Basic auth to the Twitter service at the host named by the "twitter.host" system property (the
 * stand-in server in stubs/server on this machine).
 */
public class Twitter
{
	private String user;
	private String password;

	public Twitter(String user, String password)
	{
		this.user = user;
		this.password = password;
	}

	public void updateStatus(String status)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL("http://"
					+ System.getProperty("twitter.host", "twitter.com")
					+ "/twitter/statuses/update").openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Authorization", "Basic "
					+ Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			OutputStream out = connection.getOutputStream();
			out.write(("status=" + URLEncoder.encode(status, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new TwitterException(connection.getResponseCode() + " " + connection.getResponseMessage());
			}
		} catch (IOException e)
		{
			throw new TwitterException(e);
		}
	}
}
