package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A survey, poll or quiz question with its options and the answer being given. Question types: 0
 * text, 1 multiple choice, 2 yes/no, 3 select one or more, 4 multiple choice with other.
 */
public class QuestionModel {
    public Integer id;
    public String question;
    public int questionType;
    public List<QuestionOptionsModel> questionOptions;
    public String questionTextValue;
    public String otherMultiChoiceTextValue;
    // Index of the option picked last in a single-choice question; -1 while none is picked.
    public int lastSelected = -1;

    public QuestionModel(Integer id, String question, int questionType) {
        this.id = id;
        this.question = question;
        this.questionType = questionType;
        this.questionOptions = new ArrayList<>();
    }

    public void addOption(QuestionOptionsModel option) {
        questionOptions.add(option);
    }

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionType() {
        return questionType;
    }

    public List<QuestionOptionsModel> getQuestionOptions() {
        return questionOptions;
    }

    public String getQuestionTextValue() {
        return questionTextValue;
    }

    public void setQuestionTextValue(String questionTextValue) {
        this.questionTextValue = questionTextValue;
    }

    public String getOtherMultiChoiceTextValue() {
        return otherMultiChoiceTextValue;
    }

    public int getLastSelected() {
        return lastSelected;
    }
}
