/*
 * One option converts both ways: to and from JSON through the constructor and toJSONObject, and to
 * and from a Parcel through writeToParcel and the Parcel constructor. A missing "option" leaves
 * the empty string, and a missing or JSON-null "is_correct_answer" leaves false.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One quiz answer option: its text and whether it is the correct answer. JSON keys are "option" and
 * "is_correct_answer", as in CreateQuizParam.QuestionOptions.
 */
public class QuizOption implements Parcelable {

    public String option = "";
    public boolean isCorrectAnswer;

    public QuizOption(JSONObject object) {
        try {
            if (object.has("option")) {
                this.option = object.getString("option");
            }
            // The isNull check keeps getBoolean from throwing on a JSON null, which would skip the
            // rest of the parsing.
            if (object.has("is_correct_answer") && !object.isNull("is_correct_answer")) {
                this.isCorrectAnswer = object.getBoolean("is_correct_answer");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the string, then the byte, the same order writeToParcel writes them.
     */
    public QuizOption(Parcel in) {
        this.option = in.readString();
        // Any nonzero byte means true, matching the 1/0 written below.
        this.isCorrectAnswer = in.readByte() != 0;
    }

    public static final Creator<QuizOption> CREATOR = new Creator<QuizOption>() {
        @Override
        public QuizOption createFromParcel(Parcel in) {
            return new QuizOption(in);
        }

        @Override
        public QuizOption[] newArray(int size) {
            return new QuizOption[size];
        }
    };

    /**
     * Writes the same two keys the JSON constructor reads, so parsing the result gives back an
     * equal option.
     */
    public static JSONObject toJSONObject(QuizOption option) {
        JSONObject object = new JSONObject();
        try {
            object.put("option", option.option);
            object.put("is_correct_answer", option.isCorrectAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.option);
        // Writes the boolean as a single byte, 1 or 0.
        dest.writeByte(this.isCorrectAnswer ? (byte) 1 : (byte) 0);
    }
}
