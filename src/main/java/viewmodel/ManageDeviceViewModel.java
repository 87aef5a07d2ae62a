package viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import helper.LoggerHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import model.ConnectedDeviceModel;

import network.response.connecteddeviceresponse.ActivityTrackerItem;
import network.response.connecteddeviceresponse.GetConnectedDeviceResponse;
import network.response.connecteddeviceresponse.StepCounterItem;

import org.jetbrains.annotations.NotNull;

import repository.ManageDeviceRepository;

import retrofit2.Response;

import singleton.GoogleApiHelper;

/**
 * Builds the list of connected devices from the API and manages the Google Fit sign-in for the
 * device screen.
 */
public class ManageDeviceViewModel extends AndroidViewModel {


    // Local instance on disposables
    public CompositeDisposable disposables;

    // Repository to get data
    public ManageDeviceRepository repository;

    // Observable connected device mode
    public MutableLiveData<List<ConnectedDeviceModel>> connectedDevices;

    // Observable to manage loading
    public MutableLiveData<Boolean> showLoading;


    // Observable to dispaly google signin
    public MutableLiveData<Intent> googleSignInDialog;

    public ManageDeviceViewModel(@NonNull @NotNull Application application) {
        super(application);

        // Initialize variables
        repository = ManageDeviceRepository.getInstance();
        // Unlike the login view model, the repository here is not given the application.
        disposables = new CompositeDisposable();
        connectedDevices = new MutableLiveData<>();
        showLoading = new MutableLiveData<>();
        googleSignInDialog = new MutableLiveData<>();
    }


    /**
     * Disconnect particular device
     * @param connectedDeviceModel device to disconnect
     */
    public void disconnectDevice(ConnectedDeviceModel connectedDeviceModel) {
        // Loading is cleared in onError if the disconnect fails; on success the refresh clears it.
        showLoading.setValue(true);
        disposables.add(
                repository.disconnectDevice(connectedDeviceModel.getName())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // The list is fetched again rather than edited in place, so the
                                // screen matches the server after a disconnect.
                                getConnectedDevices();
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                showLoading.setValue(false);
                            }
                        })
        );
    }

    /**
     * Add google fit and update
     * @param connectedDevices list fetched from api
     */
    public final void addGoogleFitDevice(List<ConnectedDeviceModel> connectedDevices) {
        // Google Fit is never in the server list; it is added on the client with no logo or URL
        // and type 0, while server devices use type 1.
        ConnectedDeviceModel deviceModel = new ConnectedDeviceModel("Google Fit", null, null,0);
        // Its connected flag comes from the local Google sign-in permissions, not from the API.
        deviceModel.setConnected(GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getApplication()),
                GoogleApiHelper.getInstance().getFitnessOption()));
        // This changes the caller's list, which is then published as the LiveData value.
        connectedDevices.add(deviceModel);

        // Loading is cleared here after a successful fetch; failed fetches clear it themselves.
        this.connectedDevices.setValue(connectedDevices);
        showLoading.setValue(false);
    }

    /**
     * Observer for connected devices
     * @return livedata observer
     */
    public LiveData<List<ConnectedDeviceModel>> getConnectedDeviceModelMutable() {
        return connectedDevices;
    }

    /**
     * Get all the connected devices
     */
    public void getConnectedDevices() {
        showLoading.setValue(true);
        disposables.add(
                repository.getAllConnectedDevice()
                        .subscribeWith(new DisposableSingleObserver<Response<GetConnectedDeviceResponse>>() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Response<GetConnectedDeviceResponse> getConnectedDeviceResponseResponse) {
                                GetConnectedDeviceResponse getConnectedDeviceResponse = getConnectedDeviceResponseResponse.body();
                                // A non-2xx reply or an empty body publishes nothing and clears
                                // loading.
                                if(getConnectedDeviceResponseResponse.isSuccessful() &&
                                getConnectedDeviceResponse != null) {

                                    List<ConnectedDeviceModel> connectedDevices = new ArrayList<>();

                                    // Each group may be missing from the reply and is skipped when
                                    // null; the urls object itself is assumed to be present.
                                    if(getConnectedDeviceResponse.getUrls().getActivityTracker() != null) {
                                        for(ActivityTrackerItem activityTrackerItem : getConnectedDeviceResponse.getUrls().getActivityTracker())
                                            connectedDevices.add(new ConnectedDeviceModel(activityTrackerItem.getServiceName(),
                                                    activityTrackerItem.getLogo(), activityTrackerItem.getUrl(),1));
                                    }

                                    if(getConnectedDeviceResponse.getUrls().getStepCounter() != null){
                                        for(StepCounterItem stepCounterItem : getConnectedDeviceResponse.getUrls().getStepCounter()) {
                                            connectedDevices.add(new ConnectedDeviceModel(stepCounterItem.getServiceName(),
                                                    stepCounterItem.getLogo(), stepCounterItem.getUrl(), 1));

                                        }
                                    }
                                    // Add google fit as one of the devices
                                    addGoogleFitDevice(connectedDevices);
                                } else {
                                    showLoading.setValue(false);
                                }
                            }

                            // On error the list keeps its previous value and loading is cleared.
                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                showLoading.setValue(false);
                            }
                        })
        );
    }


    /**
     * Obsever for show loading
     * @return livedata observer
     */
    public LiveData<Boolean> getIsShowLoading() {
        return showLoading;
    }

    /**
     * Observe for when to open google sign in
     * @return live data observer
     */
    public LiveData<Intent> getOpenGoogleSignInDialog() {
        return googleSignInDialog;
    }

    public void googleSignInDialogOpened() {
        // Clearing the value stops the sign-in intent from being delivered again when the observer
        // subscribes again, for example after rotation.
        googleSignInDialog.setValue(null);
    }

    /**
     * Manage the connection to google fit health data
     */
    public void manageGoogleFitConnection() {
        // Having the permissions means connected, so the same action toggles: sign out when
        // connected and sign in when not.
        if(GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getApplication()),
                GoogleApiHelper.getInstance().getFitnessOption())) {
            GoogleApiHelper.getInstance().userSignOut(getApplication(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull @NotNull Task<Void> task) {
                    LoggerHelper.error("Called");
                    // Refresh after sign-out so the Google Fit entry shows as disconnected; this
                    // runs whether or not the sign-out task succeeded.
                    getConnectedDevices();
                }
            });
        } else {
            // Request the google sign in
            googleSignInDialog.setValue(GoogleApiHelper.getInstance().requestUserSignIn(getApplication()));
        }
    }



    @Override
    public void onCleared() {
        // Dispose if there are disposables
        if (disposables.size() > 0)
            disposables.dispose();

        // Call super
        super.onCleared();
    }
}
