/*
 * Backs a profile-editing screen: it holds the profile being edited, an optional new picture file
 * and the dialog to show, and it submits changes through the profile repository. The screen seeds
 * the profile with init, can prepare a camera target with setupFileForImageFromCamera or set a
 * picture with updateProfilePic, and can change the birthdate. It then calls updateProfileData,
 * which posts a progress dialog, submits, and on success stores the returned profile through
 * PrefManager before posting the result dialog. Marital status is shown as labels and sent as
 * numeric codes.
 */
package viewmodel;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.root.skor.R;

import database.PrefManager;

import helper.DateHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.DialogModel;
import model.UserProfileModel;

import network.postrequest.UpdateProfileParam;
import network.response.updateprofileresponse.UpdateProfile;

import repository.ProfileRepository;

import retrofit2.Response;

public class EditProfileViewModel extends AndroidViewModel {
    private ProfileRepository repository;
    private CompositeDisposable disposables;
    private MutableLiveData<UserProfileModel> currentUserProfile;
    private MutableLiveData<File> userProfilePic;
    private MutableLiveData<DialogModel> dialogModel;
    private MutableLiveData<File> tempFileForCamera;
    /**
     * Null unless updateProfilePic has run; whatever it holds is passed into the update request.
     */
    private File profilePicFile;
    /**
     * The labels map to the codes that are sent. The LinkedHashMap keeps insertion order, so
     * getMartialStatusList yields Single, Married, Divorced in that order.
     */
    private LinkedHashMap<String, Integer> martialStatusMap;
    private List<String> martialStatusList;

    public EditProfileViewModel(@NonNull Application application) {
        super(application);

        // Initialised here because the success callback of updateProfileData calls
        // PrefManager.getInstance().
        PrefManager.initializeInstance(application);
        repository = ProfileRepository.getInstance(application);
        disposables = new CompositeDisposable();
        currentUserProfile = new MutableLiveData<>();
        userProfilePic = new MutableLiveData<>();
        dialogModel = new MutableLiveData<>();
        tempFileForCamera = new MutableLiveData<>();
        martialStatusMap = new LinkedHashMap<>();
        martialStatusMap.put("Single", 1);
        martialStatusMap.put("Married", 2);
        martialStatusMap.put("Divorced", 3);
    }

    public LiveData<UserProfileModel> getCurrentUserProfileMutable() {
        return currentUserProfile;
    }

    public LiveData<File> getUserProfilePic() {
        return userProfilePic;
    }

    public LiveData<DialogModel> getDialogModelMutable() {
        return dialogModel;
    }

    public void init(UserProfileModel userProfileModel) {
        currentUserProfile.setValue(userProfileModel);
    }

    public LiveData<File> getTempFileForCameraMutable() {
        return tempFileForCamera;
    }

    /**
     * File.createTempFile inserts a generated string between the timestamped prefix and ".jpg", so
     * names stay unique even within one second. It uses the default temp directory when
     * getExternalFilesDir returns null. If the file cannot be created, IOException propagates to
     * the caller.
     */
    public void setupFileForImageFromCamera() throws IOException {
        SimpleDateFormat timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        String filename = "createArticle_" + timestamp.format(new Date());

        File mediaFile = File.createTempFile(
                filename,
                ".jpg",
                getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        );
        tempFileForCamera.setValue(mediaFile);
    }

    /**
     * Only the path part of the Uri is used, so the Uri has to point at a local file path.
     */
    public void updateProfilePic(@NonNull Uri newProfilePicLocation) {
        profilePicFile = new File(newProfilePicLocation.getPath());
        userProfilePic.setValue(profilePicFile);
    }

    /**
     * Changes the stored model in place and re-posts it so observers refresh; when no profile was
     * set, it re-posts null.
     */
    public void updateDOB(String newDOB) {
        UserProfileModel currentData = currentUserProfile.getValue();
        if (currentData != null)
            currentData.setBirthdate(newDOB);
        currentUserProfile.setValue(currentData);
    }

