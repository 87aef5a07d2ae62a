/*
 * Converts a stored SurveyPolling into the shape sent when editing a draft. setupParam copies the
 * name, formatted dates, type, restrictions, topics and questions. Nested Question objects carry
 * option texts only for question types that offer choices, and currency is copied only for events.
 * Until setupParam runs, every field is null.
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

public class EditDraftSurveyPollParam extends ParamMaster {

    /**
     * These are question type codes that Question.setParam matches against bean.Question.type.
     * Only codes 1, 3 and 4 keep their options.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SELECT_ONE_OR_MORE = 1;
    public static final int TYPE_YES_NO = 2;
    public static final int TYPE_MULTIPLE_CHOICE = 3;
    public static final int TYPE_MULTIPLE_CHOICE_WITH_OTHER = 4;

    /**
     * setupParam never sets this, so it stays null unless it is assigned directly.
     */
    public Integer id;
    public String name;
    public String start;
    public String end;
    public Integer type;
    public Integer restriction_by_user_status;
    public Integer restriction_by_user_gender;
    public List<Integer> restriction_by_user_age;
    public List<Integer> restriction_by_user_department;
    public List<Integer> topics;
    public List<Question> questions;
    /**
     * Stays null unless setupParam runs with isEvent true.
     */
    public Long currency;

    public EditDraftSurveyPollParam() {
    }

    public void setupParam(SurveyPolling survey, boolean isEvent){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.restriction_by_user_age = new ArrayList<>();
        this.restriction_by_user_department = new ArrayList<>();
        this.topics = new ArrayList<>();
        this.questions = new ArrayList<>();
        this.name = survey.name;
        // Formatted as yyyy-MM-dd in the device's default time zone.
        this.start = sdf.format(survey.startDate);
        this.end = sdf.format(survey.endDate);
        this.type = survey.type;
        // Age bounds go in a fixed order: start, then end.
        this.restriction_by_user_age.add(survey.startAgeRestriction);
        this.restriction_by_user_age.add(survey.endAgeRestriction);
        this.restriction_by_user_department.addAll(survey.departmentRestriction);
        this.restriction_by_user_status = survey.statusRestriction;
        this.restriction_by_user_gender = survey.genderRestriction;
        this.topics.addAll(survey.topics);
        for (bean.Question question: survey.questions){
            Question newQuestion = new Question();
            newQuestion.setParam(question);
            this.questions.add(newQuestion);
        }
        if (isEvent)
            this.currency = survey.currencyType;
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

    public class Question{
        public Integer id;
        public Integer type;
        public String title;
        public List<Options> options;

        public void setParam(bean.Question question){
            this.options = new ArrayList<>();
            this.id = question.id;
            this.title = question.title;
            this.type = question.type;
            // Text (0), yes/no (2) and any unlisted code skip the loop and keep an empty options
            // list. For example, a type 3 question with options A and B yields two Options, while
            // a type 2 question yields none.
            switch (question.type){
                case TYPE_MULTIPLE_CHOICE:
                case TYPE_MULTIPLE_CHOICE_WITH_OTHER:
                case TYPE_SELECT_ONE_OR_MORE:
                    for (QuestionOption option: question.options)
                        this.options.add(new Options(option.option));
                    break;
            }
        }
    }

    /**
     * Holds only the option text, with no correctness flag, unlike the quiz options.
     */
    public class Options{
        public String option;

        public Options(String option) {
            this.option = option;
        }
    }
}
