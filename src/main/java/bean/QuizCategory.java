/*
 * Holds one quiz category and builds it from a JSON object, a GetQuizCategoryResponse, or a Parcel
 * written by writeToParcel. The JSON and response paths parse created_at text with the shared
 * static mDateTimeFormat, and a parse failure leaves createdDate null. The Parcel path reads
 * fields in the order they are written, storing a null date as -1.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import network.response.GetQuizCategoryResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizCategory implements Parcelable {
    @PrimaryKey
    public int id;
    public int organization;
    public String name;
    public Date createdDate;
    public String imageUrl;
    public int totalQuiz;
    /**
     * The pattern carries no zone, so text is read in the device's default time zone; the instance
     * is static and shared across all categories.
     */
    public static SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    /**
     * Copies only the keys that are present. A JSONException stops at that key and is printed,
     * leaving later fields at their defaults.
     */
    public QuizCategory(JSONObject object) {
        try {
            if (object.has("id")) {
                this.id = object.getInt("id");
            }
            if (object.has("organization")) {
                this.organization = object.getInt("organization");
            }
            if (object.has("name")) {
                this.name = object.getString("name");
            }
            if (object.has("image_pic_url")) {
                this.imageUrl = object.getString("image_pic_url");
            }
            if (object.has("created_at")) {
                String dateStr = object.getString("created_at");
                try {
                    this.createdDate = mDateTimeFormat.parse(dateStr);
                } catch (Exception ignored) {
                }
            }
            if (object.has("total_quiz")) {
                this.totalQuiz = object.getInt("total_quiz");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Field order must match writeToParcel; -1 means the date was null.
     */
    public QuizCategory(Parcel in) {
        this.id = in.readInt();
        this.organization = in.readInt();
        this.name = in.readString();
        long millDate = in.readLong();
        this.createdDate = millDate == -1 ? null : new Date(millDate);
        this.imageUrl = in.readString();
        this.totalQuiz = in.readInt();
    }

    public static final Creator<QuizCategory> CREATOR = new Creator<QuizCategory>() {
        @Override
        public QuizCategory createFromParcel(Parcel in) {
            return new QuizCategory(in);
        }

        @Override
        public QuizCategory[] newArray(int size) {
            return new QuizCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.organization);
        dest.writeString(this.name);
        // -1 marks a null date, which the Parcel constructor maps back to null.
        dest.writeLong(this.createdDate != null ? this.createdDate.getTime() : -1);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.totalQuiz);
    }

    /**
     * Copies each getter of the response. Only a ParseException from the date is caught, and
     * createdDate then stays null.
     */
    public QuizCategory(GetQuizCategoryResponse topicInfo) {
        this.id = topicInfo.getId();
        this.organization = topicInfo.getOrganization();
        this.name = topicInfo.getName();
        this.imageUrl = topicInfo.getImagePicUrl();
        this.totalQuiz = topicInfo.getTotalQuiz();
        try {
            this.createdDate = mDateTimeFormat.parse(topicInfo.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
