/*
 * Image record that Realm can store and that can pass through a Parcel. It has an id plus
 * thumbnail and display strings. The JSON constructor reads the optional "thumbnail" and "display"
 * keys. The Parcel constructor and writeToParcel move id, thumbnail and display in that order.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class Image extends RealmObject implements Parcelable {

    @PrimaryKey
    public String id;

    public String thumbnail;

    public String display;

    /**
     * Realm needs a public no-argument constructor; all fields start null.
     */
    public Image() {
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

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thumbnail);
        dest.writeString(display);
    }

    /**
     * The thumbnail value doubles as the primary key, so two JSON images with the same thumbnail
     * get the same id. Without a "thumbnail" key, id stays null.
     */
    public Image(JSONObject jsonObject) {
        try {
            if(jsonObject.has("thumbnail")){
                setId(jsonObject.getString("thumbnail"));
                setThumbnail(jsonObject.getString("thumbnail"));
            }

            if(jsonObject.has("display")){
                setDisplay(jsonObject.getString("display"));
            }

        } catch (JSONException e) {
            // A failing read leaves the fields already set in place and the rest null.
            e.printStackTrace();
        }
    }

    /**
     * Must read in the order writeToParcel writes: id, thumbnail, display.
     */
    public Image(Parcel in) {
        id = in.readString();
        thumbnail = in.readString();
        display = in.readString();
    }
}
