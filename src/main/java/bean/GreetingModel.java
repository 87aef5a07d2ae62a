/*
 * Carries either one person's greeting entry or a load-more placeholder between Android components
 * as a Parcelable. The type field tells which: BIRTHDAY_TYPE, ANNIVERSARY_TYPE or LOAD_MORE_TYPE.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * what the platform calls to rebuild instances and arrays from a Parcel.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GreetingModel implements Parcelable {

    public int id;
    public String firstName;
    public String lastName;
    public String profilePicUrl;
    public String email;
    public String date;
    public int type;

    /**
     * Values stored in type. The boolean constructor sets LOAD_MORE_TYPE itself, while the
     * seven-argument constructor takes type from the caller unchecked.
     */
    public static final int BIRTHDAY_TYPE = 0;
    public static final int ANNIVERSARY_TYPE = 1;
    public static final int LOAD_MORE_TYPE = 2;

    /**
     * Matters for the load-more entry. It travels through the Parcel as a single byte.
     */
    public boolean isLoading;

    public static final Creator<GreetingModel> CREATOR = new Creator<GreetingModel>() {
        @Override
        public GreetingModel createFromParcel(Parcel in) {
            return new GreetingModel(in);
        }

        @Override
        public GreetingModel[] newArray(int size) {
            return new GreetingModel[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GreetingModel(int id, int type, String firstName, String lastName, String profilePicUrl, String email, String date) {
        this.id = id;
        this.type = type;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profilePicUrl = profilePicUrl;
        this.email = email;
        this.date = date;
    }

    /**
     * Builds the placeholder row: only type and isLoading are set, so id is 0 and every string
     * field is null.
     */
    public GreetingModel(boolean loading) {
        this.type = LOAD_MORE_TYPE;
        this.isLoading = loading;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, five strings, one byte.
     * Reordering either side shifts every later field; for example, reading type before id would
     * swap their values.
     */
    public GreetingModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        profilePicUrl = in.readString();
        email = in.readString();
        date = in.readString();
        // Byte 1 becomes true and 0 becomes false, matching the encoding written below.
        isLoading = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profilePicUrl);
        dest.writeString(email);
        dest.writeString(date);
        dest.writeByte((byte) (isLoading ? 1 : 0));
    }
}
