/*
 * Loads the reward dashboard, reward categories, nearby rewards, the user profile and the
 * organization through two repositories, and turns each response into the app's own models for the
 * screen to observe as LiveData. Every call subscribes to an RxJava Single and adds the
 * subscription to one shared CompositeDisposable, and onCleared disposes it. The dashboard
 * sections are kept in six plain lists that are emptied and refilled in place, and only four of
 * them also have a LiveData. categoryMap is filled by getRewardsCategories and read by
 * selectCategory, so a category can only be selected after a category load has succeeded. Apart
 * from the dashboard call, a failed request changes no state.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bean.RewardzListItem;
import bean.SelectSubCategoryItem;

import com.root.skor.R;

import database.PrefManager;

import helper.DateHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.RewardCategoryModel;
import model.RewardsModel;
import model.UserProfileModel;

import network.response.GetNearbyRewardsResponse;
import network.response.OrganizationResponse;
import network.response.getprofiledetail.GetProfileDetail;
import network.response.getrewarddashboardresponse.FeaturedDiscountItem;
import network.response.getrewarddashboardresponse.FeaturedPointItem;
import network.response.getrewarddashboardresponse.GetRewardDashboard;
import network.response.getrewarddashboardresponse.LatestDiscountItem;
import network.response.getrewarddashboardresponse.LatestPointItem;
import network.response.getrewarddashboardresponse.PromoDiscountItem;
import network.response.getrewarddashboardresponse.PromoPointItem;
import network.response.getrewardscategory.GetRewardCategory;

import org.jetbrains.annotations.NotNull;

import repository.ProfileRepository;
import repository.RewardDashboardOptionRepository;

import retrofit2.Response;

/**
 * Holds the screen's state across configuration changes. Most of the LiveData fields are first
 * written by a network callback, so an observer sees nothing until that request succeeds.
 */
public class RewardDashboardOptionViewModel extends AndroidViewModel {
    /**
     * Both repositories are obtained through getInstance, so every instance of this ViewModel uses
     * the same repository objects.
     */
    public RewardDashboardOptionRepository repository;
    public ProfileRepository profileRepository;
    /**
     * Every subscription made below is added here so that onCleared can cancel requests that are
     * still running.
     */
    public CompositeDisposable disposables;
    // repository.getRewardCategories
    public MutableLiveData<List<RewardCategoryModel>> rewardCategories;
    // check show loading data
    public MutableLiveData<Boolean> showLoading;
    // check finished getting dashboard data
    public MutableLiveData<Boolean> finishGettingDashboard;
    // send current selected category
    public MutableLiveData<RewardCategoryModel> selectedCategory;
    /**
     * Written only by getLatestProfileInfo after a successful response that has a body.
     */
    public MutableLiveData<UserProfileModel> userProfile;
    // tab titles built from preferences in initiateTab
    public MutableLiveData<List<String>> categoryList;
    /**
     * Written only by getOrganization's success callback.
     */
    public MutableLiveData<OrganizationResponse> organization;
    /**
     * Replaced with a freshly built list each time updateValueSelectedSubCategory gets a non-null
     * selection.
     */
    public MutableLiveData<ArrayList<SelectSubCategoryItem>> rewardsSubCategories;
    /**
     * rewardList, rewardMapList and emptyRewardMapList are written together by getNearbyReward.
     */
    public MutableLiveData<List<RewardsModel>> rewardList;
    public MutableLiveData<List<RewardzListItem>> rewardMapList;
    /**
     * Set to true when a nearby search returns no results, and to false once both nearby lists
     * have been published.
     */
    public MutableLiveData<Boolean> emptyRewardMapList;
    // reward lists from the dashboard published to observers
    public MutableLiveData<List<RewardsModel>> latestPointRewardsLive;
    /**
     * The featured point and promo point sections have no LiveData of their own. They can only be
     * read through their getters, and the getRewardDashboard comments below describe when those
     * are filled.
     */
    public MutableLiveData<List<RewardsModel>> promoDiscountRewardsLive;
    public MutableLiveData<List<RewardsModel>> latestDiscountRewardsLive;
    public MutableLiveData<List<RewardsModel>> featuredDiscountRewardsLive;
    /**
     * Each of these lists is created once and then cleared and refilled in place. A LiveData that
     * was given one of them still holds that same object, so its contents change on the next
     * refresh even if no new value is emitted.
     */
    public List<RewardsModel> latestPointRewards;
    public List<RewardsModel> featuredPointRewards;
    public List<RewardsModel> promoPointRewards;
    public List<RewardsModel> latestDiscountRewards;
    public List<RewardsModel> featuredDiscountRewards;
    public List<RewardsModel> promoDiscountRewards;
    /**
     * This stays null until getRewardsCategories succeeds, and it is then replaced as a whole on
     * each success. It is keyed by category name.
     */
    public Map<String, RewardCategoryModel> categoryMap;

