/*
 * Backs the home screen with LiveData that fragments observe: feed pages, dashboard, greetings,
 * points, unread badges, menu lists, dialog flags and the active bottom-navigation fragment.
 * Requests run as RxJava Singles from the two repositories, each subscription is held in
 * disposables, and their callbacks write results into the LiveData fields. Paging state
 * (currentPage, hasNextPage, isFeedLoading) is shared: fullRefresh resets it, getFeedDashboard
 * loads the first page through showDashboard, and getHomeFeed continues from there. Favorite menus
 * are stored as one comma-separated string in PrefManager under app_favorite_menu_list, which the
 * add, remove, reorder and build methods all read and rewrite, with Other kept last.
 */
package viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bean.GreetingModel;

import com.root.skor.R;

import database.PrefManager;

import fragment.home.HomeFragment;
import fragment.home.ProfileFragment;
import fragment.home.RewardDashboardFragment;
import fragment.home.SupportMainMenuFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import model.FeedDashboardModel;
import model.FeedModel;
import model.ForceUpdateResponse;
import model.GeneralMenuModel;

import network.response.FeedResponse;
import network.response.GreetingResponse;
import network.response.OrganizationResponse;
import network.response.getcurrentpoint.GetCurrentPointResponse;
import network.response.getnotification.DetailsUnreadNotification;
import network.response.getnotification.UnreadNotification;

import org.jetbrains.annotations.NotNull;

import repository.GreetingRepository;
import repository.HomeRepository;

import retrofit2.Response;

import utils.ConnectivityHelper;

public class HomeViewModel extends AndroidViewModel {

    /**
     * Static, so every instance shares these; each constructor call reassigns them from the
     * repositories' getInstance methods.
     */
    public static HomeRepository homeRepository;
    public static GreetingRepository greetingRepository;

    /**
     * Holds every network subscription made below; fullRefresh clears it to drop pending requests
     * and onCleared disposes it for good.
     */
    public CompositeDisposable disposables;

    /**
     * Each field is written only through setValue in this class and exposed read-only by the
     * matching getter below.
     */
    public MutableLiveData<Integer> statusBarHeight;
    public MutableLiveData<Fragment> activeFragment;
    public MutableLiveData<Boolean> isFullRefresh;
    public MutableLiveData<List<FeedModel>> feedData;
    public MutableLiveData<Boolean> isOpenMoreMenu;
    public MutableLiveData<Boolean> isOpenCreateMenu;
    public MutableLiveData<FeedDashboardModel> dashboardModel;
    public MutableLiveData<Boolean> isShowWelcomeDialog;
    public MutableLiveData<Boolean> isGettingDashboard;
    public MutableLiveData<Boolean> hasInternetConnection;
    public MutableLiveData<Boolean> isOpenErrorConnection;

    public MutableLiveData<String> greetingMessage;
    public MutableLiveData<String> currentPoint;
    public MutableLiveData<String> companyName;

    public MutableLiveData<List<GeneralMenuModel>> moreFavoriteMenuModelList;
    public MutableLiveData<List<GeneralMenuModel>> moreOtherMenuModelList;
    public MutableLiveData<List<GeneralMenuModel>> homeMenuModelList;
    public MutableLiveData<List<GreetingModel>> greetingList;
    public MutableLiveData<UnreadNotification> unreadNotification;
    public MutableLiveData<ForceUpdateResponse> forceUpdate;
    public MutableLiveData<OrganizationResponse> organization;

    /**
     * Created once per ViewModel, so switching tabs through homeBottomNavHandler reuses these same
     * instances instead of building new fragments.
     */
    public HomeFragment homeFragment;
    public RewardDashboardFragment rewardDashboardFragment;
    public SupportMainMenuFragment supportMainMenuFragment;
    public ProfileFragment profileFragment;
    /**
     * Holds the four tab fragments in the order home, reward, support, profile.
     */
    public List<Fragment> fragments;
    /**
     * False once a response reports no next page; getHomeFeed then stops requesting.
     */
    public boolean hasNextPage;
    /**
     * Acts as a lock for getHomeFeed; while true no further page is requested.
     */
    public boolean isFeedLoading;
    /**
     * Page number for the next request; starts at 1 and is incremented only after a page that
     * reports a following one.
     */
    public int currentPage;

    /**
     * These values are the keys of menuModels and the items written to the stored favorite string,
     * so changing one breaks lookups of strings already saved.
     */
    public static final String QUIZ_MENU_KEY = "Quiz";
    /**
     * Lower-case, and initUnreadNotification also matches its unread count by the code
     * "challenge".
     */
    public static final String CHALLENGE_MENU_KEY = "challenge";
    public static final String EVENT_MENU_KEY = "Event";
    public static final String POLLING_MENU_KEY = "Polling";
    /**
     * Not placed in menuModels at construction; buildMenuList adds or removes it depending on
     * whether it is among the favorites.
     */
    public static final String KRIYA_MENU_KEY = "E-Learning";
    public static final String KNOWLEDGE_MENU_KEY = "Knowledge";
    public static final String REFERRAL_MENU_KEY = "Referral";
    public static final String SURVEY_MENU_KEY = "Survey";
    public static final String OTHER_MENU_KEY = "Other";
    public static final String LEADERBOARD_MENU_KEY = "Leaderboard";
    public static final String GROUP_MENU_KEY = "Group";
    public static final String GREETINGS_MENU_KEY = "Greetings";
    public static final String DIRECTORY_MENU_KEY = "Directory";
    public static final String ANNOUNCEMENT_MENU_KEY = "Announcement";
    public static final String NEWS_MENU_KEY = "News";
    public static final String CALENDAR_MENU_KEY = "Calendar";

