/*
 * Fetches one leaderboard payload that holds both point and star rankings. On currencySelected it
 * copies one currency's user, top-three and department lists into separate LiveData, along with an
 * empty-state flag. getLeaderboard only stores the payload in pointStarModel, so the view must
 * call currencySelected after the payload arrives for the lists to fill. lastCurrencySelected
 * carries the chosen currency into the empty state reported when the fetch fails.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import helper.LoggerHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import model.LeaderboardEmptyStateModel;
import model.LeaderboardModel;
import model.LeaderboardPointStarModel;

import repository.LeaderboardRepository;

public class LeaderboardViewModel extends ViewModel {
    public LeaderboardRepository repository;
    public CompositeDisposable disposables;
    public MutableLiveData<List<LeaderboardModel>> userLeaderboardList;
    public MutableLiveData<List<LeaderboardModel>> userTopThreeLeaderboardList;
    public MutableLiveData<List<LeaderboardModel>> deptLeaderboardList;
    public MutableLiveData<LeaderboardPointStarModel> pointStarModel;
    public MutableLiveData<LeaderboardEmptyStateModel> emptyState;
    /**
     * Last value passed to currencySelected; it is 0 if none has been passed yet, and that 0 is
     * what a failed fetch then reports.
     */
    private int lastCurrencySelected;

    public LeaderboardViewModel() {
        repository = LeaderboardRepository.getInstance();
        disposables = new CompositeDisposable();
        userLeaderboardList = new MutableLiveData<>();
        userTopThreeLeaderboardList = new MutableLiveData<>();
        deptLeaderboardList = new MutableLiveData<>();
        pointStarModel = new MutableLiveData<>();
        emptyState = new MutableLiveData<>();
    }

    /**
     * Success stores the payload without choosing a currency; failure marks the board empty for
     * the last selected currency.
     */
    public void getLeaderboard(){
        disposables.add(repository.getLeaderboard()
                .subscribeWith(new DisposableSingleObserver<LeaderboardPointStarModel>(){
                    @Override
                    public void onSuccess(@NonNull LeaderboardPointStarModel leaderboardPointStarModel) {
                        if(leaderboardPointStarModel != null){
                            pointStarModel.setValue(leaderboardPointStarModel);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        emptyState.setValue(new LeaderboardEmptyStateModel(true, lastCurrencySelected));
                    }
                }));
    }

    // 1 selects the point rankings, 2 the star rankings
    public void currencySelected(int currencySelected){
        // Stored even when no payload is loaded yet, so a later failure reports this currency.
        lastCurrencySelected = currencySelected;
        // Before getLeaderboard succeeds this is null and nothing is published.
        if(pointStarModel.getValue()!=null){
            LeaderboardPointStarModel model = pointStarModel.getValue();
            if(currencySelected == 1){
                userLeaderboardList.setValue(model.getUserRankPointList());
                userTopThreeLeaderboardList.setValue(model.getUserTopThreeRankPointList());
                deptLeaderboardList.setValue(model.getDeptRankPointList());
                LoggerHelper.error(model.getUserTopThreeRankPointList().size());
                LoggerHelper.error(model.getUserRankPointList().size());
                // Empty only when both user lists are empty, and the department list is not
                // checked; e.g. zero top-three and zero ranked users give true even if departments
                // have entries.
                if(model.getUserTopThreeRankPointList().size() <1
                && model.getUserRankPointList().size() < 1){
                    emptyState.setValue(new LeaderboardEmptyStateModel(true, currencySelected));
                }else{
                    emptyState.setValue(new LeaderboardEmptyStateModel(false, currencySelected));
                }
            }else if(currencySelected == 2){
                userLeaderboardList.setValue(model.getUserRankStarList());
                userTopThreeLeaderboardList.setValue(model.getUserTopThreeRankStarList());
                deptLeaderboardList.setValue(model.getDeptRankStarList());
                LoggerHelper.error(model.getUserTopThreeRankStarList().size());
                LoggerHelper.error(model.getUserRankStarList().size());
                if(model.getUserTopThreeRankStarList().size() <1
                        && model.getUserRankStarList().size() < 1){
                    emptyState.setValue(new LeaderboardEmptyStateModel(true, currencySelected));
                }else{
                    emptyState.setValue(new LeaderboardEmptyStateModel(false, currencySelected));
                }
            }
        }
    }

    public LiveData<List<LeaderboardModel>> getUserLeaderboardListMutable(){
        return userLeaderboardList;
    }

    public LiveData<List<LeaderboardModel>> getUserleaderboardThreeTopMutable() {
        return userTopThreeLeaderboardList;
    }

    public LiveData<List<LeaderboardModel>> getDeptLeaderboardListMutable() {
        return deptLeaderboardList;
    }

    public LiveData<LeaderboardPointStarModel> getPointStarModelMutable() {
        return pointStarModel;
    }

    public LiveData<LeaderboardEmptyStateModel> getLeaderboardEmptyStateMutable() {
        return emptyState;
    }

    /**
     * Disposing cancels a pending fetch, so it cannot set pointStarModel or emptyState after
     * clearing.
     */
    @Override
    public void onCleared() {
        if(disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }
}
