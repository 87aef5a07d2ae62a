/*
 * Represents one answer option of a poll: its text, whether it is correct and a slug, all from
 * JSON. Two more fields, userSelect and userAnswer, record the user's choice on the device.
 * PollData keeps a list of these. writeToParcel and the Parcel constructor handle only text,
 * correct and slug, while Java serialization covers every non-transient field, including the
 * user's choice.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionsDatum implements Serializable {

    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("correct")
    @Expose
    public Boolean correct = false;
    @SerializedName("slug")
    @Expose
    public String slug;

    public Boolean userSelect = false;
    public String userAnswer = "";


    public OptionsDatum(){
    }

    public Boolean getCorrect() {
        return correct;
    }

    public String getSlug() {
        return slug;
    }

    public String getText() {
        return text;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public Boolean getUserSelect() {
        return userSelect;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setUserSelect(Boolean userSelect) {
        this.userSelect = userSelect;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the three server-supplied values, in the order text, correct, slug, which the
     * Parcel constructor reads back in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(correct);
        dest.writeValue(slug);
    }

    /**
     * Fields not read here keep their initializers, so a rebuilt option has userSelect false and
     * an empty userAnswer.
     */
    public OptionsDatum(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.correct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.slug = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<OptionsDatum> CREATOR = new Parcelable.Creator<OptionsDatum>() {
        public OptionsDatum createFromParcel(Parcel source) {
            return new OptionsDatum(source);
        }

        public OptionsDatum[] newArray(int size) {
            return new OptionsDatum[size];
        }
    };
}
