/*
 * Loads one user record through CalendarListRepository for the id stored by init and exposes a
 * loading flag and the user as LiveData. init must be called before getUser, because getUser
 * passes the stored userId unchanged.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import network.response.reminderresponse.GeneralItem;

import org.jetbrains.annotations.NotNull;

import repository.CalendarListRepository;

public class GetUserViewModel extends ViewModel {

    public CalendarListRepository calendarListRepository;
    public Disposable disposable;
    public String userId;
    /**
     * Starts as false, so observers see a defined loading state at once; getUser sets it to true,
     * then back to false on both success and failure.
     */
    public MutableLiveData<Boolean> isGettingUser;
    public MutableLiveData<GeneralItem> userModel;


    public GetUserViewModel() {
        calendarListRepository = CalendarListRepository.getInstance();
        userModel = new MutableLiveData<>();
        isGettingUser = new MutableLiveData<>();
        isGettingUser.setValue(false);
    }

    public LiveData<Boolean> getIsGettingUserMutable() {
        return isGettingUser;
    }

    public void getUser() {
        isGettingUser.setValue(true);
        calendarListRepository.getUser(userId)
        .subscribe(new SingleObserver<GeneralItem>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Kept so onCleared can dispose it; a later getUser call overwrites it with the
                // newer subscription.
                disposable = d;
            }

            @Override
            public void onSuccess(@NotNull GeneralItem generalItem) {
                isGettingUser.setValue(false);
                if (generalItem != null)
                    userModel.setValue(generalItem);
                else
                    userModel.setValue(new GeneralItem());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Publishing an empty GeneralItem on failure means observers always receive a
                // value once a request ends.
                userModel.setValue(new GeneralItem());
                isGettingUser.setValue(false);

            }
        });
    }

    public LiveData<GeneralItem> getUserModelMutable() {
        return userModel;
    }

    public void init(String userId) {
        this.userId = userId;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
