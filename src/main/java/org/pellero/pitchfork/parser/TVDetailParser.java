/*
 * Fetches one TV episode by id on a background thread, maps its JSON fields to a detail bean and
 * stores it through a DAO, then has the screen passed as data[0] show it. The caller builds a
 * Payload with the task kind, the episode id and the screen, then executes the task with it;
 * doInBackground reads only the first payload. Both detail kinds read the same episode endpoint
 * and differ only in how they keep artist names and whether they store the channel title.
 * Exceptions are caught and recorded on the payload, and onPostExecute calls the screen whatever
 * the result.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.PitchforkTVDetail;
import org.pellero.pitchfork.bean.PitchforkTVShowDetail;
import org.pellero.pitchfork.detail.TVDetailScreen;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVDetailDAO;
import org.pellero.pitchfork.tabs.persistence.PitchforkTVShowDetailDAO;
import org.pellero.pitchfork.util.DateConverter;

public class TVDetailParser extends AsyncTask<TVDetailParser.Payload, Object, TVDetailParser.Payload> {

	/**
	 * Same object travels both ways: taskType and detailId choose what to fetch, data[0] holds the
	 * screen, and doInBackground fills result and exception before returning it to onPostExecute.
	 */
	public static class Payload {
		public TVDetailParser.TVAsyncTask taskType;
		public Object[] data;
		public boolean result;
		public Exception exception;
		/**
		 * Appended to the episode path, so id "123" requests BASE_URL + "tv/episodes/123".
		 */
		private String detailId;

		public Payload (TVAsyncTask task, Object[] data, String detailId) {
			this.taskType = task;
			this.data = data;
			this.detailId = detailId;
		}
	}

	/**
	 * MusicTVDetail has no case in doInBackground, so it reaches default, stores nothing and still
	 * sets result to true.
	 */
	public static enum TVAsyncTask {
		LatestTVDetail,ShowTVDetail,MusicTVDetail};

	/**
	 * Used only to reach the DAOs.
	 */
	Context context;

	public TVDetailParser(Context ctx) {
		context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Payload payload) {

		super.onPostExecute(payload);
		// data[0] must be a TVDetailScreen, or the cast throws on the UI thread. On failure
		// showDetail finds nothing stored, says so and closes the loading dialog.
		TVDetailScreen view = (TVDetailScreen)payload.data[0];
		view.showDetail();

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {
			// A null taskType makes the switch throw a NullPointerException, which the catch below
			// turns into a failed payload.
			switch (payload.taskType) {

			case LatestTVDetail: 
				JSONObject obj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "tv/episodes/"+payload.detailId);
				PitchforkTVDetail pTVDetail = new PitchforkTVDetail();

				// Empty by default, so an episode with no artists stores "", and with several
				// artists only the first is kept.
				pTVDetail.setAuthor("");

				JSONArray jsonarr = obj.getJSONArray("artist_names");

				if (jsonarr.length() > 0)
					pTVDetail.setAuthor(jsonarr.getString(0));

				pTVDetail.setImage(obj.getString("large_thumbnail"));
				pTVDetail.setContent(obj.getString("description"));
				pTVDetail.setPk(obj.getString("serial_number"));
				// The raw created_date string is kept next to its converted date.
				pTVDetail.setPub_date_timestamp(obj.getString("created_date"));
				pTVDetail.setPub_date(DateConverter.parseTimestampToDate(obj.getString("created_date")));
				pTVDetail.setTitle(obj.getString("title"));
				// New rows start unbookmarked ("0") with an empty slug.
				pTVDetail.setBookmark("0");
				pTVDetail.setSlug("");

				// Every getString above throws on a missing key before this point, so a record
				// with absent fields is never inserted.
				PitchforkTVDetailDAO.getDao(context).insert(pTVDetail);

				break;

			case ShowTVDetail: 
				JSONObject showObject = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "tv/episodes/"+payload.detailId);
				PitchforkTVShowDetail pTVShowDetail = new PitchforkTVShowDetail();

				// Unlike LatestTVDetail, every artist is kept, each wrapped in braces with a
				// trailing space: ["A","B"] gives "{A} {B} ", and an empty array gives "".
				String artist_names = "";
				JSONArray artistArray = showObject.getJSONArray("artist_names");
				for (int k = 0; k < artistArray.length(); k++) {
					artist_names = artist_names+"{"+artistArray.getString(k)+"} ";
				}

				pTVShowDetail.setAuthor(artist_names);
				pTVShowDetail.setImage(showObject.getString("large_thumbnail"));
				pTVShowDetail.setContent(showObject.getString("description"));
				pTVShowDetail.setPk(showObject.getString("serial_number"));
				pTVShowDetail.setPub_date_timestamp(showObject.getString("created_date"));
				pTVShowDetail.setPub_date(DateConverter.parseTimestampToDate(showObject.getString("created_date")));
				pTVShowDetail.setTitle(showObject.getString("title"));
				pTVShowDetail.setBookmark("0");
				pTVShowDetail.setSlug("");
				// The channel object is required here; if it is missing, the exception skips the
				// insert.
				JSONObject channelObj = showObject.getJSONObject("channel");
				pTVShowDetail.setChannel_title(channelObj.getString("title"));

				PitchforkTVShowDetailDAO.getDao(context).insert(pTVShowDetail);

				break;

			default:
				break;
			}

			// Reached only when nothing threw, including the default case that stores nothing.
			payload.result = true;
		} catch (Exception ape) {
			System.out.println("TV Detail Exception="+ape);
			payload.exception = ape;
			payload.result = false;
		}

		return payload;
	}

}
