/*
 * Fetches one event by id in the background from the service's events endpoint and copies its
 * fields into an EventDetail stored through EventDetailDAO. On the UI thread it then asks the
 * screen in the payload to show the detail. The Payload carries the screen and the id in, and
 * carries the success flag and any exception out, so no error escapes doInBackground.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.EventDetail;
import org.pellero.pitchfork.detail.EventsDetailScreen;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.EventDetailDAO;
import org.pellero.pitchfork.util.DateConverter;

public class EventDetailParser extends AsyncTask<EventDetailParser.Payload, Object, EventDetailParser.Payload> {
  Context context;

  public EventDetailParser(Context context) {
    this.context = context;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(final Payload payload) {
    super.onPostExecute(payload);
    // data[0] must be the EventsDetailScreen that started the task. On failure showDetail finds
    // nothing stored, says so and closes the loading dialog.
    final EventsDetailScreen view = (EventsDetailScreen) payload.data[0];
    view.showDetail();
  }

  @Override
  protected void onProgressUpdate(final Object... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected Payload doInBackground(final Payload... params) {
    Payload payload = params[0];

    try {
      // A failed fetch or parse gives null here, so the getJSONArray call below throws and the
      // catch marks the payload failed.
      JSONObject obj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "events/" + payload.detailId);

      EventDetail eventsDetail = new EventDetail();

      // Author stays empty unless artist_names has entries, and then it takes only the first one.
      eventsDetail.setAuthor("");

      JSONArray jsonarr = obj.getJSONArray("artist_names");
      if (jsonarr.length() > 0) {
        eventsDetail.setAuthor(jsonarr.getString(0));
      }

      eventsDetail.setPk(obj.getString("provider_id"));
      eventsDetail.setTitle(obj.getString("title"));

      JSONObject dateObj = obj.getJSONObject("event_date");
      eventsDetail.setPub_date_timestamp(dateObj.getString("timestamp"));
      // The timestamp string is kept as is and is also passed through DateConverter for the
      // displayed date.
      eventsDetail.setPub_date(DateConverter.parseTimestampToDate(dateObj.getString("timestamp")));

      // Bookmark and slug are not read from the response; they are set to "0" and empty.
      eventsDetail.setBookmark("0");
      eventsDetail.setSlug("");

      // insert the current event in the database
      EventDetailDAO.getDao(context).insert(eventsDetail);
      // Reached only after insert returned without throwing.
      payload.result = true;
    } catch (Exception ape) {
      System.out.println("Event Detail Page Exception" + ape);
      payload.exception = ape;
      payload.result = false;
    }

    return payload;
  }

  public static class Payload {
    public Object data[];
    public boolean result;
    public Exception exception;

    private String detailId;

    public Payload(final Object[] input, String detailId) {
      data = input;
      this.detailId = detailId;
    }

  }
}
