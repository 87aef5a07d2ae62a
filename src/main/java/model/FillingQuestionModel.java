/*
 * Holds a question's text and type code with a growing list of answer options. addOption copies
 * each option text from a QuestionModel as a new option marked false, so calling it twice
 * duplicates the options.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class FillingQuestionModel {

    public String question;
    public int questionType;
    public List<FillingQuestionOptionModel> optionList;

    public FillingQuestionModel(String question, int questionType) {
        this.question = question;
        this.questionType = questionType;
        optionList = new ArrayList<>();
    }

    /**
     * Appends to the list and never clears it.
     */
    public void addOption(QuestionModel questionModel){
        for(QuestionOptionsModel questionOptionsModel:questionModel.getQuestionOptions()){
            optionList.add(new FillingQuestionOptionModel(questionOptionsModel.getOption(), false));
        }
    }

    public List<FillingQuestionOptionModel> getOptionList() {
        return optionList;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionType() {
        return questionType;
    }

}
