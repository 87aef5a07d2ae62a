/*
 * A Parcelable shell with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. An instance can pass through an Intent or Bundle and come back as a new, empty object.
 * CREATOR is the static field Android looks up to rebuild instances.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's activity record returned with a challenge action. No present code reads its fields,
 * so none are mapped.
 */
public class UserActivity implements Parcelable {

    public UserActivity() {
    }

    public UserActivity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is flattened, hence 0.
        return 0;
    }

    public static final Creator<UserActivity> CREATOR = new Creator<UserActivity>() {
        @Override
        public UserActivity createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel, which writes nothing. Any field added must be
            // written and read in the same order in both.
            return new UserActivity(in);
        }

        @Override
        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };
}
