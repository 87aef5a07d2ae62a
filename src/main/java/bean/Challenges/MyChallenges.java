/*
 * Holds one challenge as Gson fills it from JSON and carries it between Android components inside
 * a Parcel. writeToParcel and the Parcel constructor must walk the twelve fields in exactly the
 * same order, because a Parcel stores no field names, only values one after another. CREATOR is
 * the hook the platform calls to rebuild an instance from that stream. Every scalar goes through
 * writeValue/readValue, which write a type tag first and so keep null values, while the two lists
 * go through writeList/readList.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One challenge in the challenge lists and the feed. Dates are "yyyy-MM-dd'T'HH:mm:ss" strings;
 * userChallengeStatus is PENDING, ACCEPTED or COMPLETED; validation is the challenge's
 * validation method code. Parcelable only (not also Serializable), so putExtra(String, MyChallenges)
 * resolves to the Parcelable overload.
 */
public class MyChallenges implements Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("challenge_title")
    @Expose
    public String challengeTitle;
    @SerializedName("challenge_type")
    @Expose
    public Integer challengeType;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("start_date_time")
    @Expose
    public String startDateTime;
    @SerializedName("end_date_time")
    @Expose
    public String endDateTime;
    @SerializedName("challenge_progress")
    @Expose
    public Double challengeProgress;
    @SerializedName("user_challenge_status")
    @Expose
    public String userChallengeStatus;
    @SerializedName("on_hold")
    @Expose
    public Boolean onHold;
    @SerializedName("validation")
    @Expose
    public Integer validation;
    /**
     * Starts null, so a JSON object without "tags" leaves it null after Gson; only a Parcel round
     * trip replaces it with a list.
     */
    @SerializedName("tags")
    @Expose
    public List<String> tags = null;
    /**
     * Same null default as tags; each element is a Target, which is itself Parcelable.
     */
    @SerializedName("target")
    @Expose
    public List<Target> target = null;

    /**
     * No-argument constructor for Gson, which then sets the public fields directly.
     */
    public MyChallenges() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public Integer getChallengeType() {
        return challengeType;
    }

    public String getImage() {
        return image;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public Double getChallengeProgress() {
        return challengeProgress;
    }

    public String getUserChallengeStatus() {
        return userChallengeStatus;
    }

    public void setUserChallengeStatus(String userChallengeStatus) {
        this.userChallengeStatus = userChallengeStatus;
    }

    /** An absent on_hold means not on hold. */
    public Boolean getOnHold() {
        // The result never needs a null check before unboxing.
        return onHold != null ? onHold : Boolean.FALSE;
    }

    public Integer getValidation() {
        return validation;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Target> getTarget() {
        return target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the values back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(challengeTitle);
        dest.writeValue(challengeType);
        dest.writeValue(image);
        dest.writeValue(startDateTime);
        dest.writeValue(endDateTime);
        dest.writeValue(challengeProgress);
        dest.writeValue(userChallengeStatus);
        dest.writeValue(onHold);
        dest.writeValue(validation);
        // A null list is written here too, but the constructor always reads it back into a fresh
        // empty ArrayList, so null tags or target become empty lists on the receiving side.
        dest.writeList(tags);
        dest.writeList(target);
    }

    public MyChallenges(Parcel in) {
        // readValue returns Object, and each cast must match the type written at the same
        // position. Swapping two String writes, such as image and startDateTime, silently
        // exchanges their values. Swapping id and challengeTitle instead makes this cast throw
        // ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.challengeTitle = (String) in.readValue(String.class.getClassLoader());
        this.challengeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.startDateTime = (String) in.readValue(String.class.getClassLoader());
        this.endDateTime = (String) in.readValue(String.class.getClassLoader());
        this.challengeProgress = (Double) in.readValue(Double.class.getClassLoader());
        this.userChallengeStatus = (String) in.readValue(String.class.getClassLoader());
        this.onHold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.validation = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList only adds into an existing list, so a new list must be created before each
        // call.
        this.tags = new ArrayList<String>();
        in.readList(this.tags, String.class.getClassLoader());
        this.target = new ArrayList<Target>();
        // The loader must be able to see Target so that each element can be rebuilt as a Target.
        in.readList(this.target, Target.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static field with this exact name; without it, reading a
     * MyChallenges from a Parcel fails.
     */
    public static final Parcelable.Creator<MyChallenges> CREATOR = new Parcelable.Creator<MyChallenges>() {
        @Override
        public MyChallenges createFromParcel(Parcel source) {
            return new MyChallenges(source);
        }

        @Override
        public MyChallenges[] newArray(int size) {
            return new MyChallenges[size];
        }
    };
}
