/*
 * Drives the creation of a list of questions. creationType, set by init, decides which question
 * kinds the user may pick. For creation types 0 and 1, addQuestion publishes a map of kind labels
 * to numeric type codes for a selection dialog. For type 2 it skips the dialog and builds a
 * question directly. generateQuestion receives a type code and publishes a new QuestionModel with
 * its starter options. questionList holds only what init supplies; questions published through
 * newQuestion are not added to it here.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.QuestionModel;
import model.QuestionOptionsModel;

public class QuestionCreationViewModel extends ViewModel {
    /**
     * Expected to be 0, 1 or 2, since addQuestion throws RuntimeException for any other value. It
     * stays 0 until init runs.
     */
    public int creationType;
    public List<QuestionModel> questionList;
    public MutableLiveData<QuestionModel> newQuestion = new MutableLiveData<>();
    /**
     * Insertion-ordered, so the dialog lists the kinds in the order they are put.
     */
    public MutableLiveData<LinkedHashMap<String, Integer>> questionTypeDialog = new MutableLiveData<>();

    public QuestionCreationViewModel() {
        questionList = new ArrayList<>();
    }

    public void addQuestion() {
        LinkedHashMap<String, Integer> dialogItems = new LinkedHashMap<>();

        switch (creationType) {
            case 0:
                dialogItems.put("Multiple choice", 1);
                dialogItems.put("Multiple choice with other", 4);
                dialogItems.put("Yes/No", 2);
                dialogItems.put("Select one or more", 3);
                dialogItems.put("Text", 0);
                questionTypeDialog.setValue(dialogItems);
                break;
            case 1:
                dialogItems.put("Multiple choice", 1);
                dialogItems.put("Yes/No", 2);
                questionTypeDialog.setValue(dialogItems);
                break;
            case 2:
                // Creation type 2 offers only one kind, so no dialog is shown and code 3 is
                // generated straight away.
                generateQuestion(3);
                break;
            default:
                throw new RuntimeException("Please provide with a viable option");
        }
    }

    public void generateQuestion(int questionType) {
        // Starts with no id and empty text. Code 0 (text) matches no case below and gets no
        // options.
        QuestionModel question = new QuestionModel(null, "", questionType);

        switch (questionType) {
            case 1:
            case 3:
            case 4:
                // Codes 1, 3 and 4 start with two blank, unselected options for the user to fill
                // in.
                question.addOption(new QuestionOptionsModel("", false));
                question.addOption(new QuestionOptionsModel("", false));
                break;
            case 2:
                question.addOption(new QuestionOptionsModel("Yes", false));
                question.addOption(new QuestionOptionsModel("No", false));
                break;
        }

        newQuestion.setValue(question);
    }

    public int getCreationType() {
        return creationType;
    }

    public LiveData<QuestionModel> getNewQuestionMutable() {
        return newQuestion;
    }

    public LiveData<LinkedHashMap<String, Integer>> getOpenQuestionTypeDialogMutable() {
        return questionTypeDialog;
    }

    public List<QuestionModel> getQuestionList() {
        return questionList;
    }

    public void init(List<QuestionModel> questionList, int creationType) {
        if (questionList != null) {
            // Copies the given questions into this ViewModel's own list, so later additions to or
            // removals from the caller's list do not show here.
            this.questionList.addAll(questionList);
        } else {
            this.questionList = new ArrayList<>();
        }

        this.creationType = creationType;
    }
}