    /**
     * Shared table of menu models by key, every badge count starting at 0; initUnreadNotification
     * later updates counts on these same instances, and buildMenuList returns them directly.
     */
    public final Map<String, GeneralMenuModel> menuModels = new HashMap<String, GeneralMenuModel>(){{
        put(QUIZ_MENU_KEY, new GeneralMenuModel(QUIZ_MENU_KEY, R.drawable.ic_quiz, 0));
        put(CHALLENGE_MENU_KEY, new GeneralMenuModel(CHALLENGE_MENU_KEY, R.drawable.ic_challenge_orange, 0));
        put(EVENT_MENU_KEY, new GeneralMenuModel(EVENT_MENU_KEY, R.drawable.ic_event_home, 0));
        put(POLLING_MENU_KEY, new GeneralMenuModel(POLLING_MENU_KEY, R.drawable.ic_polling, 0));
        put(KNOWLEDGE_MENU_KEY, new GeneralMenuModel(KNOWLEDGE_MENU_KEY, R.drawable.ic_knowledge_orange, 0));
        put(REFERRAL_MENU_KEY, new GeneralMenuModel(REFERRAL_MENU_KEY, R.drawable.ic_referral_orange, 0));
        put(SURVEY_MENU_KEY, new GeneralMenuModel(SURVEY_MENU_KEY, R.drawable.ic_survey_orange, 0));
        put(OTHER_MENU_KEY, new GeneralMenuModel(OTHER_MENU_KEY, R.drawable.ic_more_home, 0));
        put(LEADERBOARD_MENU_KEY, new GeneralMenuModel(LEADERBOARD_MENU_KEY, R.drawable.ic_leaderboard, 0));
        put(GROUP_MENU_KEY, new GeneralMenuModel(GROUP_MENU_KEY, R.drawable.ic_group_orange, 0));
        put(GREETINGS_MENU_KEY, new GeneralMenuModel(GREETINGS_MENU_KEY, R.drawable.ic_greeting, 0));
        put(DIRECTORY_MENU_KEY, new GeneralMenuModel(DIRECTORY_MENU_KEY, R.drawable.ic_directory, 0));
        put(ANNOUNCEMENT_MENU_KEY, new GeneralMenuModel(ANNOUNCEMENT_MENU_KEY, R.drawable.ic_announcement, 0));
        put(NEWS_MENU_KEY, new GeneralMenuModel(NEWS_MENU_KEY, R.drawable.ic_news, 0));
        put(CALENDAR_MENU_KEY, new GeneralMenuModel(CALENDAR_MENU_KEY, R.drawable.ic_calendar, 0));
    }};

    /**
     * Every LiveData starts with no value, so observers receive nothing until one of the methods
     * below sets it.
     */
    public HomeViewModel(@NonNull Application application) {
        super(application);
        homeRepository = HomeRepository.getInstance();
        greetingRepository = GreetingRepository.getInstance();
        disposables = new CompositeDisposable();

        statusBarHeight = new MutableLiveData<>();
        activeFragment = new MutableLiveData<>();
        isFullRefresh = new MutableLiveData<>();
        feedData = new MutableLiveData<>();
        isOpenMoreMenu = new MutableLiveData<>();
        isOpenCreateMenu = new MutableLiveData<>();
        dashboardModel = new MutableLiveData<>();
        isShowWelcomeDialog = new MutableLiveData<>();
        isGettingDashboard = new MutableLiveData<>();
        hasInternetConnection = new MutableLiveData<>();
        isOpenErrorConnection = new MutableLiveData<>();

        greetingMessage = new MutableLiveData<>();
        currentPoint = new MutableLiveData<>();
        companyName = new MutableLiveData<>();

        homeMenuModelList = new MutableLiveData<>();
        moreFavoriteMenuModelList = new MutableLiveData<>();
        moreOtherMenuModelList = new MutableLiveData<>();
        greetingList = new MutableLiveData<>();
        unreadNotification = new MutableLiveData<>();
        forceUpdate = new MutableLiveData<>();
        organization = new MutableLiveData<>();

        homeFragment = new HomeFragment();
        rewardDashboardFragment = new RewardDashboardFragment();
        supportMainMenuFragment = new SupportMainMenuFragment();
        profileFragment = new ProfileFragment();
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(rewardDashboardFragment);
        fragments.add(supportMainMenuFragment);
        fragments.add(profileFragment);

        // With isFeedLoading true from the start, getHomeFeed does nothing until a dashboard load
        // (success or error) clears the flag, so the first page always comes from
        // getFeedDashboard.
        hasNextPage = true;
        isFeedLoading = true;
        currentPage = 1;

        // Must run before any PrefManager.getInstance call, and every method below that reads or
        // writes preferences depends on it.
        PrefManager.initializeInstance(application);
        // Records screen state value 4 in preferences each time this ViewModel is created.
        PrefManager.getInstance().setValue("app_screen_state", 4);
    }

