/*
 * Holds a challenge's detail as Gson parses it and carries it between screens as a Parcelable.
 * Scalar fields are boxed, so keys missing from the response stay null and must be checked before
 * unboxing. writeToParcel and the Parcel constructor walk the same fields in the same order. The
 * nested UserEligible, UserActivity and ValidationData classes are Serializable, so writeValue
 * parcels them by Java serialization.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The challenge detail under "result" of challenges/api/challenges/{id}/. Dates are
 * "yyyy-MM-dd'T'HH:mm:ss" strings; validation is the validation method code.
 */
public class ChallengeDetailResponse implements Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("challenge_title")
    @Expose
    public String challengeTitle;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("participants")
    @Expose
    public Integer participants;
    @SerializedName("challenge_type_data")
    @Expose
    public ChallengeTypeData challengeTypeData;
    @SerializedName("user_eligible")
    @Expose
    public UserEligible userEligible;
    @SerializedName("user_activity")
    @Expose
    public UserActivity userActivity;
    @SerializedName("challenge_progress")
    @Expose
    public Double challengeProgress;
    /**
     * Null when the response has no target key; after a parcel round trip it is never null,
     * because the Parcel constructor starts it as an empty list.
     */
    @SerializedName("target")
    @Expose
    public List<Target> target = null;
    @SerializedName("extra")
    @Expose
    public Extra extra;
    /**
     * Kept as text; turning it into a date is left to the caller.
     */
    @SerializedName("start_date_time")
    @Expose
    public String startDateTime;
    @SerializedName("end_date_time")
    @Expose
    public String endDateTime;
    /**
     * Kept as the raw integer code; this class gives its values no meaning.
     */
    @SerializedName("validation")
    @Expose
    public Integer validation;
    @SerializedName("validation_data")
    @Expose
    public ValidationData validationData;

    /**
     * Needed because a Parcel constructor exists; Gson builds the object through this no-arg form,
     * so field initialisers such as target = null run before the fields are filled.
     */
    public ChallengeDetailResponse() {
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public String getDescription() {
        return description;
    }

    public Integer getParticipants() {
        return participants;
    }

    public ChallengeTypeData getChallengeTypeData() {
        return challengeTypeData;
    }

    public UserEligible getUserEligible() {
        return userEligible;
    }

    public UserActivity getUserActivity() {
        return userActivity;
    }

    public Double getChallengeProgress() {
        return challengeProgress;
    }

    public List<Target> getTarget() {
        return target;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public Integer getValidation() {
        return validation;
    }

    public ValidationData getValidationData() {
        return validationData;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcel constructor reads the values back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(image);
        dest.writeValue(challengeTitle);
        dest.writeValue(description);
        dest.writeValue(participants);
        dest.writeValue(challengeTypeData);
        dest.writeValue(userEligible);
        dest.writeValue(userActivity);
        dest.writeValue(challengeProgress);
        // Each element of target goes through writeValue, so Target must be a type that Parcel can
        // write.
        dest.writeList(target);
        dest.writeValue(extra);
        dest.writeValue(startDateTime);
        dest.writeValue(endDateTime);
        dest.writeValue(validation);
        dest.writeValue(validationData);
    }

    /**
     * Each read must match the write at the same step; reading one field out of turn shifts every
     * later value onto the wrong field.
     */
    public ChallengeDetailResponse(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.challengeTitle = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.participants = (Integer) in.readValue(Integer.class.getClassLoader());
        this.challengeTypeData = (ChallengeTypeData) in.readValue(ChallengeTypeData.class.getClassLoader());
        this.userEligible = (UserEligible) in.readValue(UserEligible.class.getClassLoader());
        this.userActivity = (UserActivity) in.readValue(UserActivity.class.getClassLoader());
        this.challengeProgress = (Double) in.readValue(Double.class.getClassLoader());
        this.target = new ArrayList<Target>();
        in.readList(this.target, Target.class.getClassLoader());
        this.extra = (Extra) in.readValue(Extra.class.getClassLoader());
        this.startDateTime = (String) in.readValue(String.class.getClassLoader());
        this.endDateTime = (String) in.readValue(String.class.getClassLoader());
        this.validation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.validationData = (ValidationData) in.readValue(ValidationData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel;
     * newArray backs typed arrays of the class.
     */
    public static final Parcelable.Creator<ChallengeDetailResponse> CREATOR = new Parcelable.Creator<ChallengeDetailResponse>() {
        @Override
        public ChallengeDetailResponse createFromParcel(Parcel source) {
            return new ChallengeDetailResponse(source);
        }

        @Override
        public ChallengeDetailResponse[] newArray(int size) {
            return new ChallengeDetailResponse[size];
        }
    };

    /**
     * Whether the user may take the challenge; message says why not.
     */
    public static class UserEligible implements Serializable {

        @SerializedName("status")
        @Expose
        public Boolean status;
        @SerializedName("message")
        @Expose
        public String message;

        public Boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The user's own progress: count done so far against the total target.
     */
    public static class UserActivity implements Serializable {

        @SerializedName("total_target")
        @Expose
        public Integer totalTarget;
        @SerializedName("count")
        @Expose
        public Integer count;

        public Integer getTotalTarget() {
            return totalTarget;
        }

        public Integer getCount() {
            return count;
        }
    }

    /**
     * Only distance_unit is mapped, so Gson ignores any other keys under validation_data.
     */
    public static class ValidationData implements Serializable {

        @SerializedName("distance_unit")
        @Expose
        public String distanceUnit;

        public String getDistanceUnit() {
            return distanceUnit;
        }
    }
}
