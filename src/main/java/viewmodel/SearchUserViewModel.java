/*
 * Searches users for one query and exposes the result list and a loading flag. init stores the
 * query and must be called before getUser. getUser cancels any search still running, sets the flag
 * and subscribes to the repository search. Either outcome clears the flag, and a failure or a null
 * result publishes an empty list.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import network.response.loginresponse.UserDetails;

import org.jetbrains.annotations.NotNull;

import repository.CalendarListRepository;

public class SearchUserViewModel extends ViewModel {
    public CalendarListRepository repository = CalendarListRepository.getInstance();
    /**
     * Only the most recent subscription is kept. Starting a new search disposes the previous one
     * first, so onCleared disposes only the last one.
     */
    public Disposable disposable;

    public String query;
    public MutableLiveData<List<UserDetails>> userModels = new MutableLiveData<>();
    public MutableLiveData<Boolean> isGettingUser = new MutableLiveData<>();

    public SearchUserViewModel() {
        // Starts as false, so an observer sees "not loading" before the first search.
        isGettingUser.setValue(false);
    }

    public LiveData<List<UserDetails>> getUserModelMutable() {
        return userModels;
    }

    public LiveData<Boolean> getIsGettingUserMutable() {
        return isGettingUser;
    }


    public void getUser() {
        if (disposable != null) {
            // Cancelling the previous subscription keeps an older, slower search from publishing
            // after a newer one has started.
            disposable.dispose();
        }
        isGettingUser.setValue(true);
        repository.searchUser(query).subscribe(new SingleObserver<List<UserDetails>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(@NotNull List<UserDetails> userModelss) {
                isGettingUser.setValue(false);
                // A null result becomes an empty list, so observers always receive a list.
                if (userModelss != null) {
                    userModels.setValue(userModelss);
                } else {
                    userModels.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // On failure the list is emptied before the flag clears, so the view never shows
                // stale results as finished.
                userModels.setValue(new ArrayList<>());
                isGettingUser.setValue(false);
            }
        });
    }

    public void init(String query) {
        this.query = query;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