    /* <-------------------------START LIVE DATA---------------------------> */
    public LiveData<Integer> getStatusBarHeight() {
        // Return type is LiveData, so callers holding only the getter's result cannot call
        // setValue on it.
        return statusBarHeight;
    }
    public LiveData<Fragment> getActiveFragment() {
        return activeFragment;
    }
    public LiveData<Boolean> getIsFullRefresh() {
        return isFullRefresh;
    }
    public LiveData<List<FeedModel>> getFeedData() {
        return feedData;
    }
    public LiveData<Boolean> getIsOpenMoreMenu() {
        return isOpenMoreMenu;
    }
    public LiveData<Boolean> getIsOpenCreateMenu() {
        return isOpenCreateMenu;
    }
    public LiveData<FeedDashboardModel> getDashboardModelMutable() {
        return dashboardModel;
    }
    public LiveData<Boolean> getIsShowWelcomeDialog() {
        return isShowWelcomeDialog;
    }
    public LiveData<Boolean> getIsGettingDashboard() {
        return isGettingDashboard;
    }
    public LiveData<Boolean> getHasInternetConnection() {
        return hasInternetConnection;
    }
    public LiveData<Boolean> getIsOpenErrorConnection() {
        return isOpenErrorConnection;
    }
    public LiveData<List<GreetingModel>> getGreetingListMutable() {
        return greetingList;
    }
    public LiveData<String> getGreetingMutable() {
        return greetingMessage;
    }
    public LiveData<String> getCurrentPointMutable() {
        return currentPoint;
    }
    public LiveData<String> getCompanyNameMutable() {
        return companyName;
    }
    public LiveData<List<GeneralMenuModel>> getMoreFavoriteMenuModelList() {
        return moreFavoriteMenuModelList;
    }
    public LiveData<List<GeneralMenuModel>> getMoreOtherMenuMenuModelList() {
        return moreOtherMenuModelList;
    }
    public LiveData<List<GeneralMenuModel>> getHomeMenuModelList() {
        return homeMenuModelList;
    }
    public LiveData<UnreadNotification> getUnreadNotificationMutable() {
        return unreadNotification;
    }
    public LiveData<ForceUpdateResponse> getForceUpdateMutable() {
        return forceUpdate;
    }
    public LiveData<OrganizationResponse> getOrganizationMutable() {
        return organization;
    }
    /* <-------------------------END LIVE DATA---------------------------> */

    /* <-------------------------START METHOD---------------------------> */
    @Override
    public void onCleared() {
        // Disposing ends every pending request so no callback writes LiveData after the ViewModel
        // is gone; a CompositeDisposable disposed this way also disposes anything added to it
        // later.
        if (disposables != null) {
            disposables.dispose();
        }

        super.onCleared();
    }

    public void fullRefresh() {
        // clear, unlike dispose, cancels pending requests but leaves the container usable for the
        // requests the refresh will start.
        if (disposables.size() > 0) {
            disposables.clear();
        }
        // Back to page 1 with loading locked, the same state as a new instance, so getHomeFeed
        // waits for the next dashboard load.
        currentPage = 1;
        isFeedLoading = true;
        hasNextPage = true;
        // Observers start the reload from this; showDashboard or a dashboard error sets it back to
        // false.
        isFullRefresh.setValue(true);
    }

    public void changePosition(int fromPosition, int toPosition) {
        // Reads the saved order, swaps two positions, and writes it back; indexes outside the list
        // make Collections.swap throw IndexOutOfBoundsException.
        String menuText = PrefManager.getInstance().getStringValue("app_favorite_menu_list", "");
        String[] splitMenu = menuText.split(",");
        List<String> oldMenuList = new ArrayList<>(Arrays.asList(splitMenu));

        // With "Quiz,challenge,Other", changePosition(0, 1) saves "challenge,Quiz,Other".
        Collections.swap(oldMenuList, fromPosition, toPosition);

        // If the swap moved Other, it is put back last: swap(1, 2) on "Quiz,challenge,Other" gives
        // "Quiz,Other,challenge", which this turns back into "Quiz,challenge,Other".
        oldMenuList = moveOtherToEnd(oldMenuList);

        // Save the menu list to the string
        saveFavoriteMenus(oldMenuList);

        // Rebuilds the More dialog's favorite list from the string just saved, so the dialog shows
        // the new order.
        moreFavoriteMenuModelList.setValue(buildMenuList(false, true));
    }

