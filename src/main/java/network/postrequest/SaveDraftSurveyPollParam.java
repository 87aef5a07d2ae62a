/*
 * Builds the body for saving a survey or poll draft from a SurveyPolling. setupParam copies its
 * name, dates, type, audience restrictions, topics and optional currency. It converts each
 * question through the inner Question class, which copies answer options only for choice-type
 * questions.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bean.QuestionOption;
import bean.SurveyPolling;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SaveDraftSurveyPollParam extends ParamMaster {
    public String name, start, end;
    public Integer type;
    public List<Integer> restriction_by_user_age;
    public List<Integer> restriction_by_user_department;
    public Integer restriction_by_user_status;
    public Integer restriction_by_user_gender;
    public Long currency;
    public List<Integer> topics;
    public List<Question> questions;

    /**
     * Each list is recreated here, so calling this again replaces the lists rather than appending
     * to them. It must run before the fields are read, since they start null.
     */
    public void setupParam(SurveyPolling surveyPolling, boolean addCurrency) {
        // Dates go out as yyyy-MM-dd, e.g. 2024-03-05, in ASCII digits whatever the device's locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" , Locale.US);
        restriction_by_user_age = new ArrayList<>();
        restriction_by_user_department = new ArrayList<>();
        topics = new ArrayList<>();
        questions = new ArrayList<>();

        name = surveyPolling.name;
        start = sdf.format(surveyPolling.startDate);
        end = sdf.format(surveyPolling.endDate);
        type = surveyPolling.type;
        // The age restriction becomes a two-element list, start then end, so ages 18 to 30 give
        // [18, 30].
        restriction_by_user_age.add(surveyPolling.startAgeRestriction);
        restriction_by_user_age.add(surveyPolling.endAgeRestriction);
        restriction_by_user_department.addAll(surveyPolling.departmentRestriction);
        restriction_by_user_status = surveyPolling.statusRestriction;
        restriction_by_user_gender = surveyPolling.genderRestriction;
        topics.addAll(surveyPolling.topics);

        for (bean.Question question : surveyPolling.questions) {
            Question question1 = new Question();
            question1.setParam(question);
            questions.add(question1);
        }

        // With addCurrency false, the field keeps its previous value, which is null unless an
        // earlier call set it.
        if (addCurrency)
            currency = surveyPolling.currencyType;
    }

    /**
     * Question type codes that Question.setParam compares against bean.Question.type.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SELECT_ONE_OR_MORE = 1;
    public static final int TYPE_YES_NO = 2;
    public static final int TYPE_MULTIPLE_CHOICE = 3;
    public static final int TYPE_MULTIPLE_CHOICE_WITH_OTHER = 4;

    /**
     * This is a non-static inner class, so each instance is tied to the SaveDraftSurveyPollParam
     * that created it.
     */
    public class Question {
        public Integer id;
        public String title;
        public Integer type;
        public List<Options> options;

        public void setParam(bean.Question question) {
            options = new ArrayList<>();

            id = question.id;
            title = question.title;
            type = question.type;

            // Only select-one-or-more and the two multiple-choice types carry options. Text and
            // yes/no questions keep an empty options list, not null.
            if (question.type == TYPE_SELECT_ONE_OR_MORE || question.type == TYPE_MULTIPLE_CHOICE || question.type == TYPE_MULTIPLE_CHOICE_WITH_OTHER) {
                for (QuestionOption option : question.options) {
                    options.add(new SaveDraftSurveyPollParam.Options(option.option));
                }
            }
        }
    }

    /**
     * Wraps one option string, so each option becomes an object with a single option field.
     */
    public class Options {
        public String option;

        public Options(String option) {
            this.option = option;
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
