/*
 * Holds a poster's pk, first and last name and profile picture URL as Gson maps them from JSON. It
 * can be written into and rebuilt from an Android Parcel, so the post classes can nest it.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForumUserPost implements Parcelable {

    @SerializedName("pk")
    @Expose
    public Integer pk;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("profile_pic_url")
    @Expose
    public String profilePicUrl;

    /**
     * Reads pk behind a presence byte, where 0 means null, then the three strings in the order
     * writeToParcel writes them.
     */
    public ForumUserPost(Parcel in) {
        if (in.readByte() == 0) {
            pk = null;
        } else {
            pk = in.readInt();
        }
        firstName = in.readString();
        lastName = in.readString();
        profilePicUrl = in.readString();
    }

    /**
     * The post classes' readParcelable calls reach this through the class's loader to rebuild
     * users.
     */
    public static final Creator<ForumUserPost> CREATOR = new Creator<ForumUserPost>() {
        @Override
        public ForumUserPost createFromParcel(Parcel in) {
            return new ForumUserPost(in);
        }

        @Override
        public ForumUserPost[] newArray(int size) {
            return new ForumUserPost[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getPk() {
        return pk;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null pk becomes a single 0 byte and a set one becomes a 1 byte followed by the int; the
     * strings need no flag because writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (pk == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pk);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profilePicUrl);
    }
}
