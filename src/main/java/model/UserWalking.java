/*
 * Stores one day's walking record (a day number, a step total and a date string), bound to JSON
 * keys by Gson annotations and Parcelable so it can pass between Android components.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWalking implements Parcelable {

    public static final Creator<UserWalking> CREATOR = new Creator<UserWalking>() {
        @Override
        public UserWalking createFromParcel(Parcel in) {
            return new UserWalking(in);
        }

        @Override
        public UserWalking[] newArray(int size) {
            return new UserWalking[size];
        }
    };

    @Expose
    @SerializedName("day")
    public int day;
    @Expose
    @SerializedName("steps")
    public int steps;
    @Expose
    @SerializedName("date")
    public String date;

    /**
     * Reads day, steps and date in the same order writeToParcel writes them; reordering either
     * side misreads the ints.
     */
    public UserWalking(Parcel in) {
        day = in.readInt();
        steps = in.readInt();
        date = in.readString();
    }

    /**
     * Empty constructor for JSON binding or setters; day and steps start at 0 and date at null.
     */
    public UserWalking() {
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getSteps() {
        return steps;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeInt(steps);
        dest.writeString(date);
    }
}
