/*
 * Holds one reward step that Gson fills from JSON. Because it implements Parcelable and
 * Serializable, it can travel inside MyChallenges' target list. writeToParcel writes its four
 * strings in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances when the enclosing list is read.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reward step of a challenge: reaching target (a number kept as text) gives reward of
 * rewardType. text, when present, is the label shown instead of the raw target.
 */
public class Target implements Serializable, Parcelable {

    @SerializedName("target")
    @Expose
    public String target;
    @SerializedName("reward")
    @Expose
    public String reward;
    @SerializedName("reward_type")
    @Expose
    public String rewardType;
    @SerializedName("text")
    @Expose
    public String text;

    /**
     * No-argument constructor that Gson uses before filling the fields.
     */
    public Target() {
    }

    public String getTarget() {
        return target;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in Target(Parcel): target, reward, rewardType,
        // text.
        dest.writeValue(target);
        dest.writeValue(reward);
        dest.writeValue(rewardType);
        dest.writeValue(text);
    }

    public Target(Parcel in) {
        // All four fields are Strings, so a mismatch in order would not throw; values would simply
        // land in the wrong fields.
        this.target = (String) in.readValue(String.class.getClassLoader());
        this.reward = (String) in.readValue(String.class.getClassLoader());
        this.rewardType = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Needed so that readList can rebuild Target elements of MyChallenges' target list.
     */
    public static final Parcelable.Creator<Target> CREATOR = new Parcelable.Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel source) {
            return new Target(source);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };
}
