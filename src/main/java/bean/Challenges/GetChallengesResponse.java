/*
 * Wraps the server's reply for a challenge list: a message, a numeric code and the challenges
 * under the "result" key. Gson fills it from JSON, and it can then be sent through a Parcel. The
 * Parcel writes message, code and the list in that order, and reads them back the same way.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetChallengesResponse implements Parcelable {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("code")
    @Expose
    public Integer code;
    /**
     * The JSON key is "result" while the field is named myChallenges; the field stays null when
     * the response omits that key.
     */
    @SerializedName("result")
    @Expose
    public List<MyChallenges> myChallenges = null;


    public GetChallengesResponse() {
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MyChallenges> getMyChallenges() {
        return myChallenges;
    }

    /**
     * Returns the same list as getMyChallenges; both accessors read one field, so a change made
     * through either is seen by the other.
     */
    public List<MyChallenges> getResults() {
        return myChallenges;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMyChallenges(List<MyChallenges> myChallenges) {
        this.myChallenges = myChallenges;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
        dest.writeValue(code);
        // The list is written last; each MyChallenges element goes through writeValue, so each
        // element must be Parcelable or Serializable.
        dest.writeList(myChallenges);
    }

    public GetChallengesResponse(Parcel in) {
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilt into a new ArrayList, so a list that was absent before parcelling becomes an
        // empty list after a Parcel round trip.
        this.myChallenges = new ArrayList<MyChallenges>();
        in.readList(this.myChallenges, MyChallenges.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetChallengesResponse> CREATOR = new Parcelable.Creator<GetChallengesResponse>() {
        @Override
        public GetChallengesResponse createFromParcel(Parcel source) {
            return new GetChallengesResponse(source);
        }

        @Override
        public GetChallengesResponse[] newArray(int size) {
            return new GetChallengesResponse[size];
        }
    };
}
