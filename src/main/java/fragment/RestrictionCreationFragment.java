/*
 * The fragment-scoped RestrictionViewModel is seeded once from the restriction passed in. Its
 * LiveData feeds the three chip groups, the two age labels and the slider thumbs, and every slider
 * move is sent back as the new age range. The four loads start last, after all observers are
 * attached. Save reads the current widgets through saveRestriction and passes the result to the
 * activity-scoped CreateQuizViewModel.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import customview.ChipMenuItem;
import customview.RangeSeekbarMenuItem;

import model.RestrictionModel;

import viewmodel.CreateQuizViewModel;
import viewmodel.RestrictionViewModel;

/**
 * Chooses who may take the quiz: gender, marital status, departments and an age range, seeded
 * from the restriction already set. Save hands the new restriction to the activity's
 * CreateQuizViewModel and goes back to the quiz menu.
 */
public class RestrictionCreationFragment extends Fragment {

    /**
     * Kept in a field, not in arguments, so only the instance made by newInstance carries it.
     */
    private RestrictionModel restriction;

    private ChipMenuItem genderChips;
    private ChipMenuItem statusChips;
    private ChipMenuItem departmentChips;
    private RangeSeekbarMenuItem ageSlider;
    private TextView ageLowView;
    private TextView ageHighView;

    private RestrictionViewModel restrictionViewModel;
    private CreateQuizViewModel createQuizViewModel;
    /**
     * Stops init from running again when the view is created a second time on the same instance,
     * which would overwrite the choices already made.
     */
    private boolean restrictionInitialised;

    public RestrictionCreationFragment() {
        // Required empty public constructor
    }

    /**
     * @param restriction the restriction set so far, or null for the defaults
     */
    public static RestrictionCreationFragment newInstance(RestrictionModel restriction) {
        RestrictionCreationFragment fragment = new RestrictionCreationFragment();
        fragment.restriction = restriction;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restriction_creation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        genderChips = view.findViewById(R.id.cmiRestrictionGender);
        statusChips = view.findViewById(R.id.cmiRestrictionStatus);
        departmentChips = view.findViewById(R.id.cmiRestrictionDepartment);
        ageSlider = view.findViewById(R.id.rsmiRestrictionAge);
        ageLowView = view.findViewById(R.id.tvRestrictionAgeLow);
        ageHighView = view.findViewById(R.id.tvRestrictionAgeHigh);
        Button saveButton = view.findViewById(R.id.btnRestrictionSave);

        createQuizViewModel = new ViewModelProvider(requireActivity()).get(CreateQuizViewModel.class);
        restrictionViewModel = new ViewModelProvider(this).get(RestrictionViewModel.class);
        // init is skipped on a restored instance, where restriction is null anyway since it isn't
        // in the arguments.
        if (savedInstanceState == null && !restrictionInitialised) {
            restrictionViewModel.init(restriction);
            restrictionInitialised = true;
        }

        restrictionViewModel.getGenderChipMutable().observe(getViewLifecycleOwner(),
                options -> genderChips.setChips(options, requireContext()));
        restrictionViewModel.getStatusChipMutable().observe(getViewLifecycleOwner(),
                options -> statusChips.setChips(options, requireContext()));
        restrictionViewModel.getOrganizationDeptMutable().observe(getViewLifecycleOwner(),
                options -> departmentChips.setChips(options, requireContext()));
        restrictionViewModel.getAgeLowLimitMutable().observe(getViewLifecycleOwner(), ageLowView::setText);
        restrictionViewModel.getAgeHighLimitMutable().observe(getViewLifecycleOwner(), ageHighView::setText);
        // limits holds the low bound at index 0 and the high bound at index 1.
        restrictionViewModel.getAgeSliderLimitMutable().observe(getViewLifecycleOwner(),
                limits -> ageSlider.setValues((float) limits.get(0), (float) limits.get(1)));

        // fromUser is ignored, so any reported change sends both current bounds to
        // updateAgeRestriction and the labels update through their observers.
        ageSlider.addOnChangeListener((slider, value, fromUser) ->
                restrictionViewModel.updateAgeRestriction(ageSlider.getLowBoundValue(), ageSlider.getHighBoundValue()));

        saveButton.setOnClickListener(v -> {
            // The department list must have arrived before the summary can be built.
            if (restrictionViewModel.getOrganizationDeptMutable().getValue() == null) {
                return;
            }
            // saveRestriction is given the widgets themselves, so it uses what is on screen rather
            // than the LiveData values.
            RestrictionModel newRestriction = restrictionViewModel.saveRestriction(genderChips, statusChips, ageSlider, departmentChips);
            createQuizViewModel.updateRestriction(newRestriction);
            createQuizViewModel.setDestination(0);
        });

        // These run after the observers above are attached, so the first values they produce reach
        // the views.
        restrictionViewModel.getGenderRestriction();
        restrictionViewModel.getStatusRestriction();
        restrictionViewModel.setAgeRestrictionBar();
        restrictionViewModel.getOrganizationDept();
    }
}
