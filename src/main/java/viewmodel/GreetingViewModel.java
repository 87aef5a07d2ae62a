/*
 * Fetches greetings through GreetingRepository and also keeps a greeting chosen separately by the
 * caller, both as LiveData. isGettingGreeting is true while a request runs and false after success
 * or failure. Until the first getGreeting call it holds null.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.GreetingModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.response.GreetingResponse;

import repository.GreetingRepository;

import retrofit2.Response;

public class GreetingViewModel extends ViewModel {
    public GreetingRepository greetingRepository;
    public CompositeDisposable disposables;
    /**
     * Holds only the body of the latest response; each getGreeting call replaces it.
     */
    public MutableLiveData<GreetingResponse> greetingResponse;
    public MutableLiveData<Boolean> isGettingGreeting;
    /**
     * Written only by setSelectedGreeting and independent of any request.
     */
    public MutableLiveData<GreetingModel> selectedGreeting;

    public GreetingViewModel() {
        greetingRepository = GreetingRepository.getInstance();
        disposables = new CompositeDisposable();
        greetingResponse = new MutableLiveData<>();
        isGettingGreeting = new MutableLiveData<>();
        selectedGreeting = new MutableLiveData<>();
    }

    public void getGreeting() {
        isGettingGreeting.setValue(true);
        disposables.add(
                greetingRepository.getGreeting()
                    .subscribeWith(new DisposableSingleObserver<Response<GreetingResponse>>() {
                        @Override
                        public void onSuccess(@NonNull Response<GreetingResponse> greetingResponseResponse) {
                            isGettingGreeting.setValue(false);
                            // Retrofit's Response.body() returns null for an unsuccessful HTTP
                            // status, and that null is published as is.
                            greetingResponse.setValue(greetingResponseResponse.body());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The error itself is not stored; only the loading flag is cleared.
                            isGettingGreeting.setValue(false);
                        }
                    })
        );
    }

    public LiveData<GreetingResponse> getGreetingResponseMutable() {
        return greetingResponse;
    }

    public LiveData<Boolean> getIsGettingGreetingMutable() {
        return isGettingGreeting;
    }

    public LiveData<GreetingModel> getSelectedGreetingMutable() {
        return selectedGreeting;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Cancels any request still in flight so its callback cannot write after clearing; the
        // check skips disposal when no request was ever started.
        if(disposables.size() > 0) {
            disposables.dispose();
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setSelectedGreeting(GreetingModel greetingModel) {
        selectedGreeting.setValue(greetingModel);
    }
}
