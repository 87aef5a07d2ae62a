/*
 * Holds the same shape as FeedFeaturedNewsResponse, but as a separate Realm class: JSON "results"
 * elements become FeedFeatured entries in order, and the optional "ts_next" and "ts_prev" strings
 * are copied as they are. The JSON constructor always sets id to "0", so every instance it builds
 * carries the same primary-key value. Keys that are missing leave the matching fields null and the
 * list empty.
 */
package bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFeaturedSearchResponse extends RealmObject {

    @PrimaryKey
    public String id;

    public String ts_next;

    public String ts_prev;

    public RealmList<FeedFeatured> feedFeaturedRealmList;

    /**
     * Realm needs a public no-argument constructor; the list is created here so a fresh object
     * starts with an empty list, not null.
     */
    public FeedFeaturedSearchResponse() {
        feedFeaturedRealmList = new RealmList<>();
    }

    public RealmList<FeedFeatured> getFeedFeaturedRealmList() {
        return feedFeaturedRealmList;
    }

    public String getId() {
        return id;
    }

    public String getTs_next() {
        return ts_next;
    }

    public String getTs_prev() {
        return ts_prev;
    }

    /**
     * Stores the given list reference as is, so the caller and this object share one list.
     */
    public void setFeedFeaturedArrayList(RealmList<FeedFeatured> noticeRealmList) {
        this.feedFeaturedRealmList = noticeRealmList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTs_next(String ts_next) {
        this.ts_next = ts_next;
    }

    public void setTs_prev(String ts_prev) {
        this.ts_prev = ts_prev;
    }

    public FeedFeaturedSearchResponse(JSONObject response) {
        feedFeaturedRealmList = new RealmList<>();
        setId("0");

        try {
            if(response.has("results")) {
                JSONArray results = response.getJSONArray("results");
                if (results.length() != 0) {
                    for (int i = 0; i< results.length(); i++) {
                        FeedFeatured feedFeatured = new FeedFeatured(results.getJSONObject(i));
                        getFeedFeaturedRealmList().add(feedFeatured);
                    }
                }
            }

            if(response.has("ts_next")) {
                setTs_next(response.getString("ts_next"));
            }

            if(response.has("ts_prev")) {
                setTs_prev(response.getString("ts_prev"));
            }

        } catch (JSONException e) {
            // Parsing stops at the first failure: entries added so far and fields already set
            // remain, the rest are skipped, and the object is still constructed.
            e.printStackTrace();
        }
    }
}
