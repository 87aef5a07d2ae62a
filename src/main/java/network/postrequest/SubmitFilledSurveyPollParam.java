/*
 * Converts filled-in survey answers into a list of id/answer pairs, taking either answer beans or
 * an id-to-text map. Each setParam call replaces the list built by the previous one.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bean.QuestionAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmitFilledSurveyPollParam extends ParamMaster {
    public List<SurveyPollAnswer> answers;

    public void setParam (List<QuestionAnswer> questionAnswers) {
        answers = new ArrayList<>();

        for (QuestionAnswer questionAnswer : questionAnswers) {
            SurveyPollAnswer answer = new SurveyPollAnswer(questionAnswer.id);
            // A boolAnswer of -1 means the question has no yes/no value, so the text answer is
            // used. Any other value, such as 1, becomes the answer itself as a number.
            if (questionAnswer.boolAnswer == -1) {
                answer.setAnswer(questionAnswer.answer);
            } else {
                answer.setAnswer(questionAnswer.boolAnswer);
            }

            answers.add(answer);
        }
    }

    public void setParam (Map<Integer, String> hashMap) {
        answers = new ArrayList<>();

        // Answer order follows the map's iteration order, so a HashMap gives no fixed order.
        for (Map.Entry<Integer, String> integerStringEntry : hashMap.entrySet()) {
            answers.add(new SubmitFilledSurveyPollParam.SurveyPollAnswer(integerStringEntry.getKey(), integerStringEntry.getValue()));
        }
    }

    public static class SurveyPollAnswer {
        public int id;
        /**
         * Declared as Object so that it can hold either text or a number.
         */
        public Object answer;

        public SurveyPollAnswer(int id) {
            this.id = id;
        }

        public SurveyPollAnswer(int id, Object answer) {
            this.id = id;
            this.answer = answer;
        }

        public void setAnswer(Object answer) {
            this.answer = answer;
        }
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
}