    public void addFavoritMenu(String menuKey) {
        String menuText = PrefManager.getInstance().getStringValue("app_favorite_menu_list", "");
        String[] splitMenu = menuText.split(",");
        List<String> newMenuList = new ArrayList<>(Arrays.asList(splitMenu));
        // Duplicates are skipped, using a case-sensitive match, while removeFavoriteMenu matches
        // ignoring case.
        if (!newMenuList.contains(menuKey)) {
            newMenuList.add(menuKey);
        }
        // Appending puts the new key after Other, so Other is moved back behind it: adding "News"
        // to "Quiz,Other" saves "Quiz,News,Other".
        newMenuList = moveOtherToEnd(newMenuList);
        // Save the menu list to the string
        saveFavoriteMenus(newMenuList);

        moreFavoriteMenuModelList.setValue(buildMenuList(false, true));
    }

    public void removeFavoriteMenu(String menuKey) {
        String menuText = PrefManager.getInstance().getStringValue("app_favorite_menu_list", "");
        String[] splitMenu = menuText.split(",");
        List<String> newMenuList = new ArrayList<>();
        for (String s : splitMenu) {
            // Drops every entry equal to menuKey ignoring case, so duplicates are removed
            // together.
            if (!s.equalsIgnoreCase(menuKey)) {
                newMenuList.add(s);
            }
        }
        // Removing "Other" itself has no lasting effect, as it is appended again here.
        newMenuList = moveOtherToEnd(newMenuList);
        // Save the menu list to the string
        saveFavoriteMenus(newMenuList);
        moreFavoriteMenuModelList.setValue(buildMenuList(false, true));
    }

    public boolean homeBottomNavHandler(int menuId) {

        // Tab items switch the active fragment; the five handled ids return true and any other id
        // returns false.
        if (menuId == R.id.bnvMenuHome) {
            activeFragment.setValue(homeFragment);
            return true;
        } else if (menuId == R.id.bnvMenuReward) {
            activeFragment.setValue(rewardDashboardFragment);
            return true;
        } else if (menuId == R.id.bnvMenuCreate) {
            // The create item opens a menu without changing activeFragment, so the current tab
            // stays shown.
            isOpenCreateMenu.setValue(true);
            return true;
        } else if (menuId == R.id.bnvMenuSupport) {
            activeFragment.setValue(supportMainMenuFragment);
            return true;
        } else if (menuId == R.id.bnvMenuAccount) {
            activeFragment.setValue(profileFragment);
            return true;
        }

        return false;
    }

    public void setInsetHeight(int height) {
        statusBarHeight.setValue(height);
    }

    /* <-------------------------END METHOD---------------------------> */

    /* <-------------------------DIALOG---------------------------> */

    public void openMoreDialogMenu() {
        isOpenMoreMenu.setValue(true);
    }

    public void closeMoreDialogMenu() {
        isOpenMoreMenu.setValue(false);
    }

    public void checkUserFirstTime() {
        // Defaults to true when nothing is stored, so only the first call ever shows the welcome
        // dialog.
        isShowWelcomeDialog.setValue(PrefManager.getInstance().getBooleanValue("app_is_first_time", true));
        // Written right after the read, so a second call, even before the dialog is dismissed,
        // yields false.
        PrefManager.getInstance().setValue("app_is_first_time", false);
    }

    /* <-------------------------DIALOG---------------------------> */

