/*
 * Parcelable shell for a post's group: it writes nothing and reads nothing, so the two sides stay
 * matched and the restored object carries no data.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The group a forum post belongs to; parcelled inside the post objects via writeParcelable.
 */
public class ForumGroup implements Parcelable {

    /**
     * Reads no fields; anything added to writeToParcel needs a matching read here, in the same
     * order.
     */
    public ForumGroup(Parcel in) {
    }

    public static final Creator<ForumGroup> CREATOR = new Creator<ForumGroup>() {
        @Override
        public ForumGroup createFromParcel(Parcel in) {
            return new ForumGroup(in);
        }

        @Override
        public ForumGroup[] newArray(int size) {
            return new ForumGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
