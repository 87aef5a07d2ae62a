/*
 * Holds a poll question with its list of OptionsDatum answers, as decoded from JSON. It moves
 * between components by serialization or as a Parcel. Parcelling writes the question and then the
 * options list, and the Parcel constructor reads them in that order.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PollData implements Serializable, Parcelable {

    @SerializedName("question")
    @Expose
    public String question;
    @SerializedName("options_data")
    @Expose
    public List<OptionsDatum> optionsData = null;
    public final static long serialVersionUID = 6784321944952154213L;

    public PollData(){
    }

    public List<OptionsDatum> getOptionsData() {
        return optionsData;
    }

    public String getQuestion() {
        return question;
    }

    public void setOptionsData(List<OptionsDatum> optionsData) {
        this.optionsData = optionsData;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(question);
        // OptionsDatum implements Serializable but not Parcelable, so writeValue stores each
        // option by Java serialization, which includes userSelect and userAnswer.
        dest.writeList(optionsData);
    }

    public PollData(Parcel in) {
        this.question = (String) in.readValue(String.class.getClassLoader());
        // readList fills a new ArrayList in place; a list that was null when written comes back
        // empty.
        this.optionsData = new ArrayList<OptionsDatum>();
        in.readList(this.optionsData, OptionsDatum.class.getClassLoader());
    }

    public static final Parcelable.Creator<PollData> CREATOR = new Parcelable.Creator<PollData>() {
        @Override
        public PollData createFromParcel(Parcel source) {
            return new PollData(source);
        }

        @Override
        public PollData[] newArray(int size) {
            return new PollData[size];
        }
    };
}
