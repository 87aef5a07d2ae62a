/*
 * Maps a JSON object onto public fields through Gson's @SerializedName keys and carries the result
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must use
 * exactly the same field order: article, place, likes, latitude, longitude, distance_target,
 * distance_unit, units, rap, question, quickResponse, devices, surveyData, quizData. The two
 * SurveyDatum lists are not parcelled element by element. They are written as Gson JSON strings
 * and parsed back, so SurveyDatum only has to be Gson-serializable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import bean.Challenges.SurveyDatum;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ValidationData implements Parcelable {

    @SerializedName("place")
    @Expose
    public String place;
    @SerializedName("likes")
    @Expose
    public String likes;
    /**
     * Numeric fields are primitives, so a missing JSON key leaves them at 0.0 rather than null.
     */
    @SerializedName("latitude")
    @Expose
    public double latitude;
    /**
     * The list fields start as null and stay null when the JSON lacks their key, so callers of the
     * list getters must handle null.
     */
    @SerializedName("quick_response")
    @Expose
    public List<String>quickResponse = null;
    @SerializedName("survey_data")
    @Expose
    public List<SurveyDatum> surveyData = null;
    @SerializedName("longitude")
    @Expose
    public double longitude;
    @SerializedName("quiz_data")
    @Expose
    public List<SurveyDatum> quizData = null;
    @SerializedName("distance_target")
    @Expose
    public String distance_target;
    @SerializedName("distance_unit")
    @Expose
    public String distance_unit;
    @SerializedName("units")
    @Expose
    public String units;
    @SerializedName("devices")
    @Expose
    public List<Integer> devices = null;
    @SerializedName("rap")
    @Expose
    public double rap;
    @SerializedName("article")
    @Expose
    public String article;
    @SerializedName("question")
    @Expose
    public String question;

    /**
     * Gson uses this no-argument constructor, so the field initializers above run before JSON
     * values are assigned.
     */
    public ValidationData() {
    }

    /**
     * Reads values in the same sequence writeToParcel wrote them; reordering either side silently
     * shifts every later field into the wrong slot.
     */
    public ValidationData(Parcel in) {
        article = in.readString();
        place = in.readString();
        likes = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance_target = in.readString();
        distance_unit = in.readString();
        units = in.readString();
        rap = in.readDouble();
        question = in.readString();
        // writeStringList writes a length of -1 for a null list, and createStringArrayList turns
        // that back into null, so null survives the round trip.
        quickResponse = in.createStringArrayList();
        // The Integer class loader is enough here because the list holds only boxed Integers. A
        // null list written by writeList comes back as null.
        devices = in.readArrayList(Integer.class.getClassLoader());
        // Gson turns a null list into the text "null" when writing, and fromJson("null") yields
        // null. An empty list round-trips as "[]" to an empty list.
        surveyData = new Gson().fromJson(in.readString(), new TypeToken<List<SurveyDatum>>() {}.getType());
        quizData = new Gson().fromJson(in.readString(), new TypeToken<List<SurveyDatum>>() {}.getType());
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to size arrays when a
     * parcel holds several of these objects.
     */
    public static final Creator<ValidationData> CREATOR = new Creator<ValidationData>() {
        @Override
        public ValidationData createFromParcel(Parcel in) {
            return new ValidationData(in);
        }

        @Override
        public ValidationData[] newArray(int size) {
            return new ValidationData[size];
        }
    };

    public String getArticle() {
        return article;
    }

    public List<Integer> getDevices() {
        return devices;
    }

    public String getDistance_target() {
        return distance_target;
    }

    public String getDistance_unit() {
        return distance_unit;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLikes() {
        return likes;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPlace() {
        return place;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getQuickResponse() {
        return quickResponse;
    }

    public List<SurveyDatum> getQuizData() {
        return quizData;
    }

    public double getRap() {
        return rap;
    }

    public List<SurveyDatum> getSurveyData() {
        return surveyData;
    }

    public String getUnits() {
        return units;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setDevices(List<Integer> devices) {
        this.devices = devices;
    }

    public void setDistance_target(String distance_target) {
        this.distance_target = distance_target;
    }

    public void setDistance_unit(String distance_unit) {
        this.distance_unit = distance_unit;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuickResponse(List<String> quickResponse) {
        this.quickResponse = quickResponse;
    }

    public void setQuizData(List<SurveyDatum> quizData) {
        this.quizData = quizData;
    }

    public void setRap(double rap) {
        this.rap = rap;
    }

    public void setSurveyData(List<SurveyDatum> surveyData) {
        this.surveyData = surveyData;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor exactly.
        dest.writeString(article);
        dest.writeString(place);
        dest.writeString(likes);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(distance_target);
        dest.writeString(distance_unit);
        dest.writeString(units);
        dest.writeDouble(rap);
        dest.writeString(question);
        dest.writeStringList(quickResponse);
        dest.writeList(devices);
        // Example: a two-item survey list becomes a JSON array string of two objects, which the
        // constructor's fromJson turns back into a two-element list.
        dest.writeString(new Gson().toJson(surveyData));
        dest.writeString(new Gson().toJson(quizData));
    }
}
