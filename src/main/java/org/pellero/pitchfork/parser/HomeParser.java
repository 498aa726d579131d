/*
 * Downloads one page of news, album reviews, track reviews or features from the remote JSON API on
 * a background thread, turns each array element into a bean and hands it to the matching DAO for
 * storage, then reacts on the UI thread. A caller builds a Payload from a HomeAsyncTask type and a
 * data array whose first element is the screen or tab to notify, then executes the task with it.
 * doInBackground sets result, and on failure exception, on that same Payload and returns it.
 * onPostExecute reads it to choose the follow-up: the four first-page types call enter() on the
 * WelcomeScreen, and the More types update their tab only when the load succeeded.
 */
package org.pellero.pitchfork.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pellero.pitchfork.WelcomeScreen;
import org.pellero.pitchfork.bean.AlbumReviews;
import org.pellero.pitchfork.bean.Features;
import org.pellero.pitchfork.bean.TopStories;
import org.pellero.pitchfork.bean.TrackReviews;
import org.pellero.pitchfork.json.JSONParser;
import org.pellero.pitchfork.runtime.GlobalConstants;
import org.pellero.pitchfork.tabs.HomeAlbumReviewsView;
import org.pellero.pitchfork.tabs.HomeFeatureView;
import org.pellero.pitchfork.tabs.HomeNewsView;
import org.pellero.pitchfork.tabs.HomeTrackReviewsView;
import org.pellero.pitchfork.tabs.persistence.AlbumReviewsDAO;
import org.pellero.pitchfork.tabs.persistence.FeaturesDAO;
import org.pellero.pitchfork.tabs.persistence.TopStoriesDAO;
import org.pellero.pitchfork.tabs.persistence.TrackReviewsDAO;
import org.pellero.pitchfork.util.DateConverter;

/**
 * The input and result types are both Payload, and doInBackground returns the very object it
 * received, so onPostExecute sees the same data array the caller built, plus the result flag and
 * any exception.
 */
public class HomeParser extends AsyncTask<HomeParser.Payload, Object, HomeParser.Payload> {
    /**
     * Used only to look up the DAOs in doInBackground. The views that get notified come from
     * payload.data, not from this context.
     */
    Context context;

