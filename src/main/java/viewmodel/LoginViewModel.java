package viewmodel;

import activity.home.HomeActivity;
import activity.subscription.ChooseMembershipActivity;
import activity.welcome.CheckGoogleFitActivity;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.root.skor.R;

import database.PrefManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import network.response.loginresponse.LoginResponse;

import repository.LoginRepository;

import unnamed.SocialLoginObserver;

/**
 * Holds login, reset-password and social login state for the login screen and reports it to the
 * view through LiveData fields and getters.
 */
public class LoginViewModel extends AndroidViewModel {


    // Instance of login repository
    public static LoginRepository loginRepository;

    // To store disposable resources
    public CompositeDisposable disposables;

    // To observe loading login
    public MutableLiveData<Boolean> isLoading;

    // To observe error login
    public MutableLiveData<String> loginErrorMessage;


    // To observe error of reset password
    public MutableLiveData<String> resetPasswordErrorMessage;

    // To observe if reset pass success or not
    public MutableLiveData<Boolean> resetPassSuccess;

    // To observe success of login request
    public MutableLiveData<Boolean> loginSuccess;

    // To observe if there is next screen
    public MutableLiveData<Intent> moveToScreen;


    public LoginViewModel(@NonNull Application application) {
        super(application);

        // Initialize all the static and local variables
        loginRepository = LoginRepository.getInstance(application);
        disposables = new CompositeDisposable();
        isLoading = new MutableLiveData<>();
        loginErrorMessage = new MutableLiveData<>();
        resetPasswordErrorMessage = new MutableLiveData<>();
        resetPassSuccess = new MutableLiveData<>();
        loginSuccess = new MutableLiveData<>();
        moveToScreen = new MutableLiveData<>();

        PrefManager.initializeInstance(application);
        // Records screen state 2 each time this view model is built, so creating it again resets
        // the stored state to the login step.
        PrefManager.getInstance().setValue("app_screen_state", 2);
    }


