/*
 * Holds a challenge's team size range and effort type, read from the JSON keys "team_size" and
 * "effort_type". It carries them between components either by Java serialization or as a Parcel.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, teamSize then
 * effortType, because a Parcel keeps no field names.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChallengeTypeData implements Serializable, Parcelable {

    @SerializedName("team_size")
    @Expose
    public TeamSize teamSize;
    @SerializedName("effort_type")
    @Expose
    public String effortType;
    /**
     * Fixed so that serialized instances stay readable after the class changes; TeamSize is
     * Serializable too, so the nested value is written along with it.
     */
    public final static long serialVersionUID = -3661063470535284784L;

    public ChallengeTypeData(){
    }

    public String getEffortType() {
        return effortType;
    }

    public TeamSize getTeamSize() {
        return teamSize;
    }

    public void setEffortType(String effortType) {
        this.effortType = effortType;
    }

    public void setTeamSize(TeamSize teamSize) {
        this.teamSize = teamSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null, so an unset teamSize or
        // effortType comes back as null.
        dest.writeValue(teamSize);
        dest.writeValue(effortType);
    }

    public ChallengeTypeData(Parcel in) {
        // TeamSize's own class loader is passed so that readValue can find the TeamSize class and
        // its CREATOR to rebuild the nested object.
        this.teamSize = (TeamSize) in.readValue(TeamSize.class.getClassLoader());
        this.effortType = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChallengeTypeData> CREATOR = new Parcelable.Creator<ChallengeTypeData>() {
        @Override
        public ChallengeTypeData createFromParcel(Parcel source) {
            return new ChallengeTypeData(source);
        }

        @Override
        public ChallengeTypeData[] newArray(int size) {
            return new ChallengeTypeData[size];
        }
    };
}
