/*
 * Wraps a user's quiz answers as a list of Answer pairs (question id, answer text), built in the
 * constructor from QuizAnswer beans. The class implements Parcelable, but writeToParcel writes
 * nothing and the Parcel constructor reads nothing. requestParams and header return null, so
 * ParamMaster.getHeader falls back to the default header.
 */
package network.postrequest;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bean.QuizAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetQuizResultParam extends ParamMaster implements Parcelable {

    public List<Answer> answers;

    public GetQuizResultParam(List<QuizAnswer> userAnswers) {
        this.answers = new ArrayList<>();
        // Keeps the input order. An empty list gives an empty answers list, and a null list throws
        // NullPointerException.
        for (QuizAnswer quizAnswer : userAnswers){
            this.answers.add(new Answer(quizAnswer.id, quizAnswer.answer));
        }
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

    public class Answer{
        public int id;
        public String answer;

        public Answer(int questionId, String answer) {
            this.id = questionId;
            this.answer = answer;
        }
    }

    /**
     * Leaves answers null, so an instance rebuilt from a Parcel holds no answers until setAnswers
     * is called.
     */
    public GetQuizResultParam(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * This is the standard Parcelable factory, and createFromParcel goes through the Parcel
     * constructor above.
     */
    public static final Creator<GetQuizResultParam> CREATOR = new Creator<GetQuizResultParam>() {
        @Override
        public GetQuizResultParam createFromParcel(Parcel in) {
            return new GetQuizResultParam(in);
        }

        @Override
        public GetQuizResultParam[] newArray(int size) {
            return new GetQuizResultParam[size];
        }
    };
}
