/*
 * Replaces the stored event list in the background with the results of one of three searches: by
 * location text, by artist name, or by latitude and longitude. Each result is read from the
 * service, mapped into an Events bean and inserted through EventsDAO. On the UI thread, the
 * EventsView in the payload is then refreshed. Payload.data[0] is the view, data[1] is the
 * location, artist or latitude, and data[2] is the longitude for a coordinate search.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.Events;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.EventsView;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.EventsDAO;
import org.pellero.pitchfork.util.DateConverter;

public class EventsParser extends AsyncTask<EventsParser.Payload, Object, EventsParser.Payload> {
  Context context;

  public EventsParser(Context context) {
    this.context = context;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(final Payload payload) {
    super.onPostExecute(payload);
    // data[0] must be an EventsView. The view is refreshed on failure too, so it shows what is
    // stored and its loading dialog closes.
    final EventsView view = (EventsView) payload.data[0];
    // All three task types are listed, so every finished task refreshes the view, whether or not
    // it succeeded.
    switch (payload.taskType) {
      case SearchByLoc:
      case SearchByArt:
      case SearchByCoor:
        view.showEvents();
        break;
      default:
    }
  }

  @Override
  protected void onProgressUpdate(final Object... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected Payload doInBackground(final Payload... params) {
    Payload payload = params[0];

    try {
      Log.d("Task", payload.taskType.name());
      // Calling toString on data[0] here means a null view fails the task before any stored event
      // is deleted.
      Log.d("Task",payload.data[0].toString());

      JSONArray array = null;

      // Stored events are cleared before the download, so a failed search leaves the table empty
      // or holding only the rows inserted before the error.
      EventsDAO.getDao(context).deleteAll();

      switch (payload.taskType) {
        case SearchByLoc:
          // Query values are URL-encoded as UTF-8, so, for example, "New York" is sent as
          // "New+York".
          String location = URLEncoder.encode((String) payload.data[1], "UTF-8");
          JSONObject eventsObj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "events/address?location=" + location + "&page=1");
          Log.d("Search By Location URL = ", GlobalConstants.BASE_URL + "events/address?location=" + location + "&page=1");
          array = eventsObj.getJSONArray("events");
          break;
        case SearchByArt:
          // An artist search also clears the stored album reviews through AlbumReviewsDAO.
          AlbumReviewsDAO.getDao(context).deleteAll();
          array = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "events/artist?name=" + URLEncoder.encode((String) payload.data[1], "UTF-8") + "&page=1&per_page=30").getJSONArray("events");
          break;
        case SearchByCoor:
          // The nearby endpoint is read as a bare JSON array, while the other two searches take
          // the events field of an object.
          array = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "events/nearby?lat=" + URLEncoder.encode((String) payload.data[1], "UTF-8") + "&lng=" + URLEncoder.encode((String) payload.data[2], "UTF-8") + "&page=1");
          break;
        default:
      }

      // If the fetch failed, array is null and length() throws, so the task ends with result
      // false.
      for (int i = 0; i < array.length(); i++) {
        Events event = new Events();
        JSONObject obj = array.getJSONObject(i);
        event.setBookmark("0");
        event.setEventType(obj.getString("event_type"));
        JSONObject locObj = obj.getJSONObject("location");
        event.setCity(locObj.getString("city"));
        event.setLat(locObj.getString("lat"));
        event.setLng(locObj.getString("lng"));
        event.setPk(obj.getString("provider_id"));
        JSONObject dateObj = obj.getJSONObject("event_date");
        event.setPub_date_timestamp(dateObj.getString("timestamp"));
        event.setPub_date(DateConverter.parseTimestampToDate(dateObj.getString("timestamp")));
        // Only slug is optional; any other missing field makes getString throw, which stops the
        // loop with the earlier events already inserted.
        if (obj.has("slug")) {
          event.setSlug(obj.getString("slug"));
        } else {
          event.setSlug("");
        }
        event.setTitle(obj.getString("title"));
        event.setVenueName(obj.getString("venue_name"));
        event.setWebsite(obj.getString("website"));
        EventsDAO.getDao(context).insert(event);
      }

      payload.result = true;
    } catch (Exception ape) {
      payload.exception = ape;
      payload.result = false;
      System.out.println("Event Parser Exception="+ape);
      ape.printStackTrace();
    }

    return payload;
  }

  public static enum EventAsyncTask {
    SearchByLoc, SearchByArt, SearchByCoor
  }

  public static class Payload {
    public EventsParser.EventAsyncTask taskType;
    public Object data[];
    public boolean result;
    public Exception exception;

    public Payload(final EventsParser.EventAsyncTask type, final Object[] input) {
      taskType = type;
      data = input;
    }

  }
}
