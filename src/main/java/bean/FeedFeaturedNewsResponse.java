/*
 * Builds a Realm-storable page of featured feed items from a JSON response. The JSON constructor
 * turns each element of the "results" array into a FeedFeatured and appends it to the list. It
 * then copies the optional "ts_next" and "ts_prev" strings, and an absent key leaves that field
 * null. Every instance built this way gets the id "0", so all of them share one primary-key value.
 */
package bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFeaturedNewsResponse extends RealmObject {

    @PrimaryKey
    public String id;

    public String ts_next;

    public String ts_prev;

    public RealmList<FeedFeatured> feedFeaturedRealmList;

    /**
     * Realm needs a public no-argument constructor to create managed instances; creating the list
     * here means a fresh object starts with an empty list rather than null.
     */
    public FeedFeaturedNewsResponse() {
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
     * Replaces the list reference itself, so later changes made through the caller's list show up
     * here too.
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

    public FeedFeaturedNewsResponse(JSONObject response) {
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
            // A failing read stops parsing where it fails. Items already appended stay, later
            // items and both timestamps are skipped, and the constructor still returns the partly
            // filled object.
            e.printStackTrace();
        }
    }
}
