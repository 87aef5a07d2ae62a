/*
 * Gson fills image and name from JSON, and the Parcelable methods let the same object be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, image then name; otherwise the two values come back swapped.
 */
package network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable because CommentListResponse writes it into its parcel.
 */
public class CommentCreatorResponse implements Parcelable {

    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Reads in the order writeToParcel wrote. readString returns null for a null that was written,
     * so a missing image survives the round trip.
     */
    public CommentCreatorResponse(Parcel in) {
        image = in.readString();
        name = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild the object from a parcel. newArray only
     * allocates the array, leaving every entry null.
     */
    public static final Creator<CommentCreatorResponse> CREATOR = new Creator<CommentCreatorResponse>() {
        @Override
        public CommentCreatorResponse createFromParcel(Parcel in) {
            return new CommentCreatorResponse(in);
        }

        @Override
        public CommentCreatorResponse[] newArray(int size) {
            return new CommentCreatorResponse[size];
        }
    };

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(name);
    }
}
