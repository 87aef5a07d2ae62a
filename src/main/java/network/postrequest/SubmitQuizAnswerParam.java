/*
 * Collects quiz answers as answer/id pairs and lets the whole set pass between Android components
 * as a Parcelable. In both the outer class and Answer, the Parcel constructor must read fields in
 * exactly the order writeToParcel wrote them.
 */
package network.postrequest;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmitQuizAnswerParam extends ParamMaster implements Parcelable {

    public List<Answer> answers;

    public SubmitQuizAnswerParam() {
        answers = new ArrayList<>();
    }

    /**
     * The int id widens to the long stored in Answer. The Answer constructor takes the answer text
     * first and the id second.
     */
    public void addAnswer(int id, String answer) {
        answers.add(new Answer(answer, id));
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through Answer.writeToParcel. A null list is written as null and
        // read back as null.
        dest.writeTypedList(answers);
    }

    public SubmitQuizAnswerParam(Parcel in) {
        // Rebuilds the list with Answer.CREATOR, matching the writeTypedList call above.
        answers = in.createTypedArrayList(Answer.CREATOR);
    }

    public static final Creator<SubmitQuizAnswerParam> CREATOR = new Creator<SubmitQuizAnswerParam>() {
        @Override
        public SubmitQuizAnswerParam createFromParcel(Parcel in) {
            return new SubmitQuizAnswerParam(in);
        }

        @Override
        public SubmitQuizAnswerParam[] newArray(int size) {
            return new SubmitQuizAnswerParam[size];
        }
    };

    public static class Answer implements Parcelable {
        public String answer;
        public long id;

        public Answer(String answer, long id) {
            this.answer = answer;
            this.id = id;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The string is written first, then the id. The Answer(Parcel) constructor reads in
            // this same order, and swapping either side would corrupt both values.
            dest.writeString(answer);
            dest.writeLong(id);
        }

        public Answer(Parcel in) {
            answer = in.readString();
            id = in.readLong();
        }

        public static final Creator<Answer> CREATOR = new Creator<Answer>() {
            @Override
            public Answer createFromParcel(Parcel in) {
                return new Answer(in);
            }

            @Override
            public Answer[] newArray(int size) {
                return new Answer[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents are reported.
            return 0;
        }
    }
}
