/*
 * Shapes a quiz for the server along three paths. setupParam copies a stored Quiz, the second
 * constructor reads form models (restrictions, calendars, selected chips), and the third takes
 * ready-made strings and lists. Each path fills the same public fields, and questions become
 * nested Question objects whose QuestionOptions carry a correctness flag. Dates end up as
 * yyyy-MM-dd strings. requestParams and header return null, so getFormParams throws and getHeader
 * yields the default header.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bean.Quiz;
import bean.QuizOption;
import bean.QuizQuestion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.ChipModel;
import model.QuestionModel;
import model.QuestionOptionsModel;
import model.RestrictionModel;

public class CreateQuizParam extends ParamMaster {

    public String name;
    public String start;
    public String end;
    /**
     * Both constructors set this to 2, while setupParam copies quiz.type instead.
     */
    public int type;
    public int restriction_by_user_status;
    public int restriction_by_user_gender;
    /**
     * Holds the age range as a list. setupParam fills it as start then end, so bounds 18 and 35
     * give [18, 35].
     */
    public List<Integer> restriction_by_user_age;
    public List<Integer> restriction_by_user_department;
    public long points_quiz;
    public long currency;
    public int quiz_category;
    public List<Integer> topics;
    public List<Question> questions;

    /**
     * Leaves every field unset and every list null, so setupParam must run before the object is
     * used.
     */
    public CreateQuizParam() {
    }

    public void setupParam(Quiz quiz){
        // SimpleDateFormat formats in the device's default time zone, so an instant near midnight
        // may print as a different day than it would in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.questions = new ArrayList<>();
        this.restriction_by_user_age = new ArrayList<>();
        this.restriction_by_user_department = new ArrayList<>();
        this.topics = new ArrayList<>();
        this.name = quiz.name;
        this.start = sdf.format(quiz.startDate);
        this.end = sdf.format(quiz.endDate);
        this.type = quiz.type;
        this.restriction_by_user_age.add(quiz.startAgeRestriction);
        this.restriction_by_user_age.add(quiz.endAgeRestriction);
        this.restriction_by_user_department.addAll(quiz.departmentRestriction);
        this.restriction_by_user_status = quiz.statusRestriction;
        this.restriction_by_user_gender = quiz.genderRestriction;
        this.topics.addAll(quiz.topics);
        // With no topics, quiz_category stays 0, the int default.
        if (quiz.topics.size() > 0)
            this.quiz_category = quiz.topics.get(0);
        this.points_quiz = quiz.quizPoints;
        for (QuizQuestion question: quiz.questions){
            Question newQuestion = new Question();
            newQuestion.setupParam(question);
            this.questions.add(newQuestion);
        }
        this.currency = quiz.quizRewardType;
    }

    /**
     * Every quiz built here has type 2, and with no selected chip quiz_category stays 0.
     */
    public CreateQuizParam(String name, String description, long points_quiz, long currency, RestrictionModel restrictionModel, Calendar startDate,
     Calendar endDate, List<ChipModel> selectedCategory, List<QuestionModel> questions) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.topics = new ArrayList<>();
        this.questions = new ArrayList<>();
        this.name = name;
        // Dates are sent as yyyy-MM-dd, for example 2024-03-05, in ASCII digits.
        this.start = sdf.format(new Date(startDate.getTimeInMillis()));
        this.end = sdf.format(new Date(endDate.getTimeInMillis()));
        this.restriction_by_user_age = restrictionModel.getAgeRestriction();
        this.restriction_by_user_department = restrictionModel.getDepartmentRestriction();
        this.restriction_by_user_status = restrictionModel.getMartialStatusRestriction();
        this.restriction_by_user_gender = restrictionModel.getGenderRestriction();
        this.type = 2;
        this.points_quiz = points_quiz;
        this.currency = currency;

        // The last selected chip wins. With chips 3, 5 and 7 where 3 and 7 are selected,
        // quiz_category ends as 7.
        for (ChipModel chip : selectedCategory){
            if (chip.isSelected())
                this.quiz_category = chip.getId();
        }

        for (QuestionModel questionModel : questions){
            Question newQuestion = new Question();
            newQuestion.setParam(questionModel);
            this.questions.add(newQuestion);
        }
    }

    /**
     * Stores the caller's age, department and topic lists by reference, so later edits to those
     * lists change this object too.
     */
    public CreateQuizParam(String name, String start, String end, String description, long points_quiz, long currency, int restriction_by_user_status,
     int restriction_by_user_gender, int quiz_category, List<Integer> restriction_by_user_age, List<Integer> restriction_by_user_department,
     List<Integer> topics, List<QuestionModel> questions) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.points_quiz = points_quiz;
        this.currency = currency;
        this.restriction_by_user_status = restriction_by_user_status;
        this.restriction_by_user_gender = restriction_by_user_gender;
        this.quiz_category = quiz_category;
        this.restriction_by_user_age = restriction_by_user_age;
        this.restriction_by_user_department = restriction_by_user_department;
        this.topics = topics;
        this.type = 2;
        this.questions = new ArrayList<>();

        for (QuestionModel question : questions){
            // Every question gets type 2 here, whatever the model's own type, unlike
            // Question.setParam, which copies getQuestionType.
            this.questions.add(new Question(question.getId(), 2, question.getQuestion(), question.getQuestionOptions()));
        }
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

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing CreateQuizParam
     * and can only be created through one.
     */
    public class Question{
        public Integer id;
        public Integer type;
        public String title;
        public List<QuestionOptions> options;

        public Question() {
        }

        public void setParam(QuestionModel questionModel){
            this.options = new ArrayList<>();
            this.id = questionModel.getId();
            this.title = questionModel.getQuestion();
            this.type = questionModel.getQuestionType();
            // When there are no options, options is still an empty list, never null.
            if (questionModel.getQuestionOptions().size() > 0){
                for (QuestionOptionsModel optionsModel : questionModel.getQuestionOptions())
                    this.options.add(new QuestionOptions(optionsModel.getOption(), optionsModel.isCorrectAnswer()));
            }
        }

        /**
         * question.options must not be null, or the for-each loop throws NullPointerException.
         */
        public void setupParam(QuizQuestion question){
            this.options = new ArrayList<>();
            this.id = question.id;
            this.type = question.type;
            this.title = question.title;
            for (QuizOption option: question.options)
                this.options.add(new QuestionOptions(option.option, option.isCorrectAnswer));
        }

        public Question(Integer id, int type, String title, List<QuestionOptionsModel> options) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.options = new ArrayList<>();
            for (QuestionOptionsModel optionsModel : options)
                this.options.add(new QuestionOptions(optionsModel.getOption(), optionsModel.isCorrectAnswer()));
        }
    }

    public class QuestionOptions {
        public String option;
        public boolean is_correct_answer;

        public QuestionOptions(String option, boolean is_correct_answer) {
            this.option = option;
            this.is_correct_answer = is_correct_answer;
        }
    }
}
