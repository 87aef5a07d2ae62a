/*
 * Holds the state of a change-password screen. validatePassword and validateConfirmPassword
 * recompute five rule flags from the typed text, and then derive canSubmitNewPassword from them.
 * changePassword sends the old and new password through PasswordRepository and reports the outcome
 * on isSuccessChangePassword and errorMessage. The request's subscription is kept in a
 * CompositeDisposable, which onCleared disposes.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.root.skor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.postrequest.ChangePasswordParam;

import okhttp3.ResponseBody;

import repository.PasswordRepository;

import retrofit2.Response;

import utils.PasswordValidation;

public class ChangePasswordViewModel extends AndroidViewModel {

    private PasswordRepository passwordRepository;

    private CompositeDisposable disposables;

    /**
     * Carries the local empty-old-password message, the wrong-old-password message for HTTP 400
     * and the generic technical-problem text.
     */
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<Boolean> isSuccessChangePassword;

    private MutableLiveData<Boolean> isPasswordContainCapital;
    private MutableLiveData<Boolean> isPasswordEightChar;
    private MutableLiveData<Boolean> isPasswordContainLowercase;
    private MutableLiveData<Boolean> isPasswordContainNumberOrSpecialChar;
    private MutableLiveData<Boolean> isConfirmPasswordMatch;

    /**
     * Becomes true only when all five rule flags are true; it is never set directly, only through
     * updateCanSubmitNewPassword.
     */
    private MutableLiveData<Boolean> canSubmitNewPassword;

    public ChangePasswordViewModel(@NonNull Application application) {
        super(application);
        this.passwordRepository = PasswordRepository.getInstance();
        disposables = new CompositeDisposable();

        isSuccessChangePassword = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        isPasswordContainCapital = new MutableLiveData<>();
        isPasswordEightChar = new MutableLiveData<>();
        isPasswordContainLowercase = new MutableLiveData<>();
        isPasswordContainNumberOrSpecialChar = new MutableLiveData<>();
        isConfirmPasswordMatch = new MutableLiveData<>();
        canSubmitNewPassword = new MutableLiveData<>();

        // Seeding every flag with false is required because updateCanSubmitNewPassword unboxes
        // each getValue(), and a null reached there would throw NullPointerException.
        isPasswordContainCapital.setValue(false);
        isPasswordContainLowercase.setValue(false);
        isPasswordEightChar.setValue(false);
        isPasswordContainNumberOrSpecialChar.setValue(false);
        isConfirmPasswordMatch.setValue(false);
        canSubmitNewPassword.setValue(false);
    }

    /**
     * Gate example: a new password of length 4 leaves the eight-char flag false, so the gate stays
     * closed whatever the other four flags hold.
     */
    private void updateCanSubmitNewPassword() {
        if (isPasswordContainCapital.getValue()
                && isPasswordContainLowercase.getValue()
                && isPasswordEightChar.getValue()
                && isPasswordContainNumberOrSpecialChar.getValue()
                && isConfirmPasswordMatch.getValue()) {
            canSubmitNewPassword.setValue(true);
        } else {
            canSubmitNewPassword.setValue(false);
        }
    }

    /**
     * Only the old password is checked here; an empty one publishes a message and sends no
     * request. confirmPassword is not read, so rule checking of the new password is left to the
     * canSubmitNewPassword gate.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.length() == 0) {
            errorMessage.setValue("Please enter your current password");
        } else {
            ChangePasswordParam itemParam = new ChangePasswordParam(oldPassword, newPassword);
            disposables.add(passwordRepository
                    .changePassword(itemParam)
                    .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull Response<ResponseBody> responseBodyResponse) {
                            // Any non-2xx status counts as failure, but only status 400 adds a
                            // message, treated as a wrong old password; other error codes leave
                            // errorMessage as it was.
                            if (responseBodyResponse.isSuccessful()) {
                                isSuccessChangePassword.setValue(true);
                            } else {
                                isSuccessChangePassword.setValue(false);
                                if (responseBodyResponse.code() == 400) {
                                    errorMessage.setValue("Your old password was entered incorrectly. Please enter it again.");
                                }
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // Transport or conversion failures land here and show the generic
                            // technical-problem string from resources.
                            isSuccessChangePassword.setValue(false);
                            errorMessage.setValue(getApplication().getString(R.string.weve_encountered_technical_problem));
                        }
                    }));
        }
    }

    public LiveData<Boolean> getCanSubmitNewPassword() {
        return canSubmitNewPassword;
    }

    public LiveData<String> getErrorMessageMutable() {
        return errorMessage;
    }

    public LiveData<Boolean> getIsConfirmPasswordMatch() {
        return isConfirmPasswordMatch;
    }

    public LiveData<Boolean> getIsPasswordContainCapital() {
        return isPasswordContainCapital;
    }

    public LiveData<Boolean> getIsPasswordContainLowercase() {
        return isPasswordContainLowercase;
    }

    public LiveData<Boolean> getIsPasswordContainNumberOrSpecialChar() {
        return isPasswordContainNumberOrSpecialChar;
    }

    public LiveData<Boolean> getIsPasswordEightChar() {
        return isPasswordEightChar;
    }

    public LiveData<Boolean> getIsSuccessChangePassword() {
        return isSuccessChangePassword;
    }

    @Override
    protected void onCleared() {
        // Disposing also cancels a change request still in flight, so its callbacks do not post
        // into a cleared model.
        if (disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Matches only a non-empty confirmation equal to the new password; for example 'secret12'
     * against 'secret1' gives false. The submit gate is recomputed afterwards.
     */
    public void validateConfirmPassword(String newPassword, String confirmPassword) {
        if (confirmPassword.length() > 0 && confirmPassword.length() == newPassword.length() && confirmPassword.equals(newPassword)) {
            isConfirmPasswordMatch.setValue(true);
        } else {
            isConfirmPasswordMatch.setValue(false);
        }
        updateCanSubmitNewPassword();
    }

    /**
     * Recomputes the four rules on the new password, then delegates to validateConfirmPassword, so
     * the match flag and the gate also follow edits to the new password. Length counts chars: 8 or
     * more passes, 7 fails.
     */
    public void validatePassword(String newPassword, String confirmPassword) {
        isPasswordContainCapital.setValue(PasswordValidation.passwordContainOneCapital(newPassword));
        isPasswordEightChar.setValue(newPassword.length() >= 8);
        isPasswordContainLowercase.setValue(PasswordValidation.passwordContainLowerCase(newPassword));
        isPasswordContainNumberOrSpecialChar.setValue(PasswordValidation.passwordContainNumberOrSpecialChar(newPassword));
        validateConfirmPassword(newPassword, confirmPassword);
    }
}
