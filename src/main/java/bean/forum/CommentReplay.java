/*
 * Keeps a reply's creation value and carries it across a Parcel, with Gson filling the field from
 * JSON.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the latest replies under a forum post; parcelled inside DetailPostForumResponse with
 * writeTypedList.
 */
public class CommentReplay implements Parcelable {

    @SerializedName("created")
    @Expose
    public String created;

    /**
     * Must read the same fields in the same order that writeToParcel writes them; a new field
     * needs a line in both.
     */
    public CommentReplay(Parcel in) {
        created = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild replies from a Parcel.
     */
    public static final Creator<CommentReplay> CREATOR = new Creator<CommentReplay>() {
        @Override
        public CommentReplay createFromParcel(Parcel in) {
            return new CommentReplay(in);
        }

        @Override
        public CommentReplay[] newArray(int size) {
            return new CommentReplay[size];
        }
    };

    public String getCreated() {
        return created;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
    }
}
