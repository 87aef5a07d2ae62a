/*
 * Describes one challenge invitation: the invite date, the invitee's first and last name, an id
 * and a profile picture reference, as Gson reads them from JSON. Extra holds a list of these under
 * "invites", and instances travel between components as a Parcel or by serialization. The five
 * values are parcelled in the order inviteDate, firstName, lastName, id, profilePic, and the
 * Parcel constructor reads them in that same order.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Invite implements Serializable, Parcelable {
    @SerializedName("invite_date")
    @Expose
    public String inviteDate;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    /**
     * id is a boxed Integer, so a missing key leaves null rather than 0; callers that compare ids
     * need a null check.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * The profile picture value is stored exactly as the JSON gives it, with no validation.
     */
    @SerializedName("profile_pic")
    @Expose
    public String profilePic;
    public final static long serialVersionUID = -312496127699335124L;

    public Invite(){
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getId() {
        return id;
    }

    public String getInviteDate() {
        return inviteDate;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInviteDate(String inviteDate) {
        this.inviteDate = inviteDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(inviteDate);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        // id sits between the names and profilePic; moving it on only one side would cast a String
        // to Integer when reading.
        dest.writeValue(id);
        dest.writeValue(profilePic);
    }

    /**
     * readValue returns null for any value that was null when written, so missing names survive
     * the round trip as null.
     */
    public Invite(Parcel in) {
        this.inviteDate = (String) in.readValue(String.class.getClassLoader());
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName = (String) in.readValue(String.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.profilePic = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Invite> CREATOR = new Parcelable.Creator<Invite>() {
        @Override
        public Invite createFromParcel(Parcel source) {
            return new Invite(source);
        }

        @Override
        public Invite[] newArray(int size) {
            return new Invite[size];
        }
    };
}
