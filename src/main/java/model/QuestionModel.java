/*
 * Holds one question, its options in display order and the user's current answer, and converts
 * that answer for submission. Options are appended with addOption, and their order matters because
 * a yes/no question treats index 0 as yes. getAnswer reads the options' selected flags and the two
 * text values, and returns null while nothing has been answered.
 */
package model;

import android.text.TextUtils;

import bean.QuestionAnswer;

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
    /**
     * Free text for the "other" choice; getAnswer uses it only for question type 4.
     */
    public String otherMultiChoiceTextValue;
    // Index of the option picked last in a single-choice question; -1 while none is picked.
    public int lastSelected = -1;

    public QuestionModel(Integer id, String question, int questionType) {
        this.id = id;
        this.question = question;
        this.questionType = questionType;
        // Starts with an empty, changeable list, so options can be added after construction.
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

    /**
     * The answer given so far as the survey answer endpoint takes it, or null while there is none: the text
     * of a text question, 1 or 0 for the first (yes) or second (no) option of a yes/no question, else the
     * chosen options (and the other answer of type 4) joined by ", ".
     */
    public QuestionAnswer getAnswer() {
        QuestionAnswer answer = new QuestionAnswer();
        answer.id = id;
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < questionOptions.size(); i++) {
            // Every selected option adds its text, so for a yes/no question answer.answer also
            // holds the option's text, such as "No".
            if (questionOptions.get(i).isSelected()) {
                chosen.add(questionOptions.get(i).getOption());
                if (questionType == 2) {
                    // Each selected option overwrites boolAnswer, so if both were selected the
                    // later one in the list would decide.
                    answer.boolAnswer = i == 0 ? 1 : 0;
                }
            }
        }
        if (questionType == 0) {
            // Only the text counts for type 0; for example, "  hi " gives "hi", and only spaces
            // gives "".
            answer.answer = questionTextValue == null ? "" : questionTextValue.trim();
        } else {
            if (questionType == 4 && otherMultiChoiceTextValue != null && !otherMultiChoiceTextValue.trim().isEmpty()) {
                // For example, type 4 with "A" selected and other text " Tea " gives "A, Tea";
                // blank other text adds nothing.
                chosen.add(otherMultiChoiceTextValue.trim());
            }
            answer.answer = TextUtils.join(", ", chosen);
        }
        // null only when boolAnswer is still -1 and the joined answer is empty, which means no
        // selection and no text.
        return answer.boolAnswer == -1 && answer.answer.isEmpty() ? null : answer;
    }
}
