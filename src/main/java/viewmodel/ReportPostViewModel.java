/*
 * Backs a report-post screen by exposing LiveData for the report reason list, a success message, a
 * loading flag and an error dialog, all fed by RxJava Singles from ReportPostRepository. Each
 * request sets loading to true, then its observer either publishes the result or routes the
 * server's error body through showErrorDialog, which also clears loading. Every subscription goes
 * into one CompositeDisposable that is disposed in onCleared, so callbacks stop once the ViewModel
 * is gone.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import model.DialogModel;

import network.response.report.ReportReasonResponse;

import okhttp3.ResponseBody;

import repository.ReportPostRepository;

import retrofit2.Response;

import utils.GsonHelper;

public class ReportPostViewModel extends ViewModel {

    private ReportPostRepository repository;
    private CompositeDisposable disposables;
    private MutableLiveData<String> successMessage;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<ReportReasonResponse> reportReasons;
    private MutableLiveData<DialogModel> alertDialog;

    public ReportPostViewModel() {
        repository = ReportPostRepository.getInstance();
        disposables = new CompositeDisposable();
        successMessage = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        reportReasons = new MutableLiveData<>();
        alertDialog = new MutableLiveData<>();
    }

    public LiveData<DialogModel> getOpenAlertDialog() {
        return alertDialog;
    }

    /**
     * Clears loading before showing the dialog, so each error path that goes through here ends the
     * spinner without setting loading itself. The raw error text is turned into a user-facing
     * message by GsonHelper; callers pass an empty string when no body is available.
     */
    private void showErrorDialog(String error) {
        loading.setValue(false);
        alertDialog.setValue(new DialogModel("Failed",
                GsonHelper.getGeneralApiErrorMessage(error),
                "Ok",
                "",
                true));
    }

    public LiveData<String> getOpenSuccessfulReportPost() {
        return successMessage;
    }

    /**
     * LiveData.setValue must run on the main thread, so the Single from the repository has to
     * deliver its result there.
     */
    public void getReportReasonList() {
        loading.setValue(true);
        disposables.add(repository.getReportReasonList().subscribeWith(
                new DisposableSingleObserver<Response<ReportReasonResponse>>() {
                    @Override
                    public void onSuccess(Response<ReportReasonResponse> response) {
                        if (response.isSuccessful()) {
                            loading.setValue(false);
                            reportReasons.setValue(response.body());
                        } else {
                            try {
                                // Reading the error body can throw IOException; in that case no
                                // dialog is posted and loading is never set back to false.
                                showErrorDialog(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures have no response body, so an empty string is passed
                        // in place of the server's message.
                        showErrorDialog("");
                        loading.setValue(false);
                    }
                }));
    }

    public LiveData<ReportReasonResponse> getReportReasonListMutable() {
        return reportReasons;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing the composite also cancels any in-flight request, so its observer cannot write
        // to LiveData after the ViewModel is cleared.
        if (disposables.size() > 0) {
            disposables.dispose();
        }
    }

    public void reportPost(int schedulePostId, String reason, String otherReason, String email, boolean needProof) {
        loading.setValue(true);
        disposables.add(repository.reportPost(schedulePostId, reason, otherReason, email, needProof).subscribeWith(
                new DisposableSingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            loading.setValue(false);
                            // The screen observes this value through getOpenSuccessfulReportPost;
                            // the fixed text only marks completion, and the response body is not
                            // read.
                            successMessage.setValue("Success");
                        } else {
                            try {
                                showErrorDialog(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getReportReasonList, only showErrorDialog clears loading here.
                        showErrorDialog("");
                    }
                }));
    }

    public LiveData<Boolean> showLoading() {
        return loading;
    }
}
