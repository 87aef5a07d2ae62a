/*
 * The working question list lives in a fragment-scoped QuestionCreationViewModel that is seeded
 * once from the list given to newInstance, so it outlives the view. Each Add parses and validates
 * the three inputs, has the view model prepare a new question, fills in its text and options,
 * appends it and redraws the list as plain TextViews. Save passes a copy of the list to the
 * activity-scoped CreateQuizViewModel and sets its destination to 0.
 */
package fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.QuestionModel;
import model.QuestionOptionsModel;

import viewmodel.CreateQuizViewModel;
import viewmodel.QuestionCreationViewModel;

/**
 * Adds questions to the quiz being created: a question text, its options one per line and the
 * number of the correct option. QuestionCreationViewModel turns the creation type into the type
 * of each new question. Save hands the list to the activity's CreateQuizViewModel and goes
 * back to the quiz menu.
 */
public class AddQuestionFragment extends Fragment {

    /**
     * Set only by newInstance and not kept in arguments, so an instance the system recreates
     * starts with this empty list and creationType 0.
     */
    private List<QuestionModel> questions = new ArrayList<>();
    private int creationType;

    private LinearLayout questionListView;
    private EditText titleInput;
    private EditText optionsInput;
    private EditText correctInput;

    private CreateQuizViewModel viewModel;
    private QuestionCreationViewModel questionViewModel;

    public AddQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * @param questions    the questions added so far, or null when there are none yet
     * @param creationType the creation type (QuestionCreationViewModel) that gives each new question its type
     */
    public static AddQuestionFragment newInstance(List<QuestionModel> questions, int creationType) {
        AddQuestionFragment fragment = new AddQuestionFragment();
        if (questions != null) {
            // Copied so later changes to the caller's list don't reach this fragment.
            fragment.questions = new ArrayList<>(questions);
        }
        fragment.creationType = creationType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_question, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(CreateQuizViewModel.class);
        // Scoped to this fragment, unlike viewModel, which is shared through the activity.
        questionViewModel = new ViewModelProvider(this).get(QuestionCreationViewModel.class);
        // Seeding only while the list is empty keeps questions added before the view was
        // recreated.
        if (questionViewModel.getQuestionList().isEmpty()) {
            questionViewModel.init(questions, creationType);
        }

        questionListView = view.findViewById(R.id.llAddQuestionList);
        titleInput = view.findViewById(R.id.etAddQuestionTitle);
        optionsInput = view.findViewById(R.id.etAddQuestionOptions);
        correctInput = view.findViewById(R.id.etAddQuestionCorrect);
        Button addButton = view.findViewById(R.id.btnAddQuestionAdd);
        Button saveButton = view.findViewById(R.id.btnAddQuestionSave);

        addButton.setOnClickListener(v -> addQuestion());
        saveButton.setOnClickListener(v -> saveQuestions());

        showQuestions();
    }

    private void addQuestion() {
        String title = titleInput.getText().toString().trim();
        List<String> options = new ArrayList<>();
        // Each line is trimmed and blank lines are dropped, so the lines " Yes", an empty line and
        // "No " give the two options Yes and No.
        for (String line : optionsInput.getText().toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                options.add(line.trim());
            }
        }
        String correctText = correctInput.getText().toString().trim();
        // Empty or non-digit text such as "b" or "-1" becomes 0, which the range check below
        // rejects.
        int correct = TextUtils.isDigitsOnly(correctText) && !correctText.isEmpty() ? Integer.parseInt(correctText) : 0;

        // The checks run title, options, then correct answer, and stop at the first failure, so
        // only one field shows an error and nothing is added until all three pass.
        if (title.isEmpty()) {
            titleInput.setError(getString(R.string.add_question_title_required));
            return;
        }
        if (options.size() < 2) {
            optionsInput.setError(getString(R.string.add_question_options_required));
            return;
        }
        // correct is 1-based: with three options only 1 to 3 pass, and the option count is put
        // into the error message.
        if (correct < 1 || correct > options.size()) {
            correctInput.setError(getString(R.string.add_question_correct_required, options.size()));
            return;
        }

        // The view model prepares the new question in getNewQuestionMutable; it is read back and
        // filled here, clearing any options it already holds first.
        questionViewModel.addQuestion();
        QuestionModel question = questionViewModel.getNewQuestionMutable().getValue();
        question.question = title;
        question.getQuestionOptions().clear();
        for (int i = 0; i < options.size(); i++) {
            // The 1-based answer maps to index correct - 1, so exactly one option is marked
            // correct; for example, answer 2 marks the second option.
            question.addOption(new QuestionOptionsModel(options.get(i), i == correct - 1));
        }
        // The question is added straight to the list the view model returns, and nothing is
        // observed, so the list is redrawn by hand below.
        questionViewModel.getQuestionList().add(question);

        // The inputs are cleared only after a successful add.
        titleInput.setText("");
        optionsInput.setText("");
        correctInput.setText("");
        showQuestions();
    }

    private void saveQuestions() {
        // With nothing to save, the error goes on the title field because the list has no input of
        // its own.
        if (questionViewModel.getQuestionList().isEmpty()) {
            titleInput.setError(getString(R.string.add_question_validation_empty_text));
            return;
        }
        // A copy is passed, so later adds here don't change what CreateQuizViewModel holds.
        viewModel.updateQuestion(new ArrayList<>(questionViewModel.getQuestionList()));
        viewModel.setDestination(0);
    }

    private void showQuestions() {
        // The whole list is rebuilt on each call, one TextView per question.
        questionListView.removeAllViews();
        List<QuestionModel> questions = questionViewModel.getQuestionList();
        for (int i = 0; i < questions.size(); i++) {
            QuestionModel question = questions.get(i);
            StringBuilder text = new StringBuilder();
            // For example, question 1 with a correct option A and option B reads "1. " plus its
            // text, then an indented line with a check mark before A and one with "- " before B.
            text.append(i + 1).append(". ").append(question.getQuestion());
            for (QuestionOptionsModel option : question.getQuestionOptions()) {
                text.append("\n    ").append(option.isCorrectAnswer() ? "\u2713 " : "- ").append(option.getOption());
            }
            TextView row = new TextView(requireContext());
            row.setText(text);
            // setPadding takes pixels, not dp.
            row.setPadding(0, 8, 0, 8);
            questionListView.addView(row);
        }
    }
}
