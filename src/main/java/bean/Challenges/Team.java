/*
 * Holds one team member that Gson fills from JSON, and passes it through a Parcel. writeToParcel
 * writes id, first name, last name and picture URL in that order, and the Parcel constructor reads
 * them back in the same order. writeValue keeps any null field null on the other side.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One member of a team challenge.
 */
public class Team implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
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
     * No-argument constructor that Gson uses before setting the fields.
     */
    public Team() {
    }

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(profilePicUrl);
    }

    public Team(Parcel in) {
        // The cast types follow the write order; putting a String read first would throw
        // ClassCastException on the Integer id.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.profilePicUrl = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The platform looks up this field by name to rebuild a Team from a Parcel.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
