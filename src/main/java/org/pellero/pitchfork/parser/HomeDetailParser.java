/*
 * Downloads one item by id in the background and stores it in the table for its kind: a news
 * story, album review, track review or feature, chosen by the payload's task type. Each branch
 * reads its own mediatypes endpoint, copies the fields into the matching detail bean and inserts
 * it through that kind's DAO. On the UI thread, the HomeDetailScreen in data[0] is then asked to
 * show the detail. Any exception is caught and kept in the payload with result false, including
 * the one caused by the null that JSONParser returns after a failed fetch, and the screen is still
 * called.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.bean.AlbumReviewDetail;
import org.pellero.pitchfork.bean.FeatureDetail;
import org.pellero.pitchfork.bean.TopStorieDetail;
import org.pellero.pitchfork.bean.TrackReviewDetail;
import org.pellero.pitchfork.detail.HomeDetailScreen;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDetailDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TopStorieDetailDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDetailDAO;
import org.pellero.pitchfork.util.DateConverter;

public class HomeDetailParser extends AsyncTask<HomeDetailParser.Payload, Object, HomeDetailParser.Payload> {
  Context context;

  public HomeDetailParser(Context context) {
    this.context = context;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(final Payload payload) {
    super.onPostExecute(payload);
    // data[0] must be a HomeDetailScreen. On failure showDetail finds nothing stored and says so.
    final HomeDetailScreen view = (HomeDetailScreen) payload.data[0];
    view.showDetail();
  }

  @Override
  protected void onProgressUpdate(final Object... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected Payload doInBackground(final Payload... params) {
    // Only the first payload is used; any others passed to execute are ignored.
    Payload payload = params[0];

    try {

      // The task type picks the path segment, bean, DAO and image key: news uses headline_image,
      // albumreviews uses album_cover, trackreviews uses cover_art and features uses
      // homepage_image.
      switch (payload.taskType) {
        case TopStoriesDetail:
          JSONObject obj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "mediatypes/news/" + payload.detailId);
          Log.d("Top Stories URL", GlobalConstants.BASE_URL + "mediatypes/news/" + payload.detailId);

          TopStorieDetail topStoriesDetail = new TopStorieDetail();

          topStoriesDetail.setAuthor("");

          // Author stays empty when authors is empty and otherwise takes only its first entry; the
          // other three branches do the same.
          JSONArray jsonarr = obj.getJSONArray("authors");
          if (jsonarr.length() > 0) {
            topStoriesDetail.setAuthor(jsonarr.getString(0));
          }

          topStoriesDetail.setImage(obj.getString("headline_image"));
          topStoriesDetail.setContent(obj.getString("content"));
          topStoriesDetail.setPk(obj.getString("pk"));
          topStoriesDetail.setPub_date_timestamp(obj.getString("published_date"));
          // published_date is kept as the raw string and is also passed through DateConverter for
          // the displayed date.
          topStoriesDetail.setPub_date(DateConverter.parseTimestampToDate(obj.getString("published_date")));
          // News takes sub_head from subhead, while the other three kinds take it from abstract.
          topStoriesDetail.setSub_head(obj.getString("subhead"));
          topStoriesDetail.setTitle(obj.getString("title"));

          // Bookmark and slug are not read from the response; every branch sets them to "0" and
          // empty.
          topStoriesDetail.setBookmark("0");
          topStoriesDetail.setSlug("");

          TopStorieDetailDAO.getDao(context).insert(topStoriesDetail);
          break;
        case AlbumReviewDetail:
          JSONObject aobj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "mediatypes/albumreviews/" + payload.detailId);
          Log.d("Album Reviews URL", GlobalConstants.BASE_URL + "mediatypes/albumreviews/" + payload.detailId);

          AlbumReviewDetail albumDetail = new AlbumReviewDetail();

          albumDetail.setAuthor("");

          JSONArray ajsonarr = aobj.getJSONArray("authors");
          if (ajsonarr.length() > 0) {
            albumDetail.setAuthor(ajsonarr.getString(0));
          }

          JSONArray artistsJsonArr = aobj.getJSONArray("artists");
          // setArtists is called once per entry, in array order, with that entry's name; an empty
          // artists array never calls it.
          for (int j = 0; j < artistsJsonArr.length(); j++) {
            JSONObject artistObject = artistsJsonArr.getJSONObject(j);
            albumDetail.setArtists(artistObject.getString("name"));
          }

          albumDetail.setImage(aobj.getString("album_cover"));
          albumDetail.setContent(aobj.getString("content"));
          albumDetail.setPk(aobj.getString("pk"));
          albumDetail.setPub_date_timestamp(aobj.getString("published_date"));
          albumDetail.setPub_date(DateConverter.parseTimestampToDate(aobj.getString("published_date")));
          albumDetail.setSub_head(aobj.getString("abstract"));
          albumDetail.setTitle(aobj.getString("title"));

          // org.json getString turns a number or boolean into text, so a rating of 8.5 is stored
          // as "8.5" and true as "true".
          albumDetail.setRating(aobj.getString("rating"));
          albumDetail.setBestnewmusic(aobj.getString("is_best_new_music"));

          albumDetail.setBookmark("0");
          albumDetail.setSlug("");

          AlbumReviewsDetailDAO.getDao(context).insert(albumDetail);
          break;
        case TrackReviewDetail:
          JSONObject tobj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "mediatypes/trackreviews/" + payload.detailId);

          TrackReviewDetail trackDetail = new TrackReviewDetail();

          trackDetail.setAuthor("");

          JSONArray tjsonarr = tobj.getJSONArray("authors");
          if (tjsonarr.length() > 0) {
            trackDetail.setAuthor(tjsonarr.getString(0));
          }

          JSONArray artistJsonArr = tobj.getJSONArray("artists");
          for (int j = 0; j < artistJsonArr.length(); j++) {
            JSONObject artistObject = artistJsonArr.getJSONObject(j);
            trackDetail.setArtists(artistObject.getString("name"));
          }
          trackDetail.setImage(tobj.getString("cover_art"));
          trackDetail.setContent(tobj.getString("content"));
          trackDetail.setPk(tobj.getString("pk"));
          trackDetail.setPub_date_timestamp(tobj.getString("published_date"));
          trackDetail.setPub_date(DateConverter.parseTimestampToDate(tobj.getString("published_date")));
          trackDetail.setSub_head(tobj.getString("abstract"));
          trackDetail.setTitle(tobj.getString("title"));

          // Track reviews read rating and the best-new-music flag as album reviews do; news and
          // features read neither.
          trackDetail.setRating(tobj.getString("rating"));

          trackDetail.setBestnewmusic(tobj.getString("is_best_new_music"));
          trackDetail.setBookmark("0");
          trackDetail.setSlug("");

          TrackReviewsDetailDAO.getDao(context).insert(trackDetail);
          break;
        case FeatureDetail:
          JSONObject fobj = JSONParser.readURLAndExportAsJSONObject(GlobalConstants.BASE_URL + "mediatypes/features/" + payload.detailId);

          FeatureDetail featureDetail = new FeatureDetail();

          featureDetail.setAuthor("");

          JSONArray fjsonarr = fobj.getJSONArray("authors");
          if (fjsonarr.length() > 0) {
            featureDetail.setAuthor(fjsonarr.getString(0));
          }

          featureDetail.setImage(fobj.getString("homepage_image"));
          featureDetail.setContent(fobj.getString("content"));
          featureDetail.setPk(fobj.getString("pk"));
          featureDetail.setPub_date_timestamp(fobj.getString("published_date"));
          featureDetail.setPub_date(DateConverter.parseTimestampToDate(fobj.getString("published_date")));
          featureDetail.setSub_head(fobj.getString("abstract"));
          featureDetail.setTitle(fobj.getString("title"));

          featureDetail.setBookmark("0");
          featureDetail.setSlug("");

          FeaturesDetailDAO.getDao(context).insert(featureDetail);
          break;

        // Every HomeAsyncTask value has its own case, so this branch is not reached.
        default:
      }
      // Reached only after the chosen insert returned without throwing.
      payload.result = true;
    } catch (Exception ape) {
      System.out.println("Home Detail Exception = " + ape);
      payload.exception = ape;
      payload.result = false;
    }

    return payload;
  }

  /**
   * Each value selects one endpoint, bean and DAO in doInBackground.
   */
  public static enum HomeAsyncTask {
    TopStoriesDetail, AlbumReviewDetail, TrackReviewDetail, FeatureDetail
  }

  /**
   * data[0] must be the HomeDetailScreen; detailId is the last path segment of the request URL and
   * is read only by doInBackground.
   */
  public static class Payload {
    public HomeAsyncTask taskType;
    public Object data[];
    public boolean result;
    public Exception exception;

    private String detailId;

    public Payload(final HomeAsyncTask type, final Object[] input, String detailId) {
      this.taskType = type;
      this.data = input;
      this.detailId = detailId;
    }

  }

}
