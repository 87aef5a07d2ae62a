/*
 * Describes a reward attached to a challenge: the reward, its type and the target. All three are
 * kept as strings exactly as the JSON supplies them and are passed between components as a Parcel.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarnedPoints implements Parcelable {

    @SerializedName("reward")
    @Expose
    public String reward;
    @SerializedName("reward_type")
    @Expose
    public String rewardType;
    @SerializedName("target")
    @Expose
    public String target;

    public EarnedPoints(){
    }

    /**
     * Lets callers build a reward directly without Gson; arguments are stored as given with no
     * checks, so any of them may be null.
     */
    public EarnedPoints(String reward, String rewardType, String target){
        this.reward = reward;
        this.rewardType = rewardType;
        this.target = target;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTarget() {
        return target;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go in the order reward, rewardType, target. Because all three are Strings,
        // swapping the order on one side would not throw but would silently put values in the
        // wrong fields.
        dest.writeValue(reward);
        dest.writeValue(rewardType);
        dest.writeValue(target);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them.
     */
    public EarnedPoints(Parcel in) {
        this.reward = (String) in.readValue(String.class.getClassLoader());
        this.rewardType = (String) in.readValue(String.class.getClassLoader());
        this.target = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<EarnedPoints> CREATOR = new Parcelable.Creator<EarnedPoints>() {
        @Override
        public EarnedPoints createFromParcel(Parcel source) {
            return new EarnedPoints(source);
        }

        @Override
        public EarnedPoints[] newArray(int size) {
            return new EarnedPoints[size];
        }
    };
}
