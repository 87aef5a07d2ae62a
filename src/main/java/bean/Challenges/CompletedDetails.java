/*
 * Records how many points were earned and when a challenge was completed. Gson fills it from
 * "earnedPoints" and "completed_on", and it is copied through a Parcel. It is Parcelable only, not
 * Serializable, unlike several sibling beans.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompletedDetails implements Parcelable {

    @SerializedName("earnedPoints")
    @Expose
    public Integer earnedPoints;
    /**
     * completed_on is kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("completed_on")
    @Expose
    public String completedOn;

    public CompletedDetails(){
    }

    public String getCompletedOn() {
        return completedOn;
    }

    public Integer getEarnedPoints() {
        return earnedPoints;
    }

    public void setCompletedOn(String completedOn) {
        this.completedOn = completedOn;
    }

    public void setEarnedPoints(Integer earnedPoints) {
        this.earnedPoints = earnedPoints;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Points are written first and read first in the Parcel constructor; reordering one side
        // without the other would cast a String to Integer and throw ClassCastException.
        dest.writeValue(earnedPoints);
        dest.writeValue(completedOn);
    }

    public CompletedDetails(Parcel in) {
        this.earnedPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.completedOn = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<CompletedDetails> CREATOR = new Parcelable.Creator<CompletedDetails>() {
        @Override
        public CompletedDetails createFromParcel(Parcel source) {
            return new CompletedDetails(source);
        }

        @Override
        public CompletedDetails[] newArray(int size) {
            return new CompletedDetails[size];
        }
    };
}
