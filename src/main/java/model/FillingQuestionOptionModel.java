/*
 * Pairs an option's text with a flag for whether the user picked it; both fields are public and
 * can change.
 */
package model;

/**
 * One answer option of a question being filled in, with whether the user picked it.
 */
public class FillingQuestionOptionModel {
    public String option;
    public boolean selected;

    public FillingQuestionOptionModel(String option, boolean selected) {
        this.option = option;
        this.selected = selected;
    }

    public String getOption() {
        return option;
    }
}