    /**
     * Only creates the objects. Each LiveData starts with no value and each section list starts
     * empty, and no request is started here.
     */
    public RewardDashboardOptionViewModel(@NonNull @NotNull Application application) {
        super(application);
        this.repository = RewardDashboardOptionRepository.getInstance();
        this.profileRepository = ProfileRepository.getInstance(application);
        disposables = new CompositeDisposable();
        rewardCategories = new MutableLiveData<>();
        showLoading = new MutableLiveData<>();
        finishGettingDashboard = new MutableLiveData<>();
        selectedCategory = new MutableLiveData<>();
        userProfile = new MutableLiveData<>();
        categoryList = new MutableLiveData<>();
        organization = new MutableLiveData<>();
        rewardsSubCategories = new MutableLiveData<>();
        rewardList = new MutableLiveData<>();
        rewardMapList = new MutableLiveData<>();
        emptyRewardMapList = new MutableLiveData<>();
        latestPointRewardsLive = new MutableLiveData<>();
        promoDiscountRewardsLive = new MutableLiveData<>();
        latestDiscountRewardsLive = new MutableLiveData<>();
        featuredDiscountRewardsLive = new MutableLiveData<>();
        latestPointRewards = new ArrayList<>();
        featuredPointRewards = new ArrayList<>();
        promoPointRewards = new ArrayList<>();
        latestDiscountRewards = new ArrayList<>();
        featuredDiscountRewards = new ArrayList<>();
        promoDiscountRewards = new ArrayList<>();
    }

    /**
     * get mutable live data
     */
    public LiveData<Boolean> getIsFinishGettingDashboard() {
        return finishGettingDashboard;
    }

    /**
     * The getters return the LiveData type so that observers can read the values but cannot set
     * them.
     */
    public LiveData<Boolean> getIsShowLoading() {
        return showLoading;
    }

    /**
     * Builds the tab titles from two preference flags, and a missing flag counts as false. For
     * example, points true and discounts false gives [reward, my_voucher], and both false gives
     * only [my_voucher]. The voucher tab is always last.
     */
    public void initiateTab() {
        List<String> categories = new ArrayList<>();
        boolean appHasPointCategories = PrefManager.getInstance().getBooleanValue("app_has_point_categories", false);
        boolean appHasDiscountCategories = PrefManager.getInstance().getBooleanValue("app_has_discount_categories", false);

        if (appHasPointCategories && appHasDiscountCategories) {
            categories.add(getApplication().getString(R.string.reward));
            categories.add(getApplication().getString(R.string.discount));
        } else if (appHasPointCategories && !appHasDiscountCategories) {
            categories.add(getApplication().getString(R.string.reward));
        } else if (!appHasPointCategories && appHasDiscountCategories) {
            categories.add(getApplication().getString(R.string.discount));
        }
        categories.add(getApplication().getString(R.string.my_voucher));
        categoryList.setValue(categories);
    }

