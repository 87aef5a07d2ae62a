/*
 * Posts one reminder through CalendarListRepository and reports the outcome as a text status. init
 * stores the ReminderParam that postReminder later sends, so init must come first.
 * isPostingReminder starts false, turns true while the request runs, and turns false again once it
 * ends either way. reminderModel receives "OK" or "FAILED".
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import network.postrequest.ReminderParam;

import org.jetbrains.annotations.NotNull;

import repository.CalendarListRepository;

public class ReminderViewModel extends ViewModel {
    public CalendarListRepository calendarListRepository;

    /**
     * Holds only the subscription from the latest postReminder call, and that is the one onCleared
     * disposes.
     */
    public Disposable disposable;

    public MutableLiveData<String> reminderModel = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostingReminder;

    public ReminderParam reminderParam;

    public ReminderViewModel() {
        calendarListRepository = CalendarListRepository.getInstance();
        isPostingReminder = new MutableLiveData<>();
        isPostingReminder.setValue(false);
    }

    public LiveData<Boolean> getIsPostingReminderMutable() {
        return isPostingReminder;
    }

    public LiveData<String> getReminderModelMutable() {
        return reminderModel;
    }

    public void init(final ReminderParam reminderParam) {
        this.reminderParam = reminderParam;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void postReminder() {
        isPostingReminder.setValue(true);

        calendarListRepository.postReminder(reminderParam).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Keeping the Disposable lets onCleared cancel the request if the ViewModel is
                // cleared before the request finishes.
                disposable = d;
            }

            @Override
            public void onSuccess(@NotNull String s) {
                isPostingReminder.setValue(false);
                // Any non-null reply string counts as success, whatever its content.
                if (s != null){
                    System.out.println("BERHASIL");
                    reminderModel.setValue("OK");
                }else {
                    System.out.println("GAGAL");
                    reminderModel.setValue("FAILED");
                }

            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                isPostingReminder.setValue(false);
                // An error ends in the same "FAILED" status as a null reply, after the posting
                // flag has been cleared.
                reminderModel.setValue("FAILED");
            }
        });
    }
}
