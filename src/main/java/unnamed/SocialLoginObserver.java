/*
 * Turns the single login response of a social sign-in into LoginViewModel state. The loading flag
 * is always cleared first. Then either the success flag is set and decideNextScreen runs, or
 * exactly one localized error message is posted. The observer keeps no state of its own besides
 * the view model. Both callbacks use LiveData setValue, which only works on the main thread, so
 * the Single feeding this observer must deliver there.
 */
package unnamed;

import com.root.skor.R;

import io.reactivex.observers.DisposableSingleObserver;

import network.response.loginresponse.LoginResponse;

import viewmodel.LoginViewModel;

/**
 * Result of a social media login: ends the loading state, then reports it like the password
 * logins do (2xx: success and the next screen; 404: not registered; 400: bad credentials; other
 * codes and failures: the general error).
 */
public class SocialLoginObserver extends DisposableSingleObserver<LoginResponse> {

    public final LoginViewModel viewModel;

    public SocialLoginObserver(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        // Cleared before any branch, so the spinner stops whichever outcome follows, including
        // every error branch.
        viewModel.isLoading.setValue(false);
        int code = loginResponse.getResponseCode();
        // Any 2xx counts as success, e.g. 201; a 3xx code falls through to the general error.
        if (code >= 200 && code < 300) {
            viewModel.loginSuccess.setValue(true);
            viewModel.decideNextScreen();
        } else if (code == 404) {
            viewModel.loginErrorMessage.setValue(
                    viewModel.getApplication().getString(R.string.user_not_registered_contact_admin));
        } else if (code == 400) {
            viewModel.loginErrorMessage.setValue(
                    viewModel.getApplication().getString(R.string.unable_to_login_with_credential));
        } else {
            // Every other status, e.g. 401, 302 or 500, shows the general technical-problem text.
            viewModel.loginErrorMessage.setValue(
                    viewModel.getApplication().getString(R.string.weve_encountered_technical_problem));
        }
    }

    @Override
    public void onError(Throwable e) {
        // A thrown error also clears loading, so the screen doesn't stay blocked, and it shows the
        // same text as unknown codes.
        viewModel.isLoading.setValue(false);
        viewModel.loginErrorMessage.setValue(
                viewModel.getApplication().getString(R.string.weve_encountered_technical_problem));
    }
}
