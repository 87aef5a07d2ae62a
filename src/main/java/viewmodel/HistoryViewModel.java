/*
 * Keeps the selected history timeframe (weekly or monthly) and an anchor date, turns them into a
 * displayed date range, and fetches one of four history lists for that anchor. The view calls
 * changeTimeframe or changeDateTime. Both recompute the range text into dateText and then go
 * through loadHistoryByType, which picks one repository call by the history-type constant. Each
 * request subscribes with a single observer added to the shared disposables, and a successful
 * response with a body replaces historyData. The calendar field is the state every method shares,
 * and it is created on the first changeDateTime call.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.Calendar;
import java.util.List;

import network.response.HistoryResponse;

import repository.HistoryRepository;

import retrofit2.Response;

import singleton.InterfaceManager;

public class HistoryViewModel extends ViewModel {

    public static final String TIMEFRAME_WEEKLY_HIST_TYPE = "weekly";
    public static final String TIMEFRAME_MONTHLY_HIST_TYPE = "monthly";

    /**
     * Date-step indicators for changeDateTime; CHANGE_DATE_NONE, or any value that is neither add
     * nor decrease, leaves the calendar where it is.
     */
    public static final int CHANGE_DATE_ADD = 0;
    public static final int CHANGE_DATE_DECREASE = 1;
    public static final int CHANGE_DATE_NONE = 2;

    /**
     * History types for loadHistoryByType; their values do not overlap the date-step indicators,
     * and any value outside 3 to 6 makes that method throw.
     */
    public static final int POINT_HIST_TYPE = 3;
    public static final int STAR_HIST_TYPE = 4;
    public static final int ACTIVITY_HIST_TYPE_POINT = 5;
    public static final int ACTIVITY_HIST_TYPE_STAR = 6;

    /**
     * Anchor date shared by changeDateTime and every load method, which format it as the request
     * date; it is null until changeDateTime first runs.
     */
    public Calendar calendar;

    public HistoryRepository repository;
    public MutableLiveData<String> timeframe;
    public MutableLiveData<String> dateText;
    public MutableLiveData<List<HistoryResponse>> historyData;
    public CompositeDisposable disposables;

    public HistoryViewModel() {
        repository = HistoryRepository.getInstance();
        timeframe = new MutableLiveData<>();
        dateText = new MutableLiveData<>();
        historyData = new MutableLiveData<>();
        disposables = new CompositeDisposable();
    }

    /**
     * Moves the anchor by one week or month according to timeframe, then builds start and end
     * copies and publishes the range. timeframe must already hold weekly or monthly, because its
     * value is dereferenced in each branch and the switch throws for anything else.
     */
    public void changeDateTime(int changeDateIndicator, int historyType, String postId) {
        // Created on first use with weeks starting on Sunday, which the weekly range below relies
        // on.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        }

        if (changeDateIndicator == CHANGE_DATE_ADD && timeframe.getValue().equals(TIMEFRAME_WEEKLY_HIST_TYPE)) {
            // Adding to WEEK_OF_MONTH shifts the date by seven days and rolls into the next month
            // when needed, e.g. the 29th of a 31-day month becomes the 5th of the next month.
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
        } else if (changeDateIndicator == CHANGE_DATE_ADD && timeframe.getValue().equals(TIMEFRAME_MONTHLY_HIST_TYPE)) {
            calendar.add(Calendar.MONTH, 1);
        } else if (changeDateIndicator == CHANGE_DATE_DECREASE && timeframe.getValue().equals(TIMEFRAME_WEEKLY_HIST_TYPE)) {
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
        } else if (changeDateIndicator == CHANGE_DATE_DECREASE && timeframe.getValue().equals(TIMEFRAME_MONTHLY_HIST_TYPE)) {
            calendar.add(Calendar.MONTH, -1);
        }

        // Copies are used so that setting the day below does not move the anchor itself. The first
        // day of week is copied so both copies compute weeks the same way as the anchor.
        Calendar startCal = Calendar.getInstance();
        startCal.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        startCal.setTime(calendar.getTime());

        Calendar endCal = Calendar.getInstance();
        endCal.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        endCal.setTime(calendar.getTime());

        switch (timeframe.getValue()) {
            case TIMEFRAME_WEEKLY_HIST_TYPE:
                // With Sunday first, the week runs from Sunday to the actual maximum DAY_OF_WEEK,
                // 7, which is Saturday; e.g. an anchor on a Wednesday gives the Sunday three days
                // before to the Saturday three days after.
                startCal.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                endCal.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
                break;
            case TIMEFRAME_MONTHLY_HIST_TYPE:
                // The month range spans day 1 to the month's real last day, e.g. 30 for a 30-day
                // month and 28 or 29 in February.
                startCal.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                endCal.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            default:
                throw new RuntimeException("Invalid timeframe type");
        }

        // Both ends go through calendarToUtc and utcToDateString with the dd MMM yyyy pattern, and
        // the results are joined with a spaced hyphen.
        String startDate = InterfaceManager.sharedInstance().utcToDateString(
                InterfaceManager.sharedInstance().calendarToUtc(startCal), "dd MMM yyyy");
        String endDate = InterfaceManager.sharedInstance().utcToDateString(
                InterfaceManager.sharedInstance().calendarToUtc(endCal), "dd MMM yyyy");
        String dateRangeText = startDate + " - " + endDate;
        dateText.setValue(dateRangeText);

        // The request sends the anchor date, not startCal, so the server receives the moved
        // calendar day together with the timeframe.
        loadHistoryByType(historyType, postId);
    }

    /**
     * Only a changed timeframe triggers work, and the range is then recomputed without moving the
     * anchor. timeframeValue must be non-null because equals is called on it.
     */
    public void changeTimeframe(String timeframeValue, int historyType, String postId) {
        if (!timeframeValue.equals(timeframe.getValue())) {
            timeframe.setValue(timeframeValue);
            changeDateTime(CHANGE_DATE_NONE, historyType, postId);
        }
    }

    /**
     * Routes to one loader; the id is passed only to the two activity variants.
     */
    public final void loadHistoryByType(int histType, String id) {
        switch (histType) {
            case POINT_HIST_TYPE:
                loadPointHistory();
                break;
            case STAR_HIST_TYPE:
                loadStarHistory();
                break;
            case ACTIVITY_HIST_TYPE_STAR:
                loadActivityStarHistory(id);
                break;
            case ACTIVITY_HIST_TYPE_POINT:
                loadActivityPointHistory(id);
                break;
            default:
                throw new RuntimeException("Please provide a correct history type value");
        }
    }

    /**
     * Sends the timeframe and the anchor formatted as yyyy-MM-dd. Results land in historyData only
     * when the HTTP response is successful and has a body; otherwise, and on error, the previous
     * list stays.
     */
    public final void loadPointHistory() {
        disposables.add(repository.getPointHistory(timeframe.getValue(), InterfaceManager.sharedInstance()
                .utcToDateString(InterfaceManager.sharedInstance().calendarToUtc(calendar), "yyyy-MM-dd"))
                .subscribeWith(new DisposableSingleObserver<Response<List<HistoryResponse>>>() {
                    @Override
                    public void onSuccess(Response<List<HistoryResponse>> listResponse) {
                        List<HistoryResponse> historyList = listResponse.body();
                        if (historyList != null && listResponse.isSuccessful()) {
                            historyData.setValue(historyList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {}
                }));
    }

    /**
     * Same request shape and result handling as loadPointHistory, but against the star history.
     */
    public final void loadStarHistory() {
        disposables.add(repository.getStarHistory(timeframe.getValue(), InterfaceManager.sharedInstance()
                .utcToDateString(InterfaceManager.sharedInstance().calendarToUtc(calendar), "yyyy-MM-dd"))
                .subscribeWith(new DisposableSingleObserver<Response<List<HistoryResponse>>>() {
                    @Override
                    public void onSuccess(Response<List<HistoryResponse>> listResponse) {
                        List<HistoryResponse> historyList = listResponse.body();
                        if (historyList != null && listResponse.isSuccessful()) {
                            historyData.setValue(historyList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {}
                }));
    }

    /**
     * Passes the id between the timeframe and the date; result handling matches the other loaders.
     */
    public final void loadActivityPointHistory(String id) {
        disposables.add(repository.getActivHistoryPoint(timeframe.getValue(), id,
                InterfaceManager.sharedInstance().utcToDateString(
                        InterfaceManager.sharedInstance().calendarToUtc(calendar), "yyyy-MM-dd"))
                .subscribeWith(new DisposableSingleObserver<Response<List<HistoryResponse>>>() {
                    @Override
                    public void onSuccess(Response<List<HistoryResponse>> listResponse) {
                        List<HistoryResponse> historyList = listResponse.body();
                        if (historyList != null && listResponse.isSuccessful()) {
                            historyData.setValue(historyList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {}
                }));
    }

    /**
     * Star counterpart of loadActivityPointHistory, with the same argument order and result
     * handling.
     */
    public final void loadActivityStarHistory(String id) {
        disposables.add(repository.getActivHistoryStar(timeframe.getValue(), id,
                InterfaceManager.sharedInstance().utcToDateString(
                        InterfaceManager.sharedInstance().calendarToUtc(calendar), "yyyy-MM-dd"))
                .subscribeWith(new DisposableSingleObserver<Response<List<HistoryResponse>>>() {
                    @Override
                    public void onSuccess(Response<List<HistoryResponse>> listResponse) {
                        List<HistoryResponse> historyList = listResponse.body();
                        if (historyList != null && listResponse.isSuccessful()) {
                            historyData.setValue(historyList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {}
                }));
    }

    public LiveData<String> getTimeframeSelection() {
        return timeframe;
    }

    public LiveData<String> getDateText() {
        return dateText;
    }

    public LiveData<List<HistoryResponse>> getHistoryDataModel() {
        return historyData;
    }

    /**
     * Disposing cancels any request still in flight, so its observer no longer writes to the
     * LiveData after the ViewModel is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        if (disposables.size() > 0) {
            disposables.dispose();
        }
    }
}
