/*
 * Holds the state of a restriction editor: gender, marital status, department and age range
 * options, each published as LiveData and pre-selected from a RestrictionModel passed to init, or
 * from defaults when none was given. init has to run before the get and set methods for the
 * existing restriction to be reflected, because they read the stored field when they are called.
 * Department chips come from the repository asynchronously, while gender and status chips come
 * from Constant. saveRestriction reads the user's selections back from the menu views and builds a
 * new RestrictionModel with ids, an age pair and a readable summary string.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import customview.ChipMenuItem;
import customview.RangeSeekbarMenuItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.ChipModel;
import model.RestrictionModel;

import network.response.getorganizationdept.GetOrganizationDept;

import repository.RestrictionRepository;

import retrofit2.Response;

import utils.Constant;

public class RestrictionViewModel extends ViewModel {
    private CompositeDisposable disposables;
    private RestrictionRepository repository;
    /**
     * Null means no earlier restriction, and every option then falls back to its default
     * selection.
     */
    private RestrictionModel restriction;
    private MutableLiveData<List<ChipModel>> organizationDeptOptions;
    private MutableLiveData<List<ChipModel>> genderChipOptions;
    private MutableLiveData<List<ChipModel>> statusChipOptions;
    private MutableLiveData<String> ageHighLimit;
    private MutableLiveData<String> ageLowLimit;
    private MutableLiveData<List<Integer>> ageSliderLimit;

    public RestrictionViewModel() {
        disposables = new CompositeDisposable();
        repository = RestrictionRepository.getInstance();
        organizationDeptOptions = new MutableLiveData<>();
        genderChipOptions = new MutableLiveData<>();
        statusChipOptions = new MutableLiveData<>();
        ageHighLimit = new MutableLiveData<>();
        ageLowLimit = new MutableLiveData<>();
        ageSliderLimit = new MutableLiveData<>();
    }

    public LiveData<String> getAgeHighLimitMutable() {
        return ageHighLimit;
    }

    public LiveData<String> getAgeLowLimitMutable() {
        return ageLowLimit;
    }

    public LiveData<List<Integer>> getAgeSliderLimitMutable() {
        return ageSliderLimit;
    }

    public LiveData<List<ChipModel>> getGenderChipMutable() {
        return genderChipOptions;
    }

    /**
     * Marks at most one chip: the first whose id equals the stored gender id, or the first chip
     * overall when there is no restriction. If no id matches, nothing is selected.
     */
    public void getGenderRestriction() {
        List<ChipModel> genderChips = Constant.getGenderChipOptions();
        if(restriction != null){
            for(ChipModel genderChip : genderChips){
                if(genderChip.getId() == restriction.getGenderRestriction()){
                    genderChip.setSelected(true);
                    break;
                }
            }
        } else {
            if(genderChips.size() > 0){
                genderChips.get(0).setSelected(true);
            }
        }
        genderChipOptions.setValue(genderChips);
    }

    public void getOrganizationDept() {
        disposables.add(repository.getOrganizationDept().subscribeWith(
                new DisposableSingleObserver<Response<List<GetOrganizationDept>>>() {
                    @Override
                    public void onSuccess(Response<List<GetOrganizationDept>> response) {
                        List<GetOrganizationDept> departments = response.body();
                        if (departments != null && response.isSuccessful()) {
                            List<ChipModel> chipModels = new ArrayList<>();
                            if(departments.size() > 0){
                                for (GetOrganizationDept getDepartmentList : departments) {
                                    // With no restriction every department starts selected;
                                    // otherwise only those whose pk appears in the stored
                                    // department list are selected.
                                    boolean selected = true;
                                    if(restriction != null){
                                        selected = restriction.getDepartmentRestriction().contains(getDepartmentList.getPk());
                                    }
                                    chipModels.add(new ChipModel(getDepartmentList.getPk(), getDepartmentList.getName(), selected));
                                }
                            } else {
                                // An empty server list ends up published as an empty list, as do
                                // non-successful responses and errors, so observers always receive
                                // a non-null list.
                                organizationDeptOptions.setValue(new ArrayList<>());
                            }
                            organizationDeptOptions.setValue(chipModels);
                        } else {
                            organizationDeptOptions.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        organizationDeptOptions.setValue(new ArrayList<>());
                    }
                }));
    }

    public LiveData<List<ChipModel>> getOrganizationDeptMutable() {
        return organizationDeptOptions;
    }

    public LiveData<List<ChipModel>> getStatusChipMutable() {
        return statusChipOptions;
    }

    /**
     * Same selection rule as getGenderRestriction, matched against the stored marital status id.
     */
    public void getStatusRestriction() {
        List<ChipModel> statusChips = Constant.getStatusChipOptions();
        if(restriction != null){
            for(ChipModel statusChip : statusChips){
                if(statusChip.getId() == restriction.getMartialStatusRestriction()){
                    statusChip.setSelected(true);
                    break;
                }
            }
        } else {
            if(statusChips.size() > 0){
                statusChips.get(0).setSelected(true);
            }
        }
        statusChipOptions.setValue(statusChips);
    }

    public void init(RestrictionModel restriction) {
        this.restriction = restriction;
    }

    /**
     * Precondition: organizationDeptOptions must already hold a value from getOrganizationDept,
     * because its size is compared with the selected departments. The summary takes the form
     * "gender; status; departments; low - high years old".
     */
    public RestrictionModel saveRestriction(ChipMenuItem genderChip,
                                            ChipMenuItem chipMenuItemStatus,
                                            RangeSeekbarMenuItem slider,
                                            ChipMenuItem departmentChip){
        StringBuilder stringBuilder = new StringBuilder();
        List<Integer> depts = new ArrayList<>();
        List<Integer> ages = new ArrayList<>();
        // Stays -1 when no gender chip is selected; if several are, their labels run together and
        // the last id wins. statusId follows the same rule.
        int genderId = -1;
        for(ChipModel gender : genderChip.getSelectedOptions()){
            stringBuilder.append(gender.getLabel());
            genderId = gender.getId();
        }
        stringBuilder.append("; ");
        int statusId = -1;
        for(ChipModel status : chipMenuItemStatus.getSelectedOptions()){
            stringBuilder.append(status.getLabel());
            statusId = status.getId();
        }
        stringBuilder.append("; ");

        // When every department is selected, the label "All Department" replaces the individual
        // names; otherwise each selected name is followed by ", ". If more are selected than
        // exist, no names are written.
        if(organizationDeptOptions.getValue().size() == departmentChip.getSelectedOptions().size()){
            stringBuilder.append("All Department");
            stringBuilder.append(", ");
        }

        for(ChipModel dept : departmentChip.getSelectedOptions()){
            if(departmentChip.getSelectedOptions().size() < organizationDeptOptions.getValue().size()){
                stringBuilder.append(dept.getLabel());
                stringBuilder.append(", ");
            }
            depts.add(dept.getId());
        }
        ages.add(slider.getLowBoundValue());
        ages.add(slider.getHighBoundValue());
        // Replaces the trailing two characters with "; ". For example, "Male; Single; HR, IT, "
        // becomes "Male; Single; HR, IT; ", and the result is "Male; Single; HR, IT; 18 - 40 years
        // old". With no departments selected the trailing "; " is simply replaced by itself.
        stringBuilder.replace((stringBuilder.length() - 2), stringBuilder.length(), "; ");
        stringBuilder.append(ages.get(0));
        stringBuilder.append(" - ");
        stringBuilder.append(ages.get(1));
        stringBuilder.append(" years old");

        return new RestrictionModel(stringBuilder.toString(),
                ages,
                depts,
                genderId,
                statusId);
    }

    /**
     * The stored age list is read as index 0 for the low bound and index 1 for the high bound, so
     * it needs at least two entries. Without a restriction the range defaults to 0 to 60.
     */
    public void setAgeRestrictionBar() {
        List<Integer> ageLimit = new ArrayList<>();
        if (restriction != null) {
            ageLowLimit.setValue(String.valueOf(restriction.getAgeRestriction().get(0)));
            ageHighLimit.setValue(String.valueOf(restriction.getAgeRestriction().get(1)));
            ageLimit.add(restriction.getAgeRestriction().get(0));
            ageLimit.add(restriction.getAgeRestriction().get(1));
        } else {
            ageLowLimit.setValue("0");
            ageHighLimit.setValue("60");
            ageLimit.add(0);
            ageLimit.add(60);
        }
        ageSliderLimit.setValue(ageLimit);
    }

    /**
     * Updates only the displayed text values; ageSliderLimit keeps the bounds set by
     * setAgeRestrictionBar.
     */
    public void updateAgeRestriction(int lowValue, int highValue) {
        ageLowLimit.setValue(String.valueOf(lowValue));
        ageHighLimit.setValue(String.valueOf(highValue));
    }
}
