/*
 * Supplies a reward-list screen with fetched rewards, a toolbar title, and city and sub-category
 * choices in which one entry is marked selected. getRewards and getRewardsCity load data through
 * the repository; failed requests are ignored, so earlier values stay in place. The
 * updateValueSelected methods rebuild a choice list passed in by the caller with the picked entry
 * flagged and post it. The subscriptions are disposed when the ViewModel is cleared.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.SelectCityListItem;
import bean.SelectSubCategoryItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.RewardCategoryModel;
import model.RewardsModel;

import network.response.GetRewardsCityResponse;
import network.response.GetRewardsResponse;

import repository.EligibleRewardRepository;

import retrofit2.Response;

public class EligibleRewardViewModel extends ViewModel {

    private EligibleRewardRepository repository;
    private CompositeDisposable disposables;
    private MutableLiveData<List<RewardsModel>> rewardList;
    private MutableLiveData<String> toolbarTitle;
    private MutableLiveData<ArrayList<SelectCityListItem>> rewardsCity;
    private MutableLiveData<ArrayList<SelectSubCategoryItem>> rewardsSubCategory;

    public EligibleRewardViewModel() {
        super();

        repository = EligibleRewardRepository.getInstance();
        disposables = new CompositeDisposable();
        rewardList = new MutableLiveData<>();
        toolbarTitle = new MutableLiveData<>();
        rewardsCity = new MutableLiveData<>();
        rewardsSubCategory = new MutableLiveData<>();
    }

    public LiveData<List<RewardsModel>> getRewardList() {
        return rewardList;
    }

    public LiveData<String> getToolbarTitleMutable() {
        return toolbarTitle;
    }

    public LiveData<ArrayList<SelectCityListItem>> getRewardsCityMutable() {
        return rewardsCity;
    }

    public LiveData<ArrayList<SelectSubCategoryItem>> getRewardsSubCategoryMutable() {
        return rewardsSubCategory;
    }

    /**
     * Copies every item into a new list, flagging as selected only those whose pk equals
     * resultItem's pk. For example, pks "1","2","3" with "2" picked give false, true, false. A
     * null resultItem posts nothing.
     */
    public void updateValueSelectedCity(List<SelectCityListItem> getValue, SelectCityListItem resultItem) {
        if (resultItem != null) {
            ArrayList<SelectCityListItem> dataValue = new ArrayList<>();
            for (int i = 0; i < getValue.size(); i++) {
                if (getValue.get(i).getPk().equals(resultItem.getPk())) {
                    dataValue.add(new SelectCityListItem(getValue.get(i).getPk(), getValue.get(i).getCity(), true));
                } else {
                    dataValue.add(new SelectCityListItem(getValue.get(i).getPk(), getValue.get(i).getCity(), false));
                }
            }
            rewardsCity.setValue(dataValue);
        }
    }

    /**
     * Same as the city version, but it matches on slug, so every item sharing the picked slug is
     * flagged.
     */
    public void updateValueSelectedSubCategory(List<SelectSubCategoryItem> getValue, SelectSubCategoryItem resultItem) {
        if (resultItem != null) {
            ArrayList<SelectSubCategoryItem> dataValue = new ArrayList<>();
            for (int i = 0; i < getValue.size(); i++) {
                if (getValue.get(i).getSlug().equals(resultItem.getSlug())) {
                    dataValue.add(new SelectSubCategoryItem(getValue.get(i).getName(), getValue.get(i).getSlug(), true));
                } else {
                    dataValue.add(new SelectSubCategoryItem(getValue.get(i).getName(), getValue.get(i).getSlug(), false));
                }
            }
            rewardsSubCategory.setValue(dataValue);
        }
    }

    public void setToolbarTitleMutable(RewardCategoryModel model) {
        toolbarTitle.setValue(model.getName());
    }

    /**
     * The same isBookmarked flag is applied to every reward; the third and eighth arguments are
     * fixed to 0L and "". A non-2xx status, an empty body or an error leaves the list unchanged.
     */
    public void getRewards(Map<String, String> queries, Boolean isBookmarked) {
        disposables.add(repository.getRewards(queries)
                .subscribeWith(new DisposableSingleObserver<Response<GetRewardsResponse>>() {
                    @Override
                    public void onSuccess(Response<GetRewardsResponse> response) {
                        GetRewardsResponse data = response.body();
                        if (data != null && response.isSuccessful()) {
                            List<RewardsModel> rewards = new ArrayList<>();
                            for (GetRewardsResponse.Result result : data.getResults()) {
                                // The reward pk and points are narrowed to int.
                                rewards.add(new RewardsModel(result.getPk().intValue(), result.getPoints().intValue(), 0L,
                                        result.getName(), result.getDescription(), result.getThumbnailImgUrl(),
                                        result.getValidUntil(), "", result.getRedeemable().booleanValue(), isBookmarked.booleanValue()));
                            }

                            rewardList.setValue(rewards);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Each city id is turned into a string pk so it can be compared in updateValueSelectedCity;
     * every city starts unselected.
     */
    public void getRewardsCity() {
        disposables.add(repository.getRewardsCity()
                .subscribeWith(new DisposableSingleObserver<GetRewardsCityResponse>() {
                    @Override
                    public void onSuccess(@NonNull GetRewardsCityResponse data) {
                        ArrayList<SelectCityListItem> dataValue = new ArrayList<>();
                        for (int i = 0; i < data.getResults().size(); i++) {
                            dataValue.add(new SelectCityListItem(String.valueOf(data.getResults().get(i).getId()), data.getResults().get(i).getCity(), false));
                        }
                        rewardsCity.setValue(dataValue);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                }));
    }

    @Override
    public void onCleared() {
        // Pending requests are disposed before the superclass clears, so no callback posts to
        // LiveData afterwards.
        if (disposables != null) {
            disposables.dispose();
        }

        super.onCleared();
    }
}