    public void updateProfileData(String firstName, String lastName, String email, String phoneNumber, String address, String website, String martialStatus, String facebook, String instagram, String twitter, String nik, String jobTitle, String bio, String department) {
        // This progress dialog is replaced by the result dialog posted from either callback.
        dialogModel.setValue(new DialogModel("Updating Profile...", "Please wait while we updating your profile...", "", "", false));

        UpdateProfileParam updateProfileParam = new UpdateProfileParam(
                firstName,
                lastName,
                email,
                phoneNumber,
                address,
                website,
                String.valueOf(martialStatusMap.get(martialStatus)),
                facebook,
                instagram,
                profilePicFile,
                twitter,
                nik,
                jobTitle,
                bio,
                department,
                false
        );
        disposables.add(repository.updateProfileInfo(updateProfileParam)
                .subscribeWith(new DisposableSingleObserver<Response<UpdateProfile>>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Response<UpdateProfile> response) {
                        UpdateProfile updateResponse = response.body();
                        if (response.isSuccessful() && updateResponse != null) {
                            String employedDate;
                            // A missing or empty employment date is replaced with today's date in
                            // yyyy-MM-dd form.
                            if (updateResponse.getDateEmployed() == null || updateResponse.getDateEmployed().isEmpty()) {
                                employedDate = DateHelper.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                            } else {
                                employedDate = updateResponse.getDateEmployed();
                            }

                            // Rebuilds the cached profile from the response. The points are
                            // formatted with locale grouping, so 12500 becomes "12,500" in an
                            // English locale.
                            PrefManager.getInstance().updateProfileFromGetProfile(new UserProfileModel(
                                    updateResponse.getProfilePicUrl(),
                                    updateResponse.getFirstName(),
                                    updateResponse.getLastName(),
                                    updateResponse.getEmail(),
                                    updateResponse.getDateOfBirth(),
                                    updateResponse.getPhoneNumber(),
                                    updateResponse.getAddress(),
                                    updateResponse.getWebsite(),
                                    updateResponse.getFacebook(),
                                    "",
                                    updateResponse.getLinkedin(),
                                    updateResponse.getTwitter(),
                                    updateResponse.getStarSummary().getCurrentTier().getTierName(),
                                    updateResponse.getPointExpiryDate(),
                                    employedDate,
                                    updateResponse.getStarSummary().getCurrentTier().getImg(),
                                    updateResponse.getMartialStatus(),
                                    updateResponse.getOrganizationName(),
                                    String.valueOf(updateResponse.getNik()),
                                    updateResponse.getJobTitle(),
                                    updateResponse.getMembershipQrkey(),
                                    updateResponse.getMembershipNum(),
                                    updateResponse.getShortBio(),
                                    updateResponse.getDepartmentName(),
                                    updateResponse.getDivisionName(),
                                    updateResponse.getAreaName(),
                                    new ArrayList<>(),
                                    NumberFormat.getInstance().format(updateResponse.getPoints()),
                                    updateResponse.getStars()
                            ));// update pref manager to update app data

                            dialogModel.setValue(new DialogModel("", "Your profile has been successfully updated", "Ok", "", true));
                        } else {
                            // A non-2xx status or an empty body shows the same failure dialog as a
                            // network error.
                            dialogModel.setValue(new DialogModel("Profile Update Fail", getApplication().getString(R.string.weve_encountered_technical_problem), "Ok", "", true));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dialogModel.setValue(new DialogModel("Profile Update Fail", getApplication().getString(R.string.weve_encountered_technical_problem), "Ok", "", true));
                    }
                }));
    }

    /**
     * Built once from the map keys in insertion order; later calls return the same list.
     */
    public List<String> getMartialStatusList() {
        if (martialStatusList == null) {
            martialStatusList = new ArrayList<>();

            for (Map.Entry<String, Integer> martialStatusEntry : martialStatusMap.entrySet()) {
                martialStatusList.add(martialStatusEntry.getKey());
            }
        }

        return martialStatusList;
    }

    /**
     * Returns today's date unless the stored birthdate is non-empty and parses as yyyy-MM-dd. A
     * parse failure is printed and the result falls back to today.
     */
    public Calendar getDOB() {
        Calendar calendar = Calendar.getInstance();
        if (getCurrentUserProfileMutable().getValue() != null) {
            UserProfileModel currentUserData = getCurrentUserProfileMutable().getValue();
            if (currentUserData.getBirthdate() != null && !currentUserData.getBirthdate().isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                try {
                    calendar.setTime(sdf.parse(currentUserData.getBirthdate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return calendar;
    }
}
