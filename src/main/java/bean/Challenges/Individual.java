/*
 * Holds one user's share of a team challenge: a count, a progress value and the user id. It is
 * decoded from JSON and carried by serialization or as a Parcel. TeamProgress keeps a list of
 * these under the "individual" key.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Individual implements Serializable, Parcelable {

    @SerializedName("count")
    @Expose
    public Double count;
    @SerializedName("progress")
    @Expose
    public Double progress;
    @SerializedName("userid")
    @Expose
    public Integer userid;
    public final static long serialVersionUID = 2015361278789236902L;

    public Individual(){
    }

    public Double getCount() {
        return count;
    }

    public Double getProgress() {
        return progress;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as count, progress, userid; the Parcel constructor must read them in the same
        // order because each value is cast to the type expected at that position.
        dest.writeValue(count);
        dest.writeValue(progress);
        dest.writeValue(userid);
    }

    public Individual(Parcel in) {
        this.count = (Double) in.readValue(Double.class.getClassLoader());
        this.progress = (Double) in.readValue(Integer.class.getClassLoader());
        // readValue takes the stored type from the tag written by writeValue, so userid comes back
        // as an Integer or as null.
        this.userid = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Individual> CREATOR = new Parcelable.Creator<Individual>() {
        @Override
        public Individual createFromParcel(Parcel source) {
            return new Individual(source);
        }

        @Override
        public Individual[] newArray(int size) {
            return new Individual[size];
        }
    };
}
