/*
 * Keeps the directory screens' state: the user list loaded from the repository, the user chosen
 * for the detail screen, and the fragment to navigate to. getUserDirectory loads the list.
 * selectUser stores the user that getSelectedUser later returns. setNavigation publishes a new
 * fragment for the observer to show. The subscriptions are disposed when the ViewModel is cleared.
 */
package viewmodel;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fragment.directory.DirectoryFragment;
import fragment.directory.DirectorySearchFragment;
import fragment.directory.DirectoryUserProfileFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import model.DirectoryModel;

import repository.DirectoryRepository;

public class DirectoryViewModel extends ViewModel {

    private DirectoryRepository repository;
    private CompositeDisposable disposables;

    private MutableLiveData<Fragment> fragmentNavigation;
    private MutableLiveData<List<DirectoryModel>> directoryAllUser;
    private MutableLiveData<List<DirectoryModel>> allUser;

    /**
     * Plain field, not LiveData; it stays null until selectUser is called.
     */
    private DirectoryModel selectedUser;

    /**
     * Source-only IntDef, so lint limits setNavigation arguments to the four NAV_ constants at
     * compile time without adding any runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NAV_ALL_USER_LIST, NAV_SEARCH_USER, NAV_PENDING_REQUEST, NAV_USER_DETAIL})
    public @interface fragmentNavigation {
    }

    public static final int NAV_ALL_USER_LIST = 0;
    public static final int NAV_SEARCH_USER = 1;
    public static final int NAV_PENDING_REQUEST = 2;
    public static final int NAV_USER_DETAIL = 3;

    public DirectoryViewModel() {
        super();

        repository = DirectoryRepository.getInstance();
        disposables = new CompositeDisposable();

        fragmentNavigation = new MutableLiveData<>();
        directoryAllUser = new MutableLiveData<>();
        allUser = new MutableLiveData<>();
    }

    /**
     * Returned as MutableLiveData, so callers can also set the list directly.
     */
    public MutableLiveData<List<DirectoryModel>> getDirectoryAllUserMutable() {
        return directoryAllUser;
    }

    public LiveData<List<DirectoryModel>> getAllUserMutable() {
        return allUser;
    }

    public DirectoryModel getSelectedUser() {
        return selectedUser;
    }

    public LiveData<Fragment> getFragmentMutable() {
        return fragmentNavigation;
    }

    /**
     * On success the list replaces the previous value. Errors are swallowed, so the list keeps its
     * earlier value, which is null before the first success.
     */
    public void getUserDirectory() {
        disposables.add(repository.getDirectory()
                .subscribeWith(new DisposableSingleObserver<List<DirectoryModel>>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull List<DirectoryModel> directoryModels) {
                        directoryAllUser.setValue(directoryModels);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }
                }));
    }

    public void selectUser(DirectoryModel directoryModel) {
        this.selectedUser = directoryModel;
    }

    /**
     * Each call builds a fresh fragment instance. NAV_PENDING_REQUEST has no case, so passing it
     * leaves the navigation value unchanged.
     */
    public void setNavigation(@DirectoryViewModel.fragmentNavigation int destinationFragment) {
        switch (destinationFragment) {
            case NAV_ALL_USER_LIST:
                fragmentNavigation.setValue(new DirectoryFragment());
                break;
            case NAV_USER_DETAIL:
                fragmentNavigation.setValue(new DirectoryUserProfileFragment());
                break;
            case NAV_SEARCH_USER:
                fragmentNavigation.setValue(new DirectorySearchFragment());
                break;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Disposing cancels pending requests so their callbacks no longer post to LiveData after
        // the ViewModel is cleared.
        if (disposables.size() > 0) disposables.dispose();
    }
}