    /* <------------NETWORK PROCESS-------------> */
    public void getUnreadNotification() {
        // On success the observer gets the server's unread summary; on error nothing is set, so
        // the previous value stays.
        disposables.add(homeRepository.getUnreadNotification()
                .subscribeWith(new DisposableSingleObserver<UnreadNotification>() {
                    @Override
                    public void onSuccess(@NonNull UnreadNotification response) {
                        unreadNotification.setValue(response);
                    }

                    // Errors are swallowed here; unreadNotification keeps whatever it last held.
                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }
                }));
    }

    /**
     * Pages load one at a time: isFeedLoading blocks a second request until this one finishes. On
     * a failed response, the flag is never cleared, so paging stops until fullRefresh or a
     * dashboard load resets it. On error the flag is cleared so the page can be requested again.
     */
    public void getHomeFeed() {
        if (!isFeedLoading) {
            if (hasNextPage) {
                isFeedLoading = true;
                disposables.add(homeRepository.getFeed(currentPage)
                        .subscribeWith(new DisposableSingleObserver<Response<FeedResponse>>() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull Response<FeedResponse> response) {
                                // A null body or an unsuccessful status skips all updates,
                                // including the isFeedLoading reset.
                                FeedResponse dashboardResponse = response.body();
                                if (dashboardResponse != null) {
                                    if (response.isSuccessful()) {
                                        List<FeedModel> newListData = new ArrayList<>();
                                        // Only results whose FeedModel reports isAddedData are
                                        // kept, so a page may deliver fewer items than the server
                                        // returned.
                                        for (FeedResponse.Result result : dashboardResponse.getResults()) {
                                            FeedModel feedModel = new FeedModel(result);
                                            if (feedModel.isAddedData()) {
                                                newListData.add(feedModel);
                                            }
                                        }
                                        // Carries only this page's items, not the accumulated
                                        // feed, so observers must append it to what they already
                                        // show.
                                        feedData.setValue(newListData);

                                        isFeedLoading = false;

                                        // A null next URL marks the last page; otherwise the
                                        // counter moves on, e.g. page 2 becomes 3 for the next
                                        // call.
                                        if (dashboardResponse.getUrlNext() != null) {
                                            hasNextPage = true;
                                            currentPage++;
                                        } else {
                                            hasNextPage = false;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                                // currentPage is unchanged here, so the retry asks for the same
                                // page.
                                isFeedLoading = false;
                            }
                        }));
            }
        }
    }

    /**
     * Loads the dashboard and then the greetings, and publishes the dashboard only after the
     * greeting request has finished, so both appear together when the greetings load.
     */
    public void getFeedDashboard() {
        isGettingDashboard.setValue(true);
        // Without a network the request is not made and isFullRefresh is left unchanged.
        if (ConnectivityHelper.isNetworkAvailable()) {
            // Requests currentPage, which is 1 after fullRefresh or construction; showDashboard
            // then advances it, so after page 1 with a next page getHomeFeed asks for page 2.
            disposables.add(homeRepository.getFeedDashboard(currentPage)
                    .subscribeWith(new DisposableSingleObserver<FeedDashboardModel>() {
                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull FeedDashboardModel feedDashboardModel) {
                            // Nothing is published yet; getGreeting shows this dashboard only
                            // after its own request ends.
                            getGreeting(feedDashboardModel);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                            // Reports a connection as present, separating a failed request from
                            // the offline branch below, and clears the refresh and loading flags
                            // so the UI and paging can continue.
                            hasInternetConnection.setValue(true);
                            isFullRefresh.setValue(false);
                            isGettingDashboard.setValue(false);
                            isFeedLoading = false;
                        }
                    }));
        } else {
            // Stops the loading indicator and reports no connection, while the paging lock stays
            // as it was.
            isGettingDashboard.setValue(false);
            hasInternetConnection.setValue(false);
        }
    }

    /**
     * Birthdays are added before anniversaries, with types 0 and 1 telling them apart. If the
     * greeting request fails, the dashboard is still shown without greetings.
     */
    public void getGreeting(FeedDashboardModel feedDashboardModel) {
        disposables.add(greetingRepository.getGreeting()
                .subscribeWith(new DisposableSingleObserver<Response<GreetingResponse>>() {
                    @Override
                    public void onSuccess(@NotNull Response<GreetingResponse> response) {
                        GreetingResponse dataResponse = response.body();
                        if (dataResponse != null) {
                            if (response.isSuccessful()) {
                                // Built fresh on each call, so greetingList is replaced rather
                                // than added to.
                                List<GreetingModel> greetingListData = new ArrayList<>();

                                if (dataResponse.getBirthday() != null) {
                                    if (dataResponse.getBirthday().size() > 0) {
                                        // Each birthday becomes a model of type 0 with the user's
                                        // name, thumbnail, email and date.
                                        for (GreetingResponse.Birthday item: dataResponse.getBirthday()) {
                                            greetingListData.add(new GreetingModel(
                                                    item.getId().intValue(),
                                                    0,
                                                    item.getUserFirstName(),
                                                    item.getUserLastName(),
                                                    item.getThumbnail(),
                                                    item.getUserEmail(),
                                                    item.getDate()
                                            ));
                                        }
                                    }
                                }

                                if (dataResponse.getAnniversary() != null) {
                                    if (dataResponse.getAnniversary().size() > 0) {
                                        for (GreetingResponse.Anniversary item: dataResponse.getAnniversary()) {
                                            // Anniversaries use type 1 and follow all birthdays in
                                            // the list.
                                            greetingListData.add(new GreetingModel(
                                                    item.getId().intValue(),
                                                    1,
                                                    item.getUserFirstName(),
                                                    item.getUserLastName(),
                                                    item.getThumbnail(),
                                                    item.getUserEmail(),
                                                    item.getDate()
                                            ));
                                        }
                                    }
                                }

                                // Add new data to main list
                                greetingList.setValue(greetingListData);
                            }
                        }
                        // Reached on success and also for a null body or unsuccessful status; in
                        // those cases greetingList keeps its previous value.
                        showDashboard(feedDashboardModel);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        showDashboard(feedDashboardModel);
                    }
                }));
    }

    /**
     * Publishes the dashboard and clears the refresh, loading and paging locks in one place for
     * both greeting outcomes.
     */
    private void showDashboard(FeedDashboardModel feedDashboardModel) {
        // Show feed data
        dashboardModel.setValue(feedDashboardModel);
        hasInternetConnection.setValue(true);
        isFullRefresh.setValue(false);
        isGettingDashboard.setValue(false);
        isFeedLoading = false;

        // Same rule as getHomeFeed: after page 1 with a next page currentPage becomes 2; a null
        // next page ends paging.
        if (feedDashboardModel.getNextPage() != null) {
            hasNextPage = true;
            currentPage++;
        } else {
            hasNextPage = false;
        }
    }

    public void getCurrentPoint() {
        // Shown right away, before the request ends.
        currentPoint.setValue("Getting Points");

        disposables.add(homeRepository.getCurrentPoint()
                .subscribeWith(new DisposableSingleObserver<Response<GetCurrentPointResponse>>() {
                    @Override
                    public void onSuccess(@NotNull Response<GetCurrentPointResponse> response) {
                        GetCurrentPointResponse serviceResponse = response.body();
                        if (response.isSuccessful() && serviceResponse != null) {
                            // Caches the number with the default locale's grouping (12345 is
                            // stored as "12,345" under an English locale) while the screen shows
                            // the server's label.
                            PrefManager.getInstance().setValue("user_point", NumberFormat.getInstance().format(serviceResponse.getPoints().getValue()));
                            currentPoint.setValue(serviceResponse.getPoints().getLabel());
                        } else {
                            // Fallback path: a cached number shows as, e.g., "12,345 Pts"; with
                            // nothing cached the default equals the placeholder and is shown
                            // unchanged.
                            String point = PrefManager.getInstance().getStringValue("user_point", "Getting Points");
                            if (!point.equalsIgnoreCase("Getting Points")) {
                                currentPoint.setValue(point + " Pts");
                            } else {
                                currentPoint.setValue(point);
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Same fallback as an unsuccessful response, so the value shown depends
                        // only on whether a point value was cached earlier.
                        String point = PrefManager.getInstance().getStringValue("user_point", "Getting Points");
                        if (!point.equalsIgnoreCase("Getting Points")) {
                            currentPoint.setValue(point + " Pts");
                        } else {
                            currentPoint.setValue(point);
                        }
                    }
                }));
    }

    public void setGreeting() {
        // Company name and first name come from preferences and default to empty when absent.
        companyName.setValue(PrefManager.getInstance().getStringValue("organization_name", ""));

        // Hours 5–11 give morning, 12–16 afternoon, 17–23 evening; 0–4 fall through to "Hi", so at
        // 04:00 the text is "Hi, " plus the first name.
        int toD = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (toD >= 5 && toD < 12) {
            greetingMessage.setValue("Good Morning, " + PrefManager.getInstance().getStringValue("user_first_name", ""));
        } else if (toD >= 12 && toD < 17) {
            greetingMessage.setValue("Good Afternoon, " + PrefManager.getInstance().getStringValue("user_first_name", ""));
        } else if (toD >= 17){
            greetingMessage.setValue("Good Evening, " + PrefManager.getInstance().getStringValue("user_first_name", ""));
        } else {
            greetingMessage.setValue("Hi, " + PrefManager.getInstance().getStringValue("user_first_name", ""));
        }
    }

    /**
     * Suppresses the lint API-level warning for the stream calls below.
     */
    @SuppressLint("NewApi")
    public List<DetailsUnreadNotification> getFilteredList(List<DetailsUnreadNotification> list, String target) {
        return list.stream()
                .filter(u -> target.equalsIgnoreCase(u.objectTypeCode))
                .collect(Collectors.toList());
    }

    @SuppressLint("NewApi")
    public void initUnreadNotification(List<DetailsUnreadNotification> list) {
        // Announcement
        int unreadAnnouncement = 0;
        // Only the first matching entry's unread count is used; any later entry with the same code
        // is ignored, and a missing code gives 0.
        List<DetailsUnreadNotification> userAnnouncements = getFilteredList(list, "Announcement");
        if (userAnnouncements.size() > 0) {
            unreadAnnouncement = userAnnouncements.get(0).unread;
        }

        // Challenge
        int unreadChallenge = 0;
        List<DetailsUnreadNotification> userChallenges = getFilteredList(list, "challenge");
        if (userChallenges.size() > 0) {
            unreadChallenge = userChallenges.get(0).unread;
        }

        // Event
        int unreadEvent = 0;
        List<DetailsUnreadNotification> userEvents = getFilteredList(list, "Event");
        if (userEvents.size() > 0) {
            unreadEvent = userEvents.get(0).unread;
        }

        // Group
        int unreadGroup = 0;
        List<DetailsUnreadNotification> userGroups = getFilteredList(list, "Group");
        if (userGroups.size() > 0) {
            unreadGroup = userGroups.get(0).unread;
        }

        // Survey
        int unreadSurvey = 0;
        List<DetailsUnreadNotification> userSurveys = getFilteredList(list, "Survey");
        if (userSurveys.size() > 0) {
            unreadSurvey = userSurveys.get(0).unread;
        }

        // News
        int unreadNews = 0;
        // The News badge is fed from entries with code "feed", not "News".
        List<DetailsUnreadNotification> userFeeds = getFilteredList(list, "feed");
        if (userFeeds.size() > 0) {
            unreadNews = userFeeds.get(0).unread;
        }

        // Calendar
        int unreadCalendar = 0;
        List<DetailsUnreadNotification> userCalendars = getFilteredList(list, "Calendar");
        if (userCalendars.size() > 0) {
            unreadCalendar = userCalendars.get(0).unread;
        }

        // Quiz, Polling, Knowledge, Referral, Other, Leaderboard, Greetings and Directory always
        // get 0 here, so their badges are cleared on each call.
        Map<String, GeneralMenuModel> tempModels = new HashMap<>();
        tempModels.put(QUIZ_MENU_KEY, new GeneralMenuModel(QUIZ_MENU_KEY, R.drawable.ic_quiz, 0));
        tempModels.put(CHALLENGE_MENU_KEY, new GeneralMenuModel(CHALLENGE_MENU_KEY, R.drawable.ic_challenge_orange, unreadChallenge));
        tempModels.put(EVENT_MENU_KEY, new GeneralMenuModel(EVENT_MENU_KEY, R.drawable.ic_event_home, unreadEvent));
        tempModels.put(POLLING_MENU_KEY, new GeneralMenuModel(POLLING_MENU_KEY, R.drawable.ic_polling, 0));
        tempModels.put(KNOWLEDGE_MENU_KEY, new GeneralMenuModel(KNOWLEDGE_MENU_KEY, R.drawable.ic_knowledge_orange, 0));
        tempModels.put(REFERRAL_MENU_KEY, new GeneralMenuModel(REFERRAL_MENU_KEY, R.drawable.ic_referral_orange, 0));
        tempModels.put(SURVEY_MENU_KEY, new GeneralMenuModel(SURVEY_MENU_KEY, R.drawable.ic_survey_orange, unreadSurvey));
        tempModels.put(OTHER_MENU_KEY, new GeneralMenuModel(OTHER_MENU_KEY, R.drawable.ic_more_home, 0));
        tempModels.put(LEADERBOARD_MENU_KEY, new GeneralMenuModel(LEADERBOARD_MENU_KEY, R.drawable.ic_leaderboard, 0));
        tempModels.put(GROUP_MENU_KEY, new GeneralMenuModel(GROUP_MENU_KEY, R.drawable.ic_group_orange, unreadGroup));
        tempModels.put(GREETINGS_MENU_KEY, new GeneralMenuModel(GREETINGS_MENU_KEY, R.drawable.ic_greeting, 0));
        tempModels.put(DIRECTORY_MENU_KEY, new GeneralMenuModel(DIRECTORY_MENU_KEY, R.drawable.ic_directory, 0));
        tempModels.put(ANNOUNCEMENT_MENU_KEY, new GeneralMenuModel(ANNOUNCEMENT_MENU_KEY, R.drawable.ic_announcement, unreadAnnouncement));
        tempModels.put(NEWS_MENU_KEY, new GeneralMenuModel(NEWS_MENU_KEY, R.drawable.ic_news, unreadNews));
        tempModels.put(CALENDAR_MENU_KEY, new GeneralMenuModel(CALENDAR_MENU_KEY, R.drawable.ic_calendar, unreadCalendar));

        // Only keys already in menuModels are merged, and the merge keeps the existing model
        // instance and copies just the unread count onto it, so models already handed to the UI
        // show the new count. tempModels holds every key of menuModels except E-Learning, which is
        // removed from menuModels first (merge does not accept a null value).
        menuModels.keySet().removeIf(key -> !tempModels.containsKey(key));
        menuModels.keySet().forEach(
                integer -> menuModels.merge(
                        integer,
                        tempModels.get(integer),
                        (generalMenuModel, generalMenuModel2) -> {
                            generalMenuModel.setUnreadNotification(generalMenuModel2.getUnreadNotification());
                            return generalMenuModel;
                        }
                )
        );

        // Rebuilds the home grid from the stored favorites so it shows the counts just merged;
        // buildMenuList may put E-Learning back if it is a favorite.
        homeMenuModelList.setValue(buildMenuList(true, true));
    }

    public void initiateHomeMenu() {
        String menuText = PrefManager.getInstance().getStringValue("app_favorite_menu_list", "");
        List<String> newMenuList = new ArrayList<>();
        // With nothing stored, seeds eight defaults with Other last; otherwise the stored string
        // is split and saved back unchanged.
        if (menuText.equalsIgnoreCase("")) {
            newMenuList.add(QUIZ_MENU_KEY);
            newMenuList.add(CHALLENGE_MENU_KEY);
            newMenuList.add(EVENT_MENU_KEY);
            newMenuList.add(POLLING_MENU_KEY);
            newMenuList.add(KNOWLEDGE_MENU_KEY);
            newMenuList.add(REFERRAL_MENU_KEY);
            newMenuList.add(SURVEY_MENU_KEY);
            newMenuList.add(OTHER_MENU_KEY);
        } else {
            String[] splitMenu = menuText.split(",");
            newMenuList = new ArrayList<>(Arrays.asList(splitMenu));
        }

        // Ensures the string exists before buildMenuList runs, which returns null for an empty
        // string.
        saveFavoriteMenus(newMenuList);
        homeMenuModelList.setValue(buildMenuList(true, true));
    }

    public void initiateMoreMenu() {
        // The favorite list for the More dialog leaves out Other, and the other list holds every
        // menu not among the favorites.
        moreFavoriteMenuModelList.setValue(buildMenuList(false, true));
        moreOtherMenuModelList.setValue(buildMenuList(false, false));
    }

    public void openNoConnectionDialog() {
        // Two writes in a row: active observers receive true and then false, so the dialog opens
        // once and a later observer does not reopen it from a stale true.
        isOpenErrorConnection.setValue(true);
        isOpenErrorConnection.setValue(false);
    }

    /**
     * isFavorite picks stored favorites in saved order; otherwise the remaining menus. isFromHome
     * only decides whether Other is included among favorites.
     */
    public final List<GeneralMenuModel> buildMenuList(boolean isFromHome, boolean isFavorite) {
        List<GeneralMenuModel> menuModelList = new ArrayList<>();

        // Find for menu list data
        String menuText = PrefManager.getInstance().getStringValue("app_favorite_menu_list", "");

        // Returns null, not an empty list, when nothing is stored; callers publish that null into
        // the LiveData.
        if (menuText.isEmpty()) {
            return null;
        }

        if (isFavorite) {
            // Split string getting
            String[] splitMenu = menuText.split(",");

            // Check for Kriya permission
            if (menuText.contains(KRIYA_MENU_KEY)) {
                // Adds E-Learning to the shared map only when it is a favorite, so the lookups
                // below can find it.
                menuModels.put(
                        KRIYA_MENU_KEY,
                        new GeneralMenuModel(
                                KRIYA_MENU_KEY,
                                R.drawable.ic_knowledge_orange,
                                0
                        )
                );
            }

            // Process the final data
            for (String item: splitMenu) {
                // Other appears in the home grid but is left out of the More dialog's favorite
                // list.
                if (item.equals(OTHER_MENU_KEY)) {
                    if (isFromHome) {
                        menuModelList.add(menuModels.get(item));
                    }
                } else {
                    menuModelList.add(menuModels.get(item));
                }
            }
        } else {
            // Check for Kriya permission
            if (menuText.contains(KRIYA_MENU_KEY)) {
                // As a favorite, E-Learning is removed from the shared map so it is not listed
                // again among the non-favorites.
                menuModels.remove(KRIYA_MENU_KEY);
            } else {
                // When E-Learning is not a favorite it is listed first, and only if the
                // has_kriya_permission preference is true.
                if (PrefManager.getInstance().getBooleanValue("has_kriya_permission", false)) {
                    menuModelList.add(new GeneralMenuModel(
                            KRIYA_MENU_KEY,
                            R.drawable.ic_knowledge_orange,
                            0
                    ));
                }
            }

            // Order here follows HashMap iteration, not insertion or saved order; each key is
            // tested as a substring of the stored string.
            for (Map.Entry<String, GeneralMenuModel> entry : menuModels.entrySet()) {
                if (!menuText.contains(entry.getKey())) {
                    menuModelList.add(menuModels.get(entry.getKey()));
                }
            }
        }

        return menuModelList;
    }

    /**
     * Joins with commas and no trailing comma: [Quiz, challenge, Other] is saved as
     * "Quiz,challenge,Other"; an empty list saves "".
     */
    public final void saveFavoriteMenus(List<String> menuList) {
        // Rebuild string
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < menuList.size(); i++) {
            builder.append(menuList.get(i));
            if (i < menuList.size() - 1) {
                builder.append(",");
            }
        }

        // Save the menu list to the string
        PrefManager.getInstance().setValue("app_favorite_menu_list", builder.toString());
    }

    /**
     * Drops every "Other" ignoring case and appends exactly one, even if none was present: [Other,
     * Quiz] becomes [Quiz, Other].
     */
    public final List<String> moveOtherToEnd(List<String> menuList) {
        List<String> tempList = new ArrayList<>();
        for (String key: menuList) {
            if (!key.equalsIgnoreCase(OTHER_MENU_KEY)) {
                tempList.add(key);
            }
        }
        tempList.add(OTHER_MENU_KEY);
        return tempList;
    }

    public void getForceUpdate() {
        // Sends the fixed argument 1; the response is published as is, and errors leave
        // forceUpdate unchanged.
        disposables.add(homeRepository.getForceUpdate(1)
                .subscribeWith(new DisposableSingleObserver<ForceUpdateResponse>() {
                    @Override
                    public void onSuccess(@NonNull ForceUpdateResponse response) {
                        forceUpdate.setValue(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }
                }));
    }

    public void getOrganization() {
        // Uses the slug stored in preferences; on success the observer gets the response, and on
        // error organization keeps its previous value.
        disposables.add(homeRepository.getOrganization(PrefManager.getInstance().getStringValue("organization_slug", ""))
                .subscribeWith(new DisposableSingleObserver<OrganizationResponse>() {
                    @Override
                    public void onSuccess(@NonNull OrganizationResponse response) {
                        organization.setValue(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }
                }));
    }

    /* <-------------------------END NETWORK PROCESS-------------------------> */

}