    public HomeParser(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Payload payload) {
        // taskType must be non-null here, because switching on a null enum throws
        // NullPointerException on the UI thread.
        super.onPostExecute(payload);

        // Runs on the UI thread. The More* views are only notified on success; when result is
        // false nothing on screen changes and the caller must read payload.exception itself.
        switch (payload.taskType) {
            case TopStories:
            case AlbumReviews:
            case TrackReviews:
            case Features:
                // The first four task types require data[0] to be the WelcomeScreen. Any other
                // type there throws ClassCastException on the UI thread. A failed load is told
                // and still counts, so the main screen opens on what is stored.
                WelcomeScreen view = (WelcomeScreen) payload.data[0];
                if (!payload.result) {
                    Toast.makeText(view, "Unable To Load " + payload.taskType.name(), Toast.LENGTH_SHORT).show();
                }
                view.enter();
                break;


            // data[0] must be the HomeNewsView that asked for more stories. The cast sits inside
            // the success branch, so on failure data[0] is never touched and its type does not
            // matter.
            case MoreTopStories:
                if (payload.result) {
                    HomeNewsView newsView = (HomeNewsView) payload.data[0];
                    newsView.refreshViews();
                }
                break;


            // data[0] must be a HomeAlbumReviewsView. As with the other More cases, the cast
            // happens only after a successful load.
            case MoreAlbumReviews:
                if (payload.result) {
                    HomeAlbumReviewsView albumView = (HomeAlbumReviewsView) payload.data[0];
                    albumView.addMoreList();
                }
                break;


            // data[0] must be a HomeTrackReviewsView, and it is only cast and notified when result
            // is true.
            case MoreTrackReviews:
                if (payload.result) {
                    HomeTrackReviewsView trackView = (HomeTrackReviewsView) payload.data[0];
                    trackView.addMoreList();
                }
                break;


            // data[0] must be a HomeFeatureView. This is the last mapped type, so the default
            // branch below can only be reached by a value outside HomeAsyncTask.
            case MoreFeatures:
                if (payload.result) {
                    HomeFeatureView featureView = (HomeFeatureView) payload.data[0];
                    featureView.refreshViews();
                }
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
        // Only the first payload is processed, and any extra arguments to execute are ignored.
        // This line sits outside the try, so calling execute with no payload throws instead of
        // setting result to false.
        Payload payload = params[0];
        try {
            // A null taskType fails here with NullPointerException, which the catch below turns
            // into result false before the switch is reached.
            Log.d("Task", payload.taskType.name());
            switch (payload.taskType) {
                case TopStories:
                    // First page of news, 30 items. Each element must carry every key read below:
                    // getString and getJSONArray throw JSONException on a missing key, and that
                    // aborts the whole task.
                    JSONArray nArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/news?page=1&per_page=30");

                    for (int i = 0; i < nArray.length(); i++) {
                        TopStories ts = new TopStories();
                        JSONObject json_obj = nArray.getJSONObject(i);
                        // Both the raw published_date text and its DateConverter form are stored,
                        // so the field is read twice from the same object.
                        ts.setPk(json_obj.getString("pk"));
                        ts.setTitle(json_obj.getString("title"));
                        ts.setSub_head(json_obj.getString("subhead"));
                        ts.setPub_date_timestamp(json_obj.getString("published_date"));
                        ts.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        ts.setHomepage_image(json_obj.getString("homepage_image"));
                        // New rows start with both bookmark flags as the string "0". What happens
                        // to an existing row with the same pk is left to TopStoriesDAO.insert.
                        ts.setBookmark("0");
                        ts.setFm_bookmark("0");
                        JSONArray newsTags_Array = json_obj.getJSONArray("tags");
                        // Tag slugs are wrapped in angle brackets and joined with no separator.
                        // For tags [{slug:"rock"},{slug:"pop"}] the result is "<rock><pop>", and
                        // an empty tags array gives "".
                        String tagSlugs = "";
                        for (int j = 0; j < newsTags_Array.length(); j++) {
                            JSONObject tagObj = newsTags_Array.getJSONObject(j);
                            tagSlugs = tagSlugs + "<" + tagObj.getString("slug") + ">";
                        }
                        ts.setSlug(tagSlugs);
                        JSONArray newsAudio_Array=json_obj.getJSONArray("audio_content");
                        // The audio fields are blanked before the loop, so an item whose
                        // audio_content array is empty is stored with empty strings.
                        ts.setAudio_artist("");
                        ts.setAudio_duration("");
                        ts.setAudio_title("");
                        ts.setAudio_url("");
                        // Each pass overwrites all four audio fields, so only the last entry
                        // survives. With two audio entries, the second one's artist, duration,
                        // title and url are stored.
                        for(int k=0;k<newsAudio_Array.length();k++){

                            JSONObject audioObj = newsAudio_Array.getJSONObject(k);
                            ts.setAudio_artist(audioObj.getString("artist_name"));
                            ts.setAudio_duration(audioObj.getString("duration"));
                            ts.setAudio_title(audioObj.getString("title"));
                            ts.setAudio_url(audioObj.getString("url"));

                        }
                        // The insert happens per item, inside the loop, so if a later element
                        // throws, the items before it have already been handed to the DAO.
                        TopStoriesDAO.getDao(this.context).insert(ts);
                    }

                    break;

                case AlbumReviews:
                    // First page of album reviews, 5 items.
                    JSONArray arArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/albumreviews?page=1&per_page=5");

                    for (int i = 0; i < arArray.length(); i++) {
                        AlbumReviews r = new AlbumReviews();
                        JSONObject json_obj = arArray.getJSONObject(i);

                        JSONArray artists = json_obj.getJSONArray("artists");
                        // Only the first artist is used. With an empty artists array setName is
                        // never called, and name keeps whatever a new AlbumReviews starts with.
                        if (artists.length() > 0) {
                            JSONObject artistObj = artists.getJSONObject(0);
                            r.setName(artistObj.getString("name"));
                        }
                        // The two best-new flags are read with getString and stored as text, like
                        // every other field of the bean.
                        r.setIs_best_new_reissue(json_obj.getString("is_best_new_reissue"));
                        r.setIs_best_new_music(json_obj.getString("is_best_new_music"));
                        r.setThumbnail(json_obj.getString("thumbnail"));
                        r.setPk(json_obj.getString("pk"));
                        r.setTitle(json_obj.getString("title"));
                        r.setRating(json_obj.getString("rating"));
                        r.setPub_date_timestamp(json_obj.getString("published_date"));
                        r.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        r.setBookmark("0");
                        // Album reviews carry no tags or category here, so slug is always the
                        // empty string for this branch.
                        r.setSlug("");

                        AlbumReviewsDAO.getDao(this.context).insert(r);
                    }
                    break;

                case TrackReviews:
                    // First page of track reviews, 5 items. The mapping matches the album branch
                    // for artist and flags and adds the audio fields.
                    JSONArray trArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/trackreviews?page=1&per_page=5");
                    for(int i=0; i<trArray.length(); i++){
                        TrackReviews tr= new TrackReviews();
                        JSONObject json_obj=trArray.getJSONObject(i);

                        JSONArray artists = json_obj.getJSONArray("artists");
                        // Only the first artist's name is taken. Without any artists the setter is
                        // skipped.
                        if (artists.length() > 0) {
                            JSONObject artistObj = artists.getJSONObject(0);
                            tr.setName(artistObj.getString("name"));
                        }
                        tr.setCover_art(json_obj.getString("cover_art"));
                        tr.setIs_best_new_music(json_obj.getString("is_best_new_music"));
                        tr.setPk(json_obj.getString("pk"));
                        tr.setTitle(json_obj.getString("title"));
                        tr.setPub_date_timestamp(json_obj.getString("published_date"));
                        tr.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        tr.setBookmark("0");
                        tr.setSlug("");
                        tr.setFm_bookmark("0");
                        // Same handling as for news: the fields are blanked first, then the last
                        // audio_content entry wins.
                        JSONArray trackAudio_Array=json_obj.getJSONArray("audio_content");
                        tr.setAudio_artist("");
                        tr.setAudio_duration("");
                        tr.setAudio_title("");
                        tr.setAudio_url("");
                        for(int k=0;k<trackAudio_Array.length();k++){

                            JSONObject audioObj = trackAudio_Array.getJSONObject(k);
                            tr.setAudio_artist(audioObj.getString("artist_name"));
                            tr.setAudio_duration(audioObj.getString("duration"));
                            tr.setAudio_title(audioObj.getString("title"));
                            tr.setAudio_url(audioObj.getString("url"));

                        }
                        TrackReviewsDAO.getDao(this.context).insert(tr);
                    }
                    break;

                case Features:
                    // First page of features, 10 items.
                    JSONArray ftArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/features?page=1&per_page=10");

                    for (int i = 0; i < ftArray.length(); i++) {
                        Features ft = new Features();
                        JSONObject json_obj = ftArray.getJSONObject(i);
                        ft.setPk(json_obj.getString("pk"));
                        ft.setSubhead(json_obj.getString("subhead"));
                        ft.setHp_img(json_obj.getString("homepage_image"));
                        ft.setTitle(json_obj.getString("title"));
                        ft.setPub_date_timestamp(json_obj.getString("published_date"));
                        ft.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        ft.setBookmark("0");
                        ft.setFm_bookmark("0");
                        // A feature's slug comes from the category object's slug rather than from
                        // tags. A missing category key throws, which fails the whole load.
                        JSONObject category = json_obj.getJSONObject("category");
                        ft.setSlug(category.getString("slug"));
                        JSONArray featureAudio_Array=json_obj.getJSONArray("audio_content");
                        ft.setAudio_artist("");
                        ft.setAudio_duration("");
                        ft.setAudio_title("");
                        ft.setAudio_url("");
                        // The last audio_content entry's values are kept, and an empty array
                        // leaves all four fields as "".
                        for(int k=0;k<featureAudio_Array.length();k++){

                            JSONObject audioObj = featureAudio_Array.getJSONObject(k);
                            ft.setAudio_artist(audioObj.getString("artist_name"));
                            ft.setAudio_duration(audioObj.getString("duration"));
                            ft.setAudio_title(audioObj.getString("title"));
                            ft.setAudio_url(audioObj.getString("url"));

                        }
                        FeaturesDAO.getDao(this.context).insert(ft);
                    }
                    break;

                case MoreTopStories:
                    // Paging runs backwards from startDate in descending date order, with no
                    // per_page parameter. The payload must be built with the three-argument
                    // constructor. With the two-argument one, startDate is null and the query
                    // carries the text "null".
                    JSONArray mnArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/news?max_date="
                            + payload.startDate + "&sort=DESC");

                    // Builds each TopStories as the first-page branch does, except that
                    // fm_bookmark is never set, so it keeps the value a new TopStories starts
                    // with.
                    for (int i = 0; i < mnArray.length(); i++) {
                        TopStories ts = new TopStories();
                        JSONObject json_obj = mnArray.getJSONObject(i);
                        ts.setPk(json_obj.getString("pk"));
                        ts.setTitle(json_obj.getString("title"));
                        ts.setSub_head(json_obj.getString("subhead"));
                        ts.setPub_date_timestamp(json_obj.getString("published_date"));
                        ts.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        ts.setHomepage_image(json_obj.getString("homepage_image"));
                        ts.setBookmark("0");
                        JSONArray newsTags_Array = json_obj.getJSONArray("tags");
                        String tagSlugs = "";
                        for (int j = 0; j < newsTags_Array.length(); j++) {
                            JSONObject tagObj = newsTags_Array.getJSONObject(j);
                            tagSlugs = tagSlugs + "<" + tagObj.getString("slug") + ">";
                        }
                        ts.setSlug(tagSlugs);
                        JSONArray newsAudio_Array=json_obj.getJSONArray("audio_content");
                        ts.setAudio_artist("");
                        ts.setAudio_duration("");
                        ts.setAudio_title("");
                        ts.setAudio_url("");
                        for(int k=0;k<newsAudio_Array.length();k++){

                            JSONObject audioObj = newsAudio_Array.getJSONObject(k);
                            ts.setAudio_artist(audioObj.getString("artist_name"));
                            ts.setAudio_duration(audioObj.getString("duration"));
                            ts.setAudio_title(audioObj.getString("title"));
                            ts.setAudio_url(audioObj.getString("url"));

                        }
                        TopStoriesDAO.getDao(this.context).insert(ts);
                    }

                    break;

                case MoreAlbumReviews:
                    // Older album reviews, paged backward from payload.startDate in descending
                    // date order, with the same field mapping as the first-page album branch.
                    JSONArray marArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/albumreviews?max_date="
                            + payload.startDate + "&sort=DESC");

                    for (int i = 0; i < marArray.length(); i++) {
                        AlbumReviews r = new AlbumReviews();
                        JSONObject json_obj = marArray.getJSONObject(i);

                        JSONArray artists = json_obj.getJSONArray("artists");
                        if (artists.length() > 0) {
                            JSONObject artistObj = artists.getJSONObject(0);
                            r.setName(artistObj.getString("name"));
                        }
                        r.setIs_best_new_reissue(json_obj.getString("is_best_new_reissue"));
                        r.setIs_best_new_music(json_obj.getString("is_best_new_music"));
                        r.setThumbnail(json_obj.getString("thumbnail"));
                        r.setPk(json_obj.getString("pk"));
                        r.setTitle(json_obj.getString("title"));
                        r.setRating(json_obj.getString("rating"));
                        r.setPub_date_timestamp(json_obj.getString("published_date"));
                        r.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        r.setBookmark("0");
                        r.setSlug("");

                        AlbumReviewsDAO.getDao(this.context).insert(r);
                    }
                    break;

                case MoreTrackReviews:
                    // Older track reviews before payload.startDate. Unlike the first-page track
                    // branch, fm_bookmark is not set here.
                    JSONArray mtrArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/trackreviews?max_date="
                            + payload.startDate + "&sort=DESC");
                    for(int i=0; i<mtrArray.length(); i++){
                        TrackReviews tr= new TrackReviews();
                        JSONObject json_obj=mtrArray.getJSONObject(i);

                        JSONArray artists = json_obj.getJSONArray("artists");
                        if (artists.length() > 0) {
                            JSONObject artistObj = artists.getJSONObject(0);
                            tr.setName(artistObj.getString("name"));
                        }
                        tr.setCover_art(json_obj.getString("cover_art"));
                        tr.setIs_best_new_music(json_obj.getString("is_best_new_music"));
                        tr.setPk(json_obj.getString("pk"));
                        tr.setTitle(json_obj.getString("title"));
                        tr.setPub_date_timestamp(json_obj.getString("published_date"));
                        tr.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        tr.setBookmark("0");
                        tr.setSlug("");
                        JSONArray trackAudio_Array=json_obj.getJSONArray("audio_content");
                        tr.setAudio_artist("");
                        tr.setAudio_duration("");
                        tr.setAudio_title("");
                        tr.setAudio_url("");
                        for(int k=0;k<trackAudio_Array.length();k++){

                            JSONObject audioObj = trackAudio_Array.getJSONObject(k);
                            tr.setAudio_artist(audioObj.getString("artist_name"));
                            tr.setAudio_duration(audioObj.getString("duration"));
                            tr.setAudio_title(audioObj.getString("title"));
                            tr.setAudio_url(audioObj.getString("url"));

                        }
                        TrackReviewsDAO.getDao(this.context).insert(tr);
                    }
                    break;

                case MoreFeatures:
                    // Older features before payload.startDate. fm_bookmark is not set, while
                    // bookmark is still "0" and the slug still comes from category.
                    JSONArray mftArray = JSONParser.readURLAndExportAsJSONArray(GlobalConstants.BASE_URL + "mediatypes/features?max_date="
                            + payload.startDate + "&sort=DESC");

                    for (int i = 0; i < mftArray.length(); i++) {
                        Features ft = new Features();
                        JSONObject json_obj = mftArray.getJSONObject(i);
                        ft.setPk(json_obj.getString("pk"));
                        ft.setSubhead(json_obj.getString("subhead"));
                        ft.setHp_img(json_obj.getString("homepage_image"));
                        ft.setTitle(json_obj.getString("title"));
                        ft.setPub_date_timestamp(json_obj.getString("published_date"));
                        ft.setPub_date(DateConverter.parseTimestampToDate(json_obj.getString("published_date")));
                        ft.setBookmark("0");
                        JSONObject category = json_obj.getJSONObject("category");
                        ft.setSlug(category.getString("slug"));
                        JSONArray featureAudio_Array=json_obj.getJSONArray("audio_content");
                        ft.setAudio_artist("");
                        ft.setAudio_duration("");
                        ft.setAudio_title("");
                        ft.setAudio_url("");
                        for(int k=0;k<featureAudio_Array.length();k++){

                            JSONObject audioObj = featureAudio_Array.getJSONObject(k);
                            ft.setAudio_artist(audioObj.getString("artist_name"));
                            ft.setAudio_duration(audioObj.getString("duration"));
                            ft.setAudio_title(audioObj.getString("title"));
                            ft.setAudio_url(audioObj.getString("url"));

                        }
                        FeaturesDAO.getDao(this.context).insert(ft);
                    }
                    break;

                default:
                    break;
            }
            // Reached only when the chosen branch finished every fetch, parse and insert without
            // throwing.
            payload.result = true;
        } catch (Exception ape) {
            // The exception is kept on the payload, because onPostExecute only shows a generic
            // toast and never reads it.
            payload.exception = ape;
            payload.result = false;
            System.out.println("Home Parser Exception="+ape);
            ape.printStackTrace();
        }
        return payload;
    }

    /**
     * The first four values load the first page of a section and, once done, open the main screen.
     * The More values load entries older than Payload.startDate and notify the tab passed as
     * data[0].
     */
    public static enum HomeAsyncTask {
        TopStories, AlbumReviews, TrackReviews, Features,
        MoreTopStories, MoreAlbumReviews, MoreTrackReviews, MoreFeatures,
    }

    /**
     * Inner class to hold various data
     */
    public static class Payload {

        /**
         * Chooses both the download branch in doInBackground and the follow-up in onPostExecute.
         * It must not be null.
         */
        public HomeAsyncTask taskType;
        /**
         * Only data[0] is read, and its required type depends on taskType: WelcomeScreen for the
         * first-page types and the matching Home tab view for each More type.
         */
        public Object[] data;
        /**
         * Set only when doInBackground fails, and left null on success.
         */
        public Exception exception;
        /**
         * Defaults to false and becomes true only after the selected branch completes.
         * onPostExecute uses it to decide whether to notify the More views.
         */
        public boolean result;
        /**
         * Inserted as text into the max_date query parameter by the More branches. The first-page
         * branches ignore it.
         */
        public String startDate;
        /**
         * Leaves startDate null, which only suits the four first-page task types.
         */
        public Payload(HomeAsyncTask taskType, Object[] data) {
            this.taskType = taskType;
            this.data = data;
        }

        /**
         * Intended for the More task types, where startDate sets the max_date cutoff for the older
         * page.
         */
        public Payload(HomeAsyncTask taskType, Object[] data, String startDate) {
            this.taskType = taskType;
            this.data = data;
            this.startDate = startDate;
        }
    }
}
