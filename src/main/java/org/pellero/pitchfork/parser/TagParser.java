/*
 * Refreshes three stored tag lists on a background thread: news top tags, feature categories and
 * TV channels. Each case downloads a JSON array, clears the matching DAO's table only when the
 * array has entries, then inserts one row per element. An empty response therefore keeps the old
 * tags, while an exception after the clear leaves only the rows inserted so far. The caller passes
 * the view to update as data[0]; onPostExecute calls updateTag on it for TopStories and Features,
 * and PitchforkTVShows ends without any view call.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.FeaturesTag;
import org.pellero.pitchfork.bean.PitchforkTVShowsTag;
import org.pellero.pitchfork.bean.TopStoriesTag;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.HomeFeatureView;
import org.pellero.pitchfork.tabs.HomeNewsView;
import org.pellero.pitchfork.tabs.persistence.FeaturesTagDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowsTagDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesTagDAO;

public class TagParser extends AsyncTask<TagParser.Payload, Object, TagParser.Payload> {

	/**
	 * Carries the task kind and the view in data[0] to the worker thread; doInBackground sets
	 * result and exception on it.
	 */
	public static class Payload {
		public TagParser.TagAsyncTask taskType;
		public Object[] data;
		public boolean result;
		public Exception exception;

		public Payload (TagAsyncTask task, Object[] data) {
			this.taskType = task;
			this.data = data;
		}
	}

	public static enum TagAsyncTask {
		TopStories,Features,PitchforkTVShows};

	/**
	 * Used only to reach the DAOs.
	 */
	Context context;

	public TagParser(Context ctx) {
		context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Payload payload) {

		super.onPostExecute(payload);
		// Runs whether or not the fetch succeeded. data[0] must be a HomeNewsView for TopStories
		// and a HomeFeatureView for Features, or the cast throws on the UI thread.
		switch (payload.taskType) {
		case TopStories:
			HomeNewsView news = (HomeNewsView)payload.data[0];
			news.updateTag();
			break;
		case Features:
			HomeFeatureView features = (HomeFeatureView) payload.data[0];
			features.updateTag();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {
			Log.d("Task", payload.taskType.name());
			switch (payload.taskType) {
			case TopStories: 
				JSONArray array = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/news/tags/top-tags");

				// The old tags are cleared only once a non-empty list has arrived, so the table is
				// never emptied by an empty reply.
				if(array != null && array.length() > 0)
					TopStoriesTagDAO.getDao(context).deleteAll();

				for (int i = 0; i < array.length(); i++) {
					TopStoriesTag tsTag = new TopStoriesTag();
					JSONObject obj = array.getJSONObject(i);
					// News tags take their title from "name", like feature categories, while TV
					// channels use "title".
					tsTag.setTitle(obj.getString("name"));
					tsTag.setSlug(obj.getString("slug"));

					TopStoriesTagDAO.getDao(context).insert(tsTag);
				}

				break;
			case Features:
				JSONArray ftArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/features/categories"); 

				// Same clear-before-insert rule as for top tags.
				if(ftArray != null && ftArray.length() > 0)
					FeaturesTagDAO.getDao(context).deleteAll();

				for (int i = 0; i < ftArray.length(); i++) {
					FeaturesTag ftTag = new FeaturesTag();
					JSONObject obj = ftArray.getJSONObject(i);
					ftTag.setTitle(obj.getString("name"));
					ftTag.setSlug(obj.getString("slug"));

					FeaturesTagDAO.getDao(context).insert(ftTag);
				}

				break;

			case PitchforkTVShows: 
				JSONArray pTVArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "tv/channels");

				// Same rule again; the deleteAll here also removes any previously stored
				// music-videos row.
				if(pTVArray != null && pTVArray.length() > 0)
					PitchforkTVShowsTagDAO.getDao(context).deleteAll();

				for (int i = 0; i < pTVArray.length(); i++) {
					PitchforkTVShowsTag pTVShowsTag = new PitchforkTVShowsTag();
					JSONObject obj = pTVArray.getJSONObject(i);
					pTVShowsTag.setTitle(obj.getString("title"));
					pTVShowsTag.setSlug(obj.getString("slug"));

					// The music-videos channel is left out of the stored list; the comparison
					// ignores case, so "Music-Videos" is skipped too.
					if (!obj.getString("slug").equalsIgnoreCase("music-videos")) {
						PitchforkTVShowsTagDAO.getDao(context).insert(pTVShowsTag);
					}
				}

				break;
			default:
				break;
			}

			// Set after the whole list is stored, or after default stores nothing.
			payload.result = true;
		} catch (Exception ape) {
			payload.exception = ape;
			payload.result = false;
			System.out.println("Tag Parser Exception="+ape);
			ape.printStackTrace();
		}

		return payload;
	}

}
