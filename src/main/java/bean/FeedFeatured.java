/*
 * Realm stores the object, and the primary key id keeps one record per feed item.
 */
package bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One featured feed item stored in Realm, keyed by the item's "id".
 */
public class FeedFeatured extends RealmObject {

    @PrimaryKey
    public String id;

    /**
     * Realm needs a no-argument constructor to create managed instances.
     */
    public FeedFeatured() {
    }

    public FeedFeatured(JSONObject jsonObject) {
        try {
            // Without an "id" key the key stays null.
            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
