/*
 * Holds one question entry that Gson fills through the SerializedName keys; Expose marks which
 * fields take part when a Gson instance is set to honour that annotation. userAnswer has no
 * annotation and is not parcelled, so it is the empty string after createFromParcel. The accessors
 * only read and replace fields. Parcel writing uses writeValue and writeList, which tag each value
 * so nulls survive, and the Parcel constructor must read them back in the same order.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuizDatum implements Parcelable {
    @SerializedName("question_type")
    @Expose
    public String questionType;
    @SerializedName("question")
    @Expose
    public String question;
    @SerializedName("options")
    @Expose
    public String options;
    @SerializedName("options_type")
    @Expose
    public String optionsType;
    @SerializedName("options_data")
    @Expose
    public List<OptionsDatum> optionsData = new ArrayList<>();
    @SerializedName("answer")
    @Expose
    public String answer;
    public String userAnswer = "";

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptionsType() {
        return optionsType;
    }

    public void setOptionsType(String optionsType) {
        this.optionsType = optionsType;
    }

    public List<OptionsDatum> getOptionsData() {
        return optionsData;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show
     * here.
     */
    public void setOptionsData(List<OptionsDatum> optionsData) {
        this.optionsData = optionsData;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String answer) {
        this.userAnswer = answer;
    }

    public QuizDatum() {
    }

    /**
     * Each cast matches a writeValue of a String or null in writeToParcel, and the reads follow
     * the same order.
     */
    public QuizDatum(Parcel in) {
        this.questionType = (String) in.readValue(String.class.getClassLoader());
        this.question = (String) in.readValue(String.class.getClassLoader());
        this.options = (String) in.readValue(String.class.getClassLoader());
        this.optionsType = (String) in.readValue(String.class.getClassLoader());
        // Appends into the initializer's empty list.
        in.readList(this.optionsData, OptionsDatum.class.getClassLoader());
        this.answer = (String) in.readValue(String.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the order here is the contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionType);
        dest.writeValue(question);
        dest.writeValue(options);
        dest.writeValue(optionsType);
        dest.writeList(optionsData);
        dest.writeValue(answer);
    }

    public static final Parcelable.Creator<QuizDatum> CREATOR = new Parcelable.Creator<QuizDatum>() {
        @Override
        public QuizDatum createFromParcel(Parcel in) {
            return new QuizDatum(in);
        }

        @Override
        public QuizDatum[] newArray(int size) {
            return new QuizDatum[size];
        }

    };
}
