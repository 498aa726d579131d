/*
 * Downloads a list of TV items on a background thread, stores each one through a DAO, then
 * refreshes the tab view passed as data[0]. LatestTV requests page 1 of episodes with 30 per page;
 * MusicVideo reads the music video list and also keeps a stream URL and a joined artist string per
 * item. Items are inserted one by one in array order. If an exception occurs part way, the earlier
 * items stay stored and the payload is marked failed. onPostExecute refreshes the view whatever
 * the result.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.PitchforkTV;
import org.pellero.pitchfork.bean.PitchforkTVMusic;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.PitchTVView;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVMusicDAO;
import org.pellero.pitchfork.util.DateConverter;

public class TVParser extends AsyncTask<TVParser.Payload, Object, TVParser.Payload> {

	/**
	 * Carries the task kind and the view in data[0] to the worker thread; doInBackground sets
	 * result and exception on the same object.
	 */
	public static class Payload {
		public TVParser.TVAsyncTask taskType;
		public Object[] data;
		public boolean result;
		public Exception exception;

		public Payload (TVAsyncTask task, Object[] data) {
			this.taskType = task;
			this.data = data;
		}
	}

	/**
	 * Picks which endpoint doInBackground reads and which DAO receives the rows.
	 */
	public static enum TVAsyncTask {
		LatestTV,MusicVideo};

	/**
	 * Used only to reach the DAOs.
	 */
	Context context;

	public TVParser(Context ctx) {
		context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Payload payload) {

		super.onPostExecute(payload);
		// data[0] must be a PitchTVView. refresh runs on failure too, so the tab redraws from
		// what is stored and its loading dialog closes.
		PitchTVView view = (PitchTVView)payload.data[0];
		view.refresh();

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {

			// name() on a null taskType throws here, inside the try, so it ends as a failed
			// payload.
			Log.d("TV Task", payload.taskType.name());
			switch (payload.taskType) {
			case LatestTV: 
				// The page and page size are fixed, so each run fetches only that first page.
				JSONArray array = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "tv/episodes?page=1&per_page=30");

				for (int i = 0; i < array.length(); i++) {
					PitchforkTV pTV = new PitchforkTV();
					JSONObject obj = array.getJSONObject(i);
					pTV.setPk(obj.getString("serial_number"));
					pTV.setTitle(obj.getString("title"));
					pTV.setThumbnail(obj.getString("small_thumbnail"));
					pTV.setPub_date_timestamp(obj.getString("created_date"));
					pTV.setPub_date(DateConverter.parseTimestampToDate(obj.getString("created_date")));
					pTV.setDescription(obj.getString("description"));
					// New rows start unbookmarked ("0").
					pTV.setBookmark("0");

					// The slug comes from the nested channel object, not from the episode itself;
					// a missing channel aborts the run.
					JSONObject slugObject = obj.getJSONObject("channel");
					pTV.setSlug(slugObject.getString("slug"));

					PitchforkTVDAO.getDao(context).insert(pTV);
				}

				break;
			case MusicVideo:
				JSONArray mvArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "tv/musicvideos");

				for (int i = 0; i < mvArray.length(); i++) {
					PitchforkTVMusic pitchforkTVMusic = new PitchforkTVMusic();
					JSONObject obj = mvArray.getJSONObject(i);
					// Stays "" when mobile_streams is empty; otherwise only the first stream's url
					// is used.
					String video_url = "";

					JSONArray jsonArray = obj.getJSONArray("mobile_streams");
					if(jsonArray.length() > 0){
						JSONObject jobj = jsonArray.getJSONObject(0);
						video_url = jobj.getString("url");
					}

					pitchforkTVMusic.setVideoUrl(video_url);
					pitchforkTVMusic.setPk(obj.getString("serial_number"));
					pitchforkTVMusic.setTitle(obj.getString("title"));
					pitchforkTVMusic.setDescription(obj.getString("description"));
					pitchforkTVMusic.setThumbnail(obj.getString("small_thumbnail"));
					pitchforkTVMusic.setPub_date_timestamp(obj.getString("created_date"));
					pitchforkTVMusic.setPub_date(DateConverter.parseTimestampToDate(obj.getString("created_date")));

					// Artists are joined with a trailing space each: ["A","B"] gives "A B ", and
					// an empty array gives "".
					String author = "";
					JSONArray jsonarr = obj.getJSONArray("artist_names");
					for (int j = 0; j < jsonarr.length(); j++) {
						author = author+jsonarr.getString(j)+" ";
					}

					pitchforkTVMusic.setArtist(author);
					pitchforkTVMusic.setBookmark("0");
					// Unlike LatestTV, the slug is read from the item itself.
					pitchforkTVMusic.setSlug(obj.getString("slug"));

					PitchforkTVMusicDAO.getDao(context).insert(pitchforkTVMusic);
				}

				break;
			default:
				break;
			}

			// Reached only when every item was inserted without an exception.
			payload.result = true;
		} catch (Exception ape) {
			System.out.println("TV Exception="+ape);
			payload.exception = ape;
			payload.result = false;
		}

		return payload;
	}

}
