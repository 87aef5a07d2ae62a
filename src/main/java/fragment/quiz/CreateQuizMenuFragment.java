/*
 * Renders the quiz-creation menu, keeps its rows in sync with an activity-scoped
 * CreateQuizViewModel, and sends user choices back into that view model. onViewCreated must call
 * bindViews, then observeViewModel, then setupListeners: the observers and handlers use the bound
 * views, and the handlers call viewModel, which observeViewModel assigns. The restriction and
 * question rows only set a numeric destination on the view model, and submit passes the typed
 * title and the selected chips to it. The date pickers return year, month and day through the view
 * model, and its LiveData then rewrites the row labels.
 */
package fragment.quiz;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.root.skor.R;

import customview.BasicMenuItem;
import customview.ChipMenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import model.ChipModel;
import model.CurrencyModel;
import model.QuestionModel;
import model.RestrictionModel;

import viewmodel.CreateQuizViewModel;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class CreateQuizMenuFragment extends Fragment {

    /**
     * Holds the layout inflated in onCreateView so that bindViews can look up its children after
     * the view is created.
     */
    private View rootView;
    private ChipMenuItem categoryItem;
    private BasicMenuItem restrictionItem;
    private BasicMenuItem startDateItem;
    private BasicMenuItem endDateItem;
    private BasicMenuItem rewardsItem;
    private BasicMenuItem questionsItem;
    private Button submitButton;

    private EditText titleEditText;

    /**
     * Obtained from the activity's ViewModelProvider, so its state outlives this fragment's view
     * and can be shared with other fragments of the same activity.
     */
    private CreateQuizViewModel viewModel;

    /**
     * Built once in setupListeners and passed to every start-date picker dialog, so each chosen
     * date goes through viewModel.updateStartDate.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    public CreateQuizMenuFragment(){

    }

    /**
     * Requires bindViews and observeViewModel to have run first, because every handler here reads
     * a bound view or viewModel.
     */
    private void setupListeners(){
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker reports a zero-based month, the same convention as Calendar.MONTH,
                // and it is passed to the view model unchanged.
                viewModel.updateStartDate(year, month, dayOfMonth);
            }
        };

        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                viewModel.updateEndDate(year, month, dayOfMonth);
            }
        };

        restrictionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // destination 1: restriction selection
                viewModel.setDestination(1);
            }
        });

        startDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( getContext() == null){
                    return;
                }

                // The dialog opens on the stored start date, or on today if none is set, but the
                // minimum is always the current time, so past days cannot be picked.
                Calendar now = Calendar.getInstance();
                Calendar initial = viewModel.getStartDate().getValue();
                if(initial == null){
                    initial = Calendar.getInstance();
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), startDateListener, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(now.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        endDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext() == null){
                    return;
                }

                // The view model derives the end-date anchor; a null anchor means no start date
                // exists yet, so an alert is shown in place of a picker.
                Calendar min = viewModel.getEndDateInitialCalendar();
                if(min == null){
                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(getContext())
                            .setMessage("Please set start date")
                            .setPositiveButton("Ok",null)
                            .create();

                    alertDialog.show();
                }else{
                    // The anchor is both the day the picker opens on and the earliest day it
                    // allows, so the end date cannot fall before it.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), endDateListener, min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMinDate(min.getTimeInMillis());

                    datePickerDialog.show();
                }
            }
        });

        questionsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // destination 3: question list
                viewModel.setDestination(3);
            }
        });

        rewardsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment builds no reward UI of its own; the rewards row label changes only
                // through the getRewardCurrency observer.
                viewModel.openSetRewardDialog();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the title text exactly as typed, along with the current chip selection;
                // any result of the check reaches this screen only through the view model.
                viewModel.submitQuizVerification(
                        titleEditText.getText().toString(),
                        categoryItem.getSelectedOptions());
            }
        });
    }

    private void bindViews(){
        categoryItem = rootView.findViewById(R.id.cmiCreatedQuizCategory);
        restrictionItem = rootView.findViewById(R.id.bmiCreateQuizMenuRestriction);
        startDateItem = rootView.findViewById(R.id.bmiCreateQuizMenuStartDate);
        endDateItem = rootView.findViewById(R.id.bmiCreateQuizMenuEndDate);
        rewardsItem = rootView.findViewById(R.id.bmiCreateQuizRewards);
        questionsItem = rootView.findViewById(R.id.bmiCreateQuizMenuQuestions);
        submitButton = rootView.findViewById(R.id.btnCreateQuizMenuSubmit);
        titleEditText = rootView.findViewById(R.id.etCreateQuizTitle);
    }

    private void observeViewModel(){
        // Each observer is bound to getViewLifecycleOwner, so it is removed when the view is
        // destroyed and is not doubled when the view is created again.
        viewModel = new ViewModelProvider(requireActivity()).get(CreateQuizViewModel.class);

        viewModel.getRestrictionMutable().observe(getViewLifecycleOwner(), new Observer<RestrictionModel>() {
            @Override
            public void onChanged(RestrictionModel restrictionModel) {
                restrictionItem.setSelection(restrictionModel.getRestrictionLabel());
            }
        });

        viewModel.getStartDate().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                // Formats as two-digit day, two-digit month and four-digit year separated by
                // dashes, using the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                startDateItem.setSelection(sdf.format(calendar.getTime()));
            }
        });

        viewModel.getEndDate().observe(getViewLifecycleOwner(), new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                // A null end date puts the hint back on the row in place of a formatted date.
                if(calendar != null){
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    endDateItem.setSelection(sdf.format(calendar.getTime()));
                }else{
                    endDateItem.setHint("Set end date");
                }
            }
        });

        viewModel.getQuizCategoryMutable().observe(getViewLifecycleOwner(), new Observer<List<ChipModel>>() {
            @Override
            public void onChanged(List<ChipModel> optionList) {
                // Building chips needs a Context, so an update that arrives while the fragment is
                // detached is skipped.
                if(getContext() != null){
                    categoryItem.setChips(optionList, getContext());
                }
            }
        });

        viewModel.getQuestionListMutable().observe(getViewLifecycleOwner(), new Observer<List<QuestionModel>>() {
            @Override
            public void onChanged(List<QuestionModel> questionModels) {
                // The label is the list size followed by a word; for example, three questions
                // display as "3 Questions".
                questionsItem.setSelection(questionModels.size() + " Questions");
            }
        });

        viewModel.getRewardCurrency().observe(getViewLifecycleOwner(), new Observer<CurrencyModel>() {
            @Override
            public void onChanged(CurrencyModel currencyModel) {
                // The label joins the reward amount and the selected currency's name with a single
                // space.
                rewardsItem.setSelection(currencyModel.getRewardAmount() + " " + currencyModel.getCurrencySelection().getName());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_quiz_menu, container, false);

        return rootView;
    }

    @Override
    public void onPause() {
        // Stores the current chip selection in the view model before the view can be torn down, so
        // the selection is kept in the shared state.
        viewModel.updateSelectedCategories(categoryItem.getSelectedOptions());
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        observeViewModel();
        setupListeners();
        // Runs last, so the category chip observer and the click handlers are already in place
        // when options are requested.
        viewModel.getCategoryOptions();
    }
}
