/*
 * One option of a question; the text and correctness are fixed at construction, and selected
 * starts false and changes through its setter.
 */
package model;

/**
 * One option of a question: its text, whether it is the correct answer of a quiz question, and
 * whether it is currently selected.
 */
public class QuestionOptionsModel {
    public String option;
    public boolean correctAnswer;
    public boolean selected;

    public QuestionOptionsModel(String option, boolean correctAnswer) {
        this.option = option;
        this.correctAnswer = correctAnswer;
    }

    public String getOption() {
        return option;
    }

    /**
     * Only meaningful for quiz questions; survey and poll options may carry false.
     */
    public boolean isCorrectAnswer() {
        return correctAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