    // This method in for checking the login validity of user
    public void checkLoginValidity(String email, String password, boolean agreePrivacyPolicy) {
        // Set on every branch below, so the API is called only when all checks pass.
        boolean isValid;

        // Set loading to true
        isLoading.setValue(true);


        // Check if email or password is empty or not
        if (!(email.length() > 0) && !(password.length() > 0)) {
            // Set email and password is empty
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_username_password));
            isValid = false;
            // Loading is cleared only on the failure branches; on the valid path it stays true
            // while the request runs.
            isLoading.setValue(false);
        } else if (!(email.length() > 0)) {
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_username));
            isValid = false;
            isLoading.setValue(false);
        } else if (!(password.length() > 0)) {
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_password));
            isValid = false;
            isLoading.setValue(false);
        } else if (!agreePrivacyPolicy) {
            loginErrorMessage.setValue(getApplication().getString(R.string.must_agree_tnc_privacy_pol));
            isValid = false;
            isLoading.setValue(false);
        } else {
            // Set that login is valid
            isValid = true;
        }


        // If login is valid hit api
        if (isValid) {
            // The false flag selects the email login request rather than the nik login.
            loginWithFcmToken(email, password, false);
        }
    }

    // This method is for checking the validity of email
    public void checkResetPasswordValidity(String email) {
        // Variable for checking valid reset password
        boolean isValid = false;


        // Only an empty string fails here; whitespace or a malformed address is passed on to the
        // request.
        if (email.isEmpty()) {
            resetPasswordErrorMessage.setValue("Email cannot be empty");
        } else {
            isValid = true;
        }


        // If validation is sucess, send reset request
        if (isValid) {
            // Api request for password reset
            requestPasswordReset(email);
        }
    }


    // This method is for checking the login validity of user logging in with nik
    public void checkTotalLoginValidity(String nik, String password, boolean agreePrivacyPolicy) {
        boolean isValid;

        // Set loading to true
        isLoading.setValue(true);


        // Check if nik or password is empty or not
        if (!(nik.length() > 0) && !(password.length() > 0)) {
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_nik_password));
            isValid = false;
            isLoading.setValue(false);
        } else if (!(nik.length() > 0)) {
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_nik));
            isValid = false;
            isLoading.setValue(false);
        } else if (!(password.length() > 0)) {
            loginErrorMessage.setValue(getApplication().getString(R.string.enter_valid_password));
            isValid = false;
            isLoading.setValue(false);
        } else if (!agreePrivacyPolicy) {
            loginErrorMessage.setValue(getApplication().getString(R.string.must_agree_tnc_privacy_pol));
            isValid = false;
            isLoading.setValue(false);
        } else {
            // Set that login is valid
            isValid = true;
        }


        // If login is valid hit api
        if (isValid) {
            // The true flag routes the call to the nik login endpoint.
            loginWithFcmToken(nik, password, true);
        }
    }


    // Fetches the FCM token, then sends the normal or the nik login request
    public final void loginWithFcmToken(String email, String password, boolean isTotal) {
        // The token arrives asynchronously, so the login request is sent only from this callback
        // and never before the token task finishes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((Task<String> task) -> {
            String firebase_token;
            // A failed or null token does not block login; the request goes out with an empty
            // token instead.
            if (!task.isSuccessful() || task.getResult() == null) {
                firebase_token = "";
            } else {
                // This string is built but never used; only the token assignment below matters.
                String message = "Firebase Token Successful: " + task.getResult();
                firebase_token = task.getResult();
            }
            if (isTotal) {

                requestLoginTotal(email, password, firebase_token);

            } else {
                requestLogin(email, password, firebase_token);
            }
        });
    }


    // This method is helper to decide which screen to move based on current condition
    public final void decideNextScreen() {
        Intent intent;

        // The membership check comes first, so a user who needs membership and has a trial goes to
        // the membership screen even on first launch, and the screen state is left unchanged.
        if (PrefManager.getInstance().getIntegerValue("app_is_membership_required", 0) == 1
                && PrefManager.getInstance().getBooleanValue("app_has_membership_trial", false)) {
            // Create choose membership intent
            intent = new Intent(getApplication(), ChooseMembershipActivity.class);
        } else if (PrefManager.getInstance().getBooleanValue("app_is_first_time", true)) {
            // State 3 marks the Google Fit check step reached on first use.
            PrefManager.getInstance().setValue("app_screen_state", 3);

            // Set open google fit screen intent
            intent = new Intent(getApplication(), CheckGoogleFitActivity.class);
        } else {
            // State 4 marks that the user has reached the home screen.
            PrefManager.getInstance().setValue("app_screen_state", 4);

            // Set to open home activity
            intent = new Intent(getApplication(), HomeActivity.class);
        }

        // Observers receive a new Intent on each call, so the view must act on every emission it
        // gets.
        moveToScreen.setValue(intent);
    }


    // To observe if login is successfull
    public LiveData<Boolean> getIsSuccessLogin() {
        return loginSuccess;
    }


    // To observe if reset successfull
    public LiveData<Boolean> getIsSuccessResetPass() {
        return resetPassSuccess;
    }


    // To fetch the next screen if observe to open
    public LiveData<Intent> getMoveToAnotherScreenMutable() {
        return moveToScreen;
    }


    // Observer for login error
    public LiveData<String> getReqLoginErrorMessage() {
        return loginErrorMessage;
    }


    // This method is being called to request for login with email and password
    public final void requestLogin(String email, String password, String fcm_token) {

        // Added to the composite so the request is cancelled when the view model is cleared.
        disposables.add(loginRepository.getLoginReqObservable(email, password, fcm_token)
                .subscribeWith(new DisposableSingleObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull LoginResponse loginResponse) {
                        // Any 2xx code counts as success; 404 and 400 get their own messages and
                        // every other code falls back to the generic error.
                        if (loginResponse.getResponseCode() >= 200
                                && loginResponse.getResponseCode() < 300) {
                            // This is login success scenario
                            loginSuccess.setValue(true);

                            // Movee to next screen if available
                            decideNextScreen();
                        } else if (loginResponse.getResponseCode() == 404) {
                            // Each non-success branch sets isLoading back to false, so the
                            // loading state ends after a server or network error.
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.user_not_registered_contact_admin));
                        } else if (loginResponse.getResponseCode() == 400) {
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.unable_to_login_with_credential));
                        } else {
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.weve_encountered_technical_problem));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Transport or parsing failures show the same generic message as
                        // unexpected response codes.
                        isLoading.setValue(false);
                        loginErrorMessage.setValue(
                                getApplication().getString(R.string.weve_encountered_technical_problem));
                    }
                }));
    }

    // To observe for login request main request
    public LiveData<Boolean> isRequestingLogin() {
        return isLoading;
    }

    // This method is being called to request for login with nik and password
    public final void requestLoginTotal(String nik, String password, String fcmToken) {
        // Uses the same response handling as requestLogin; only the repository call differs, so
        // changes to one handler usually belong in both.
        disposables.add(loginRepository.getLoginRequestTotal(nik, password, fcmToken)
                .subscribeWith(new DisposableSingleObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull LoginResponse loginResponse) {
                        if (loginResponse.getResponseCode() >= 200
                                && loginResponse.getResponseCode() < 300) {
                            // This is login success scenario
                            loginSuccess.setValue(true);

                            // Movee to next screen if available
                            decideNextScreen();
                        } else if (loginResponse.getResponseCode() == 404) {
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.user_not_registered_contact_admin));
                        } else if (loginResponse.getResponseCode() == 400) {
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.unable_to_login_with_credential));
                        } else {
                            isLoading.setValue(false);
                            loginErrorMessage.setValue(
                                    getApplication().getString(R.string.weve_encountered_technical_problem));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        isLoading.setValue(false);
                        loginErrorMessage.setValue(
                                getApplication().getString(R.string.weve_encountered_technical_problem));
                    }
                }));
    }


    // To request for password reset to the application
    public final void requestPasswordReset(String email) {
        // A Completable carries no body, so success means only that the request finished without
        // an error.
        disposables.add(loginRepository.resetPassword(email)
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        //  Reset password success
                        resetPassSuccess.setValue(true);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Request for reset password cannot reset
                        resetPassSuccess.setValue(false);
                    }
                }));
    }


    // This callback is responsible for cancelling all the disposables
    @Override
    public void onCleared() {
        // Dispose if there are disposables
        if (disposables.size() > 0)
            disposables.dispose();

        // Call super
        super.onCleared();
    }


    /******
     * Social media login
     ******/
    public void socialMediaLogin(String accessToken, String mediaType) {
        // Loading is set before the token fetch, and clearing it is left to SocialLoginObserver.
        isLoading.setValue(true);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((Task<String> task) -> {
            String firebase_token;
            if (!task.isSuccessful() || task.getResult() == null) {
                firebase_token = "";
            } else {
                String msg = "Firebase Token Successful: " + task.getResult();
                firebase_token = task.getResult();

            }

            // The disposable is added only once the token callback runs, so a request started
            // after onCleared is added to an already disposed composite, which disposes it at
            // once.
            disposables.add(loginRepository.socialMediaLogin(accessToken, mediaType, firebase_token)
                    .subscribeWith(new SocialLoginObserver(LoginViewModel.this)));
        });
    }

}
