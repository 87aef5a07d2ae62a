/*
 * Backs a profile screen. It loads the user's profile from ProfileRepository into a
 * UserProfileModel, prepares a file for a new profile picture and uploads it, and reports outcomes
 * through LiveData dialogs. getProfileInfo maps the server reply into userProfile and
 * currentProfilePicture and also stores the model through PrefManager. A picture change runs in
 * two steps that share profilePictureFile: updateProfilePicture sets the file, taken either from a
 * camera file made by setupFileForImageFromCamera or from a gallery Uri resolved by getPath, and
 * then updateProfile uploads it. Network subscriptions go into disposables, which onCleared
 * disposes.
 */
package viewmodel;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.DialogModel;
import model.UserProfileModel;

import network.postrequest.UpdateProfilePictureParam;
import network.response.getprofiledetail.GetProfileDetail;

import okhttp3.ResponseBody;

import repository.ProfileRepository;

import retrofit2.Response;

public class ProfileViewModel extends AndroidViewModel {
    public ProfileRepository profileRepository;
    /**
     * Holds the network subscriptions from getProfileInfo and updateProfile.
     */
    public CompositeDisposable disposables;
    public MutableLiveData<UserProfileModel> userProfile;
    public MutableLiveData<File> tempFileForCamera;
    public MutableLiveData<File> profilePicture;
    public MutableLiveData<DialogModel> dialogModel;
    public MutableLiveData<String> currentProfilePicture;
    /**
     * Set by updateProfilePicture and read by updateProfile, so an upload always sends the file
     * chosen last.
     */
    public File profilePictureFile;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        profileRepository = ProfileRepository.getInstance(application.getApplicationContext());
        disposables = new CompositeDisposable();
        userProfile = new MutableLiveData<>();
        tempFileForCamera = new MutableLiveData<>();
        profilePicture = new MutableLiveData<>();
        dialogModel = new MutableLiveData<>();
        currentProfilePicture = new MutableLiveData<>();
        // PrefManager is initialised here because getProfileInfo later calls
        // PrefManager.getInstance().
        PrefManager.initializeInstance(application);
    }

    public LiveData<String> getCurrentProfilePicture() {
        return currentProfilePicture;
    }

    public LiveData<DialogModel> getDialogModelMutable() {
        return dialogModel;
    }

    /**
     * Resolves a content Uri to a file system path by querying the media DATA column and reading
     * it from the first row. Returns null when the query yields no cursor, and
     * updateProfilePicture treats that as a failure.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getApplication().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent from
        // the result.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s=cursor.getString(column_index);
        // The path string has already been read out, so the cursor can be closed before returning
        // to release the query's resources.
        cursor.close();
        return s;
    }

    public void getProfileInfo() {
        disposables.add(profileRepository.getProfileDetail().subscribeWith(new DisposableSingleObserver<Response<GetProfileDetail>>() {
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Response<GetProfileDetail> profileDetailResponse) {
                GetProfileDetail getProfileDetail = profileDetailResponse.body();
                // Only a non-null body on a 2xx reply updates the profile. Other replies leave the
                // LiveData unchanged and show no dialog.
                if (getProfileDetail != null && profileDetailResponse.isSuccessful()) {
                    // Defaults the employment date to today in yyyy-MM-dd form. This default is
                    // kept when the server sends no date or an empty one.
                    String dateEmployed = DateHelper.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd");

                    if (getProfileDetail.getDateEmployed() != null && !getProfileDetail.getDateEmployed().isEmpty()) {
                        dateEmployed = getProfileDetail.getDateEmployed();
                    }

                    // Published on its own so observers of the picture URL can react without
                    // unpacking the whole profile.
                    currentProfilePicture.setValue(getProfileDetail.getProfilePicUrl());

                    // The arguments are positional: the tenth is a fixed empty string and the list
                    // argument is a new empty ArrayList. Points are formatted with the default
                    // locale's digit grouping, so 12345 becomes "12,345" in an English locale.
                    userProfile.setValue(new UserProfileModel(getProfileDetail.getProfilePicUrl(),
                            getProfileDetail.getFirstName(),
                            getProfileDetail.getLastName(),
                            getProfileDetail.getEmail(),
                            getProfileDetail.getDateOfBirth(),
                            getProfileDetail.getPhoneNumber(),
                            getProfileDetail.getAddress(),
                            getProfileDetail.getWebsite(),
                            getProfileDetail.getFacebook(),
                            "",
                            getProfileDetail.getLinkedin(),
                            getProfileDetail.getTwitter(),
                            getProfileDetail.getStarSummary().getCurrentTier().getTierName(),
                            getProfileDetail.getPointExpiryDate(),
                            dateEmployed,
                            getProfileDetail.getStarSummary().getCurrentTier().getImg(),
                            getProfileDetail.getMartialStatus(),
                            getProfileDetail.getOrganizationName(),
                            String.valueOf(getProfileDetail.getNik()),
                            getProfileDetail.getJobTitle(),
                            getProfileDetail.getMembershipQrkey(),
                            getProfileDetail.getMembershipNum(),
                            getProfileDetail.getShortBio(),
                            getProfileDetail.getDepartmentName(),
                            getProfileDetail.getDivisionName(),
                            getProfileDetail.getAreaName(),
                            new ArrayList<>(),
                            NumberFormat.getInstance().format(getProfileDetail.getPoints()),
                            getProfileDetail.getStars()));
                    // setValue stores the value synchronously, so getValue here returns the
                    // profile just built.
                    PrefManager.getInstance().updateProfileFromGetProfile(userProfile.getValue());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Any failure to fetch shows the generic technical-problem dialog from resources,
                // with no title.
                dialogModel.setValue(new DialogModel("", getApplication().getString(R.string.weve_encountered_technical_problem), "Ok", "", true));
            }
        }));
    }

    public LiveData<File> getProfilePicture() {
        return profilePicture;
    }

    public LiveData<File> getTempFileForCameraMutable() {
        return tempFileForCamera;
    }

    public LiveData<UserProfileModel> getUserProfileMutable() {
        return userProfile;
    }

    @Override
    public void onCleared() {
        // Disposing cancels pending requests, so their callbacks no longer touch LiveData after
        // the ViewModel is cleared.
        disposables.dispose();
        super.onCleared();
    }

    /**
     * Creates an empty .jpg for the camera to write into, in the app's external pictures
     * directory, with a prefix built from the current day and time. createTempFile adds its own
     * unique part, so two calls in the same second still give distinct files. It throws
     * IOException if the file cannot be created.
     */
    public void setupFileForImageFromCamera() throws IOException {
        File imageFile = File.createTempFile("profile_" + new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date()), ".jpg", getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        tempFileForCamera.setValue(imageFile);
    }

    public void updateProfile() {
        // Uploads profilePictureFile as it stands, so updateProfilePicture must have been called
        // first to set it.
        disposables.add(profileRepository.updateProfile(new UpdateProfilePictureParam(profilePictureFile)).subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // onSuccess fires for any HTTP status, so only a 2xx reply counts as updated.
                if (response.isSuccessful()) {
                    dialogModel.setValue(new DialogModel("", "Your profile has been successfully updated", "Ok", "", true));
                } else {
                    // Sends a non-2xx reply into the same failure dialog as a network error, with
                    // the status code in the exception message.
                    onError(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the fetch failure, this dialog carries a title naming the failed update.
                dialogModel.setValue(new DialogModel("Profile Update Fail", getApplication().getString(R.string.weve_encountered_technical_problem), "Ok", "", true));
            }
        }));
    }

    public void updateProfilePicture(Uri profilePictureUri, boolean wasImageFromCamera) {
        if (wasImageFromCamera) {
            // A camera image arrives as a Uri whose path is already a file path, so no content
            // resolver lookup is needed.
            profilePictureFile = new File(profilePictureUri.getPath());
        } else {
            String path = getPath(profilePictureUri);
            if (path == null) {
                // When the gallery Uri cannot be resolved, the previous profilePictureFile is kept
                // and no picture is published.
                dialogModel.setValue(new DialogModel("", getApplication().getString(R.string.weve_encountered_technical_problem), "Ok", "", true));
                return;
            }
            profilePictureFile = new File(path);
        }

        // Publishing the file lets the screen preview it. The upload is a separate call to
        // updateProfile.
        profilePicture.setValue(profilePictureFile);
    }
}
