/*
 * Fetches the reminder list from CalendarListRepository and publishes it through
 * calendarListModel. isGettingCalendar is true only while a request runs. The subscription handle
 * is kept in disposable so that onCleared can dispose it.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import model.CalendarModel;

import org.jetbrains.annotations.NotNull;

import repository.CalendarListRepository;

public class CalendarListReminderViewModel extends ViewModel {

    public CalendarListRepository calendarListRepository;

    public MutableLiveData<List<CalendarModel>> calendarListModel;
    public MutableLiveData<Boolean> isGettingCalendar;

    /**
     * Set in onSubscribe. Each getCalendarList call replaces it, so onCleared disposes only the
     * most recent request.
     */
    public Disposable disposable;

    public CalendarListReminderViewModel(){
        calendarListRepository = CalendarListRepository.getInstance();

        calendarListModel = new MutableLiveData<>();
        isGettingCalendar = new MutableLiveData<>();

        // Starts false, so observers see no loading state before the first request.
        isGettingCalendar.setValue(false);
    }

    public LiveData<List<CalendarModel>> getCalendarListModelMutable() {
        return calendarListModel;
    }

    public LiveData<Boolean> getIsGettingCalendarMutable(){
        return isGettingCalendar;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (disposable != null){
            disposable.dispose();
        }
    }

    public void getCalendarList(){
        isGettingCalendar.setValue(true);
        calendarListRepository.getReminderList().subscribe(new SingleObserver<List<CalendarModel>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(@NotNull List<CalendarModel> calendarModelList) {
                isGettingCalendar.setValue(false);
                // A null result is published as an empty list, so after either success or error
                // observers receive a non-null list.
                if (calendarModelList != null){
                    calendarListModel.setValue(calendarModelList);
                }else{
                    calendarListModel.setValue(new ArrayList<CalendarModel>());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                calendarListModel.setValue(new ArrayList<CalendarModel>());
                isGettingCalendar.setValue(false);
            }
        });
    }

}
