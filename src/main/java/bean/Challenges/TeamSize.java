/*
 * Holds a team size range as the strings "from" and "to" taken from JSON. ChallengeTypeData nests
 * it and passes it along by serialization or as a Parcel.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamSize implements Serializable, Parcelable {

    @SerializedName("to")
    @Expose
    public String to;
    @SerializedName("from")
    @Expose
    public String from;
    public final static long serialVersionUID = -8025368971152632890L;

    public TeamSize(){
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // to is written before from, and the Parcel constructor reads to first as well. Because
        // both are Strings, a mismatch between the two sides would swap the bounds without any
        // error.
        dest.writeValue(to);
        dest.writeValue(from);
    }

    public TeamSize(Parcel in) {
        this.to = (String) in.readValue(String.class.getClassLoader());
        this.from = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamSize> CREATOR = new Parcelable.Creator<TeamSize>() {
        @Override
        public TeamSize createFromParcel(Parcel source) {
            return new TeamSize(source);
        }

        @Override
        public TeamSize[] newArray(int size) {
            return new TeamSize[size];
        }
    };
}