    /**
     * The organization slug comes from preferences and is an empty string when it is not stored.
     */
    public void getOrganization() {
        disposables.add(repository.getOrganization(PrefManager.getInstance().getStringValue("organization_slug", ""))
                .subscribeWith(new DisposableSingleObserver<OrganizationResponse>() {
                    @Override
                    public void onSuccess(@NonNull OrganizationResponse organizationResponse) {
                        organization.setValue(organizationResponse);
                    }

                    // A failed request is ignored, so the organization LiveData keeps whatever
                    // value it held before.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                }));
    }

    public LiveData<List<String>> getCategoryListMutable() {
        return categoryList;
    }

    public LiveData<ArrayList<SelectSubCategoryItem>> getRewardsSubCategoryMutable() {
        return rewardsSubCategories;
    }

    public LiveData<RewardCategoryModel> getSelectedCategoryMutable() {
        return selectedCategory;
    }

    public LiveData<OrganizationResponse> getOrganizationMutable() {
        return organization;
    }

    public LiveData<List<RewardCategoryModel>> getRewardCategoryModel() {
        return rewardCategories;
    }

    public LiveData<List<RewardzListItem>> getRewardMapList() {
        return rewardMapList;
    }

    public LiveData<Boolean> getEmptyRewardMapListMutable () {
        return emptyRewardMapList;
    }

    public LiveData<List<RewardsModel>> getRewardList() {
        return rewardList;
    }

    public LiveData<List<RewardsModel>> getLatestPointRewardsMutable () {
        return latestPointRewardsLive;
    }

    /**
     * Returns the backing list itself, so a caller that keeps it sees it cleared and refilled by
     * the next dashboard response.
     */
    public List<RewardsModel> getLatestPointRewards () {
        return latestPointRewards;
    }

    public LiveData<List<RewardsModel>> getPromoDiscountRewardsMutable () {
        return promoDiscountRewardsLive;
    }

    /**
     * Featured point and promo point rewards are reached only through these getters, so they
     * should be read once finishGettingDashboard reports true.
     */
    public List<RewardsModel> getFeaturedPointRewards() {
        return featuredPointRewards;
    }

    public List<RewardsModel> getPromoPointRewards() {
        return promoPointRewards;
    }

    public List<RewardsModel> getPromoDiscountRewards() {
        return promoDiscountRewards;
    }

    public LiveData<List<RewardsModel>> getLatestDiscountRewardsMutable() {
        return latestDiscountRewardsLive;
    }

    public List<RewardsModel> getLatestDiscountRewards() {
        return latestDiscountRewards;
    }

    public LiveData<List<RewardsModel>> getFeaturedDiscountRewardsMutable() {
        return featuredDiscountRewardsLive;
    }

    public List<RewardsModel> getFeaturedDiscountRewards() {
        return featuredDiscountRewards;
    }

    /**
     * Rebuilds the whole list with new items, marking as selected every item whose slug equals the
     * selected one. For example, with slugs [a, b, c] and value b, the flags become [false, true,
     * false]. A null value leaves the LiveData unchanged. items and each slug must be non-null,
     * because the loop calls size() and equals() on them.
     */
    public void updateValueSelectedSubCategory(List<SelectSubCategoryItem> items, SelectSubCategoryItem value) {
        if (value != null) {
            ArrayList<SelectSubCategoryItem> rewardsSubCategoryItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSlug().equals(value.getSlug())) {
                    rewardsSubCategoryItems.add(new SelectSubCategoryItem(items.get(i).getName(), items.get(i).getSlug(), true));
                } else {
                    rewardsSubCategoryItems.add(new SelectSubCategoryItem(items.get(i).getName(), items.get(i).getSlug(), false));
                }
            }
            this.rewardsSubCategories.setValue(rewardsSubCategoryItems);
        }
    }

    public LiveData<UserProfileModel> getUserProfileMutable () {
        return userProfile;
    }

    /**
     * Publishes a profile only when the response is successful and has a body. The star summary
     * and its current tier are dereferenced directly, so both must be present in the response.
     */
    public void getLatestProfileInfo() {
        disposables.add(profileRepository.getProfileDetail().subscribeWith(new DisposableSingleObserver<Response<GetProfileDetail>>() {
            @Override
            public void onSuccess(@NotNull Response<GetProfileDetail> response) {
                GetProfileDetail getProfileDetail = response.body();
                if (getProfileDetail != null && response.isSuccessful()) {
                    String dateEmployed;
                    // An employment date that is null or empty is replaced by today's date in
                    // yyyy-MM-dd form, so the model never receives a blank date.
                    dateEmployed = getProfileDetail.getDateEmployed() != null && !getProfileDetail.getDateEmployed().isEmpty() ? getProfileDetail.getDateEmployed() : DateHelper.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                    // The points are formatted with the default locale's NumberFormat. For
                    // example, 12345 becomes "12,345" in an English locale.
                    userProfile.setValue(new UserProfileModel(getProfileDetail.getProfilePicUrl(),
                            getProfileDetail.getFirstName(), getProfileDetail.getLastName(), getProfileDetail.getEmail(), getProfileDetail.getDateOfBirth(),
                            getProfileDetail.getPhoneNumber(), getProfileDetail.getAddress(), getProfileDetail.getWebsite(), getProfileDetail.getFacebook(),
                            "", getProfileDetail.getLinkedin(), getProfileDetail.getTwitter(),
                            getProfileDetail.getStarSummary().getCurrentTier().getTierName(), getProfileDetail.getPointExpiryDate(),
                            dateEmployed, getProfileDetail.getStarSummary().getCurrentTier().getImg(), getProfileDetail.getMartialStatus(),
                            getProfileDetail.getOrganizationName(), String.valueOf(getProfileDetail.getNik()), getProfileDetail.getJobTitle(),
                            getProfileDetail.getMembershipQrkey(), getProfileDetail.getMembershipNum(), getProfileDetail.getShortBio(),
                            getProfileDetail.getDepartmentName(), getProfileDetail.getDivisionName(), getProfileDetail.getAreaName(), new ArrayList<>(),
                            NumberFormat.getInstance().format(getProfileDetail.getPoints()), getProfileDetail.getStars()));
                }
            }

            // A failure is ignored and the previously published profile stays in place.
            @Override
            public void onError(@NotNull Throwable e) {

            }
        }));
    }

    /**
     * The params map is passed to the repository unchanged. Each result produces one RewardsModel
     * and one RewardzListItem in the same order, so index i in rewardList and index i in
     * rewardMapList describe the same place.
     */
    public void getNearbyReward(Map<String, String> params) {
        disposables.add(repository.getNearbyReward(params).subscribeWith(new DisposableSingleObserver<GetNearbyRewardsResponse>() {
            @Override
            public void onSuccess(GetNearbyRewardsResponse getNearbyRewardsResponse) {
                List<RewardsModel> rewardsResps = new ArrayList<>();
                List<RewardzListItem> rewardzListItems = new ArrayList<>();
                // getResults() must not be null here. With zero results only the empty flag is
                // set, and both lists keep their previous values.
                if (getNearbyRewardsResponse.getResults().size() > 0) {
                    for (GetNearbyRewardsResponse.Result result : getNearbyRewardsResponse.getResults()) {
                        // The reward value is passed as both of the first two arguments, and the
                        // last argument is true for every nearby reward.
                        rewardsResps.add(new RewardsModel(result.getReward(), result.getReward(), 0, result.getName(), result.getDescription(),
                                result.getThumbnailImgUrl(),"", "", result.getRedeemable(), true));

                        // The pk is turned into text by concatenating it with an empty string, so
                        // 42 becomes "42".
                        rewardzListItems.add(new RewardzListItem("" + result.getPk()
                                , result.getThumbnailImgUrl()
                                , result.getName()
                                , ""
                                , result.getAddress()
                                , result.getCoordinates()
                                , "0"
                                , result.getRedeemable(), result.getReward()));
                    }
                    // Both lists are published before the empty flag is set to false, so an
                    // observer that reacts to the flag already finds the new lists in place.
                    rewardMapList.setValue(rewardzListItems);
                    rewardList.setValue(rewardsResps);
                    emptyRewardMapList.setValue(false);
                } else {
                    emptyRewardMapList.setValue(true);
                }
            }
            // A failure is ignored, so neither the lists nor the empty flag change.
            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    /**
     * Each successful response clears the six list fields before filling them, so calling this
     * again replaces the rewards instead of adding them a second time.
     */
    public void getRewardDashboard() {
        disposables.add(repository.getRewardDashboard().subscribeWith(new DisposableSingleObserver<Response<GetRewardDashboard>>() {
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Response<GetRewardDashboard> getRewardDashboardResponse) {

                // Retrofit gives a null body for a response that is not successful, and the check
                // below rejects both cases.
                GetRewardDashboard getRewardDashboard = getRewardDashboardResponse.body();

                if (getRewardDashboard != null && getRewardDashboardResponse.isSuccessful()) {
                    getLatestPointRewards().clear();
                    getFeaturedPointRewards().clear();
                    getPromoPointRewards().clear();
                    getLatestDiscountRewards().clear();
                    getFeaturedDiscountRewards().clear();
                    getPromoDiscountRewards().clear();
                    // A missing section is skipped. In that case its lists stay empty after the
                    // clear above, and its LiveData emits nothing new even though the list it last
                    // emitted is this same, now empty, object.
                    if ((getRewardDashboard.getLatest() != null)) {
                        if (getRewardDashboard.getLatest().getPoint() != null) {
                            for (LatestPointItem latest : getRewardDashboard.getLatest().getPoint()) {
                                // The last argument is false for every point reward and true for
                                // every discount reward. The third argument is 0 for the latest
                                // and featured sections, and only the promo sections pass original
                                // points.
                                getLatestPointRewards().add(new RewardsModel(latest.getPk(), latest.getPoints(), 0, latest.getName(),
                                        latest.getDescription(), latest.getThumbnailImgUrl(), latest.getValidUntil(), "", latest.getRedeemable(), false));
                            }

                            // postValue queues the value for the main thread, while the other
                            // sections call setValue, which delivers at once. Observers of this
                            // list may therefore be notified after the other sections, including
                            // after the finish flags set at the end of this callback.
                            latestPointRewardsLive.postValue(getLatestPointRewards());
                        }

                        if(getRewardDashboard.getLatest().getDiscount() != null) {
                            for (LatestDiscountItem latest : getRewardDashboard.getLatest().getDiscount()) {
                                getLatestDiscountRewards().add(new RewardsModel(latest.getPk(), latest.getPoints(), 0, latest.getName(),
                                        latest.getDescription(), latest.getThumbnailImgUrl(), latest.getValidUntil(), "", latest.getRedeemable(), true));
                            }

                            latestDiscountRewardsLive.setValue(getLatestDiscountRewards());
                        }
                    }

                    if (getRewardDashboard.getFeatured() != null) {
                        if (getRewardDashboard.getFeatured().getPoint() != null) {
                            // Featured point rewards are stored but not published to any LiveData,
                            // so they are reached only through getFeaturedPointRewards.
                            for (FeaturedPointItem featured : getRewardDashboard.getFeatured().getPoint()) {
                                getFeaturedPointRewards().add(new RewardsModel(featured.getPk(), featured.getPoints(), 0, featured.getName(),
                                        featured.getDescription(), featured.getThumbnailImgUrl(), featured.getValidUntil(), "", featured.getRedeemable(), false));
                            }
                        }

                        if(getRewardDashboard.getFeatured().getDiscount() != null) {
                            for (FeaturedDiscountItem featured : getRewardDashboard.getFeatured().getDiscount()) {
                                getFeaturedDiscountRewards().add(new RewardsModel(featured.getPk(), featured.getPoints(), 0, featured.getName(),
                                        featured.getDescription(), featured.getThumbnailImgUrl(), featured.getValidUntil(), "", featured.getRedeemable(), true));
                            }
                            featuredDiscountRewardsLive.setValue(getFeaturedDiscountRewards());
                        }
                    }

                    if (getRewardDashboard.getPromo() != null) {
                        if (getRewardDashboard.getPromo().getPoint() != null) {
                            for (PromoPointItem promo : getRewardDashboard.getPromo().getPoint()) {
                                // Promo rewards also carry their original points and a redeem end
                                // value. Promo point items, like featured point items, are stored
                                // without any LiveData emission.
                                getPromoPointRewards().add(new RewardsModel(promo.getPk(), promo.getPoints(), promo.getOriginalPoints(),
                                        promo.getName(), promo.getDescription(), promo.getThumbnailImgUrl(), promo.getValidUntil(), promo.getMaxRedeemEnd(), promo.getRedeemable(), false));
                            }
                        }

                        if (getRewardDashboard.getPromo().getDiscount() != null) {
                            for (PromoDiscountItem promo : getRewardDashboard.getPromo().getDiscount()) {
                                getPromoDiscountRewards().add(new RewardsModel(promo.getPk(), promo.getPoints(), promo.getOriginalPoints(),
                                        promo.getName(), promo.getDescription(), promo.getThumbnailImgUrl(), promo.getValidUntil(), promo.getMaxRedeemEnd(), promo.getRedeemable(), true));
                            }
                            promoDiscountRewardsLive.setValue(getPromoDiscountRewards());
                        }
                    }

                }
                // These two values are set even when the response failed or had no body. They are
                // also set when onError runs, so the loading indicator is hidden after a network
                // error.
                finishGettingDashboard.setValue(true);
                showLoading.setValue(false);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                String stringBuilder = "onError: " +
                        e.getLocalizedMessage();
                // Both flags are set in the same order as in onSuccess, so an observer waiting for
                // the dashboard to finish is released whether the request succeeds or fails.
                finishGettingDashboard.setValue(true);
                showLoading.setValue(false);
            }
        }));
    }

    /**
     * Maps each returned category to a RewardCategoryModel, with isDiscount true only when
     * rewardType is exactly "discount". rewardType must be non-null, because equals is called on
     * it inside the callback.
     */
    public void getRewardsCategories(String rewardType) {
        disposables.add(repository.getRewardCategories(rewardType).subscribeWith(new DisposableSingleObserver<Response<List<GetRewardCategory>>>() {
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Response<List<GetRewardCategory>> listResponse) {
                boolean isDiscount = rewardType.equals("discount");
                List<GetRewardCategory> getRewardCategories = listResponse.body();

                if (getRewardCategories != null && listResponse.isSuccessful()) {
                    // The map is rebuilt from scratch on each success, so categories from an
                    // earlier load of the other reward type are dropped.
                    categoryMap = new HashMap<>();
                    List<RewardCategoryModel> rewardCategoryModels = new ArrayList<>();
                    for (GetRewardCategory result : getRewardCategories) {
                        RewardCategoryModel model = new RewardCategoryModel(result.getName(),
                                result.getIcon(), result.getSlug(), isDiscount, result.getSubCategories());
                        // If two categories share a name, the later one replaces the earlier one
                        // in the map, while both stay in the published list.
                        categoryMap.put(result.getName(), model);
                        rewardCategoryModels.add(model);
                    }

                    // The list keeps the server's order.
                    rewardCategories.setValue(rewardCategoryModels);

                }
            }

            // A failure is ignored, so categoryMap and the published categories keep their earlier
            // values.
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        }));
    }

    /**
     * An unknown name publishes null as the selected category. Calling this before any successful
     * category load throws, because categoryMap is still null.
     */
    public void selectCategory(String categoryName) {
        selectedCategory.setValue(categoryMap.get(categoryName));
    }

    @Override
    public void onCleared() {
        // Once disposed, the CompositeDisposable disposes anything added to it afterwards, so any
        // request started later is cancelled immediately. When nothing was ever added, it is left
        // undisposed.
        if (disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }
}
