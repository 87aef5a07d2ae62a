/*
 * Realm-stored image holding thumbnail and display strings, filled from the optional JSON keys of
 * the same names; missing keys leave fields null.
 */
package bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class Image2 extends RealmObject {

    @PrimaryKey
    public String id;

    public String thumbnail;

    public String display;

    public Image2() {
    }

    public String getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Unlike Image, this constructor never sets id, so the primary key stays null unless setId is
     * called before storing.
     */
    public Image2(JSONObject jsonObject) {
        try {
            if(jsonObject.has("thumbnail")){
                setThumbnail(jsonObject.getString("thumbnail"));
            }

            if(jsonObject.has("display")){
                setDisplay(jsonObject.getString("display"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
