/*
 * Carries a server response about a user activity: status code, message, activity objects,
 * challenge status, earned points and progress, bound to JSON keys by the Gson annotations. It is
 * Parcelable, so it can travel in a Bundle or Intent. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import bean.Challenges.EarnedPoints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserActivityResponse implements Parcelable {

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel; newArray
     * only allocates an empty array.
     */
    public static final Creator<UserActivityResponse> CREATOR = new Creator<UserActivityResponse>() {
        @Override
        public UserActivityResponse createFromParcel(Parcel in) {
            return new UserActivityResponse(in);
        }

        @Override
        public UserActivityResponse[] newArray(int size) {
            return new UserActivityResponse[size];
        }
    };

    /**
     * Stays 0 when the JSON has no "code" key, which is also its value after the two-argument
     * constructor.
     */
    @Expose
    @SerializedName("code")
    public int Status;
    @Expose
    @SerializedName("result")
    public UserActivity Result;
    @Expose
    @SerializedName("message")
    public String StatusMessage;
    @Expose
    @SerializedName("challenge_status")
    public int challengeStatus;
    @Expose
    @SerializedName("earnedPoints")
    public EarnedPoints earnedPoints;
    /**
     * Filled from the "user_activity" key, independently of Result under "result"; both are
     * written to and read from the Parcel.
     */
    @Expose
    @SerializedName("user_activity")
    public UserActivity user_activity;
    @Expose
    @SerializedName("activity")
    public int activityId;

    /**
     * Boxed Double, so a missing "progress" value stays null rather than 0.0.
     */
    @Expose
    @SerializedName("progress")
    public Double progress;

    /**
     * Reads must match writeToParcel step for step: Parcelable, int, int, value, int, value,
     * string, Parcelable. Swapping any two shifts every later read onto the wrong bytes.
     */
    public UserActivityResponse(Parcel in) {
        Result = in.readParcelable(PostUserActivity.class.getClassLoader());
        Status = in.readInt();
        challengeStatus = in.readInt();
        earnedPoints = (EarnedPoints) in.readValue(EarnedPoints.class.getClassLoader());
        activityId = in.readInt();
        // progress is read with readValue, which pairs with writeValue, so a null progress
        // round-trips as null.
        progress = (Double) in.readValue(Double.class.getClassLoader());
        StatusMessage = in.readString();
        user_activity = in.readParcelable(PostUserActivity.class.getClassLoader());
    }

    /**
     * Empty constructor for JSON binding or for filling through the setters; every field keeps its
     * default of 0 or null.
     */
    public UserActivityResponse() {
    }

    /**
     * Builds a response with only challenge status and points; Status and activityId are 0 and the
     * remaining references null.
     */
    public UserActivityResponse(int challengeStatus, EarnedPoints points) {
        this.challengeStatus = challengeStatus;
        this.earnedPoints = points;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getChallengeStatus() {
        return challengeStatus;
    }

    public EarnedPoints getEarnedPoints() {
        return earnedPoints;
    }

    public Double getProgress() {
        return progress;
    }

    public UserActivity getResult() {
        return Result;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public UserActivity getUser_activity() {
        return user_activity;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public void setEarnedPoints(EarnedPoints earnedPoints) {
        this.earnedPoints = earnedPoints;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setResult(UserActivity result) {
        Result = result;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public void setUser_activity(UserActivity user_activity) {
        this.user_activity = user_activity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Result or user_activity is written as a null marker and read back as null by
        // readParcelable.
        dest.writeParcelable(Result, flags);
        dest.writeInt(Status);
        dest.writeInt(challengeStatus);
        dest.writeValue(earnedPoints);
        dest.writeInt(activityId);
        dest.writeValue(progress);
        dest.writeString(StatusMessage);
        dest.writeParcelable(user_activity, flags);
    }
}
