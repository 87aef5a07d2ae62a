/*
 * Builds and drives the home screen, with a greeting, points, a featured image pager, latest news,
 * a community feed, a menu grid and a notification badge. onViewCreated wires the views and
 * adapters, subscribes to LiveData from a HomeViewModel shared with the host activity, attaches
 * listeners, and then either loads the dashboard or reloads everything. The observers turn
 * view-model results into adapter updates and visibility changes. A Timer and a main-thread
 * Handler rotate the featured pager. EventBus events received between onStart and onStop patch
 * single news or challenge items in place, and onPause and onResume time how long the feed is on
 * screen.
 */
package fragment.home;

import activity.announcement.AnnouncementActivity;
import activity.calendar.CalendarActivity;
import activity.challenge.newChallenge.ChallengeActivity;
import activity.directory.DirectoryActivity;
import activity.event.EventActivity;
import activity.greeting.GreetingActivity;
import activity.group.GroupActivity;
import activity.knowledge.KnowledgeListActivity;
import activity.kriya.KriyaActivity;
import activity.leaderboard.LeaderboardRevampActivity;
import activity.news.NewsListActivity;
import activity.notification.NotificationActivity;
import activity.pointsummary.PointStarBadgeActivity;
import activity.quiz.NewQuizActivity;
import activity.referral.ReferralMainActivity;
import activity.report.ReportPostActivity;
import activity.surveypolling.SurveyPollListActivity;

import adaptor.FeaturedHomePagerAdapter;
import adaptor.FeedAdapter;
import adaptor.GreetingAdapter;
import adaptor.HomeMenuAdapter;
import adaptor.NewNewsAdapter;
import adaptor.itemdecoration.HomeGridMenuItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import database.PrefManager;

import dialog.ReportConfirmationDialog;

import event.RefreshFeedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator3;

import model.FeaturedFeedModel;
import model.GeneralMenuModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singleton.AnalyticHelper;

import utils.ConnectivityHelper;
import utils.GlideUrl;

import viewmodel.HomeViewModel;

/**
 * Implements both adapter callback interfaces, so feed items and menu tiles report clicks back
 * here.
 */
public class HomeFragment extends Fragment implements FeedAdapter.AdapterCallback, HomeMenuAdapter.AdapterCallback {
    //Components
    public TextView greetingText;
    public TextView pointText;
    public TextView latestNewsLabel;
    public TextView communityFeedLabel;
    public TextView notificationBadge;
    public TextView organisationNameText;
    public RecyclerView latestNewsList;
    public RecyclerView feedList;
    public RecyclerView menuList;
    public RecyclerView greetingList;
    public Button seeAllNewsButton;
    public ViewPager2 featuredPager;
    public ImageView organisationLogo;
    public NestedScrollView scrollView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout feedHolder;
    public LinearLayout greetingHolder;
    public CardView noConnectionCard;
    public CircleIndicator3 featuredIndicator;
    public FrameLayout notificationButton;

    //Flags
    public boolean trackDurationOnResume = false;
    /**
     * Set once a dashboard with at least one feed item has arrived. It gates the analytics timing
     * in onPause and the restart of the auto-slide in onResume.
     */
    public boolean feedLoaded = false;

    //Slide handler
    public Timer slideTimer;
    /**
     * slideTimer fires on its own background thread, so each tick goes through this Handler to run
     * slideRunnable on the thread that created it, which here is the main thread.
     */
    public Handler slideHandler;
    public Runnable slideRunnable;
    /**
     * currentSlide is the next page index the runnable will show, and slideCount is the number of
     * featured items. Both are reset whenever a new featured list is bound.
     */
    public int currentSlide = 0;
    public int slideCount = 0;

    //Feature
    public List<FeaturedFeedModel> featuredFeeds;

    //Adapter
    public FeedAdapter feedAdapter;
    /**
     * Kept as a field because the scroll listener reads its child count and first visible position
     * to decide when to page the feed.
     */
    public LinearLayoutManager feedLayoutManager;
    public NewNewsAdapter newNewsAdapter;
    public GreetingAdapter greetingAdapter;

    //View Model
    public HomeViewModel viewModel;

    /**
     * A public tag constant that is not read anywhere in this class.
     */
    public static final String TAG = "home_fragment_tag";

    /**
     * Shared by pull-to-refresh and view recreation. The adapters are emptied before fullRefresh
     * so that the new results replace the old lists rather than being appended to them. The
     * loading row is shown while the reload runs. Rotation is stopped, and a fresh featured list
     * restarts it later.
     */
    public final void reloadAll() {
        newNewsAdapter.removeAllItem();
        feedAdapter.clearList();
        feedAdapter.showLoadingOrLoadMore(true);
        viewModel.fullRefresh();
        toggleAutoSlide(false);
    }

    /**
     * Does nothing unless more than one featured item is bound, so a single image or an empty list
     * never rotates. That includes the stop path.
     */
    public final void toggleAutoSlide(boolean start) {
        if (featuredFeeds != null && featuredFeeds.size() > 1) {
            if (start) {
                // The Handler and the Runnable are created lazily on the first start and reused
                // afterwards. The stop path can therefore remove exactly the Runnable instance
                // that was posted.
                if (slideHandler == null) {
                    slideHandler = new Handler();
                }
                if (slideRunnable == null) {
                    slideRunnable = () -> {
                        // The index wraps before the move. With slideCount 3 and currentSlide at
                        // 3, the runnable resets it to 0, shows page 0, and the post-increment
                        // leaves 1.
                        if (currentSlide == slideCount) {
                            currentSlide = 0;
                        }
                        featuredPager.setCurrentItem(currentSlide++, true);
                    };
                }
                // Each start creates a new Timer; a timer from an earlier start is cancelled first.
                if (slideTimer != null) slideTimer.cancel();
                slideTimer = new Timer();
                // The first tick comes after 500 ms, then every 3000 ms until the timer is
                // cancelled.
                slideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        slideHandler.post(slideRunnable);
                    }
                }, 500, 3000);
            } else {
                // Stopping needs both steps. Cancelling the timer prevents further ticks, and
                // removeCallbacks drops a tick that was already posted but has not run yet.
                if (slideTimer != null) slideTimer.cancel();
                if (slideHandler != null) slideHandler.removeCallbacks(slideRunnable);
            }
        }
    }

    public final void setListeners() {
        notificationButton.setOnClickListener(view -> {
            getActivity().startActivity(new Intent(getContext(), NotificationActivity.class));
        });

        // Because the feed RecyclerView sits inside a NestedScrollView, the end of the list is
        // detected through the outer scroll position.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // Fires only when scrolling down and at or past the bottom. With a 2400 px content
                // child and an 1800 px viewport, that means any downward scroll with scrollY of
                // 600 or more.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {
                    //code to fetch more data for endless scrolling
                    int visibleItemCount = feedLayoutManager.getChildCount(); //Current Child item
                    int totalItemCount = feedLayoutManager.getItemCount(); //Max fetched item
                    int pastVisibleItems = feedLayoutManager.findFirstVisibleItemPosition();
                    // As a second check, the count of laid-out children plus the first visible
                    // position must reach the adapter's item count. With 5 children, first
                    // position 15 and 20 items, the sum is 20, so the next page is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        viewModel.getHomeFeed();
                    }
                }
            }
        });

        // Pull-to-refresh runs the same full reload as a recreated view. The spinner is cleared by
        // the loading and connection observers.
        swipeRefresh.setOnRefreshListener(this::reloadAll);

        // Both this button and the points text check connectivity first. When offline they ask the
        // view model for its no-connection dialog instead of starting an activity.
        seeAllNewsButton.setOnClickListener(view -> {
            if (ConnectivityHelper.isNetworkAvailable()) {
                startActivity(new Intent(requireContext(), NewsListActivity.class));
            } else {
                viewModel.openNoConnectionDialog();
            }
        });

        pointText.setOnClickListener(view -> {
            if (ConnectivityHelper.isNetworkAvailable()) {
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), PointStarBadgeActivity.class);
                    getContext().startActivity(intent);
                }
            } else {
                viewModel.openNoConnectionDialog();
            }
        });
    }



    /**
     * Must run before observeViewModel, because the observers write straight into these views and
     * adapters.
     */
    public final void bindViews(View view) {
        greetingText = view.findViewById(R.id.tvHomeFragGreeting);
        pointText = view.findViewById(R.id.tvHomeFragPoint);
        latestNewsLabel = view.findViewById(R.id.tvHomeFragLatestNewsLabel);
        communityFeedLabel = view.findViewById(R.id.tvHomeFragCommunityFeedLabel);
        organisationNameText = view.findViewById(R.id.tvOrganisationName);
        latestNewsList = view.findViewById(R.id.rvHomeFragLatestNews);
        feedList = view.findViewById(R.id.rvHomeFragFeed);
        menuList = view.findViewById(R.id.rvHomeFragMenu);
        seeAllNewsButton = view.findViewById(R.id.btnHomeFragSeeAllNews);
        featuredPager = view.findViewById(R.id.vpHomeFragFeaturedImage);
        scrollView = view.findViewById(R.id.nsvHomeFrag);
        swipeRefresh = view.findViewById(R.id.srlHome);
        feedHolder = view.findViewById(R.id.llHomeFragFeedHolder);
        greetingHolder = view.findViewById(R.id.llHomeFragGreetingHolder);
        noConnectionCard = view.findViewById(R.id.cvHomeFragNoConnectionHolder);
        featuredIndicator = view.findViewById(R.id.ciHomeFragScreen);
        notificationButton = view.findViewById(R.id.flNotification);
        notificationBadge = view.findViewById(R.id.tvNotificationBadge);
        organisationLogo = view.findViewById(R.id.ivOrganisation);


        //Setup Greeting
        greetingList = view.findViewById(R.id.rvHomeFragGreeting);
        // The greeting list gets no explicit layout manager here, so it depends on whatever the
        // layout file declares.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        greetingList.setHasFixedSize(false);
        greetingList.setItemAnimator(new DefaultItemAnimator());
        greetingList.addItemDecoration(itemDecoration);
        greetingAdapter = new GreetingAdapter(getContext());
        greetingList.setAdapter(greetingAdapter);

        //Setup News
        latestNewsList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The news strip scrolls horizontally. Its adapter is replaced wholesale by addNewSetData
        // when a dashboard arrives.
        latestNewsList.setHasFixedSize(false);
        latestNewsList.setItemAnimator(new DefaultItemAnimator());
        newNewsAdapter = new NewNewsAdapter(requireContext());
        latestNewsList.setAdapter(newNewsAdapter);

        //Setup Feed
        feedLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // The loading row is turned on before the adapter is attached, so the feed shows progress
        // until the first page arrives.
        feedList.setLayoutManager(feedLayoutManager);
        feedList.setHasFixedSize(false);
        feedList.setItemAnimator(new DefaultItemAnimator());
        feedAdapter = new FeedAdapter(requireContext(), this);
        feedAdapter.showLoadingOrLoadMore(true);
        feedList.setAdapter(feedAdapter);

        //Setup Menu
        menuList.addItemDecoration(new HomeGridMenuItemDecoration(4, 10, true));
        // Nested scrolling is turned off so that the menu grid scrolls with the outer
        // NestedScrollView.
        menuList.setNestedScrollingEnabled(false);
    }

    public final void observeViewModel() {
        // The view model is scoped to the activity, not the fragment, so its LiveData values
        // outlive a recreated fragment view. Each observer is tied to the view lifecycle and stops
        // when the view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        //RESET ALL WHICN HOMESCREEN
        viewModel.getIsFullRefresh().observe(getViewLifecycleOwner(), aBoolean -> {
            // A true value hides and empties the greetings, then fetches the dashboard again. A
            // false value is ignored.
            if (aBoolean) {
                greetingAdapter.clearList();
                greetingHolder.setVisibility(View.GONE);
                viewModel.getFeedDashboard();
            }
        });

        // The news, feed and featured parts are each applied only when non-empty, so an empty part
        // leaves what is already shown untouched. The getContext check skips the whole update once
        // the fragment is detached.
        viewModel.getDashboardModelMutable().observe(getViewLifecycleOwner(), model -> {
            if (getContext() != null) {
                if (model.getNewsModelList().size() > 0) {
                    newNewsAdapter.addNewSetData(model.getNewsModelList());
                }

                if (model.getFeedModelList().size() > 0) {
                    feedAdapter.addItemInBundle(model.getFeedModelList().size(), model.getFeedModelList());
                    // Timing starts only for the first non-empty feed. Later pages and reloads
                    // leave the running duration alone.
                    if (!feedLoaded)
                        AnalyticHelper.getInstance().startDuration();

                    feedLoaded = true;
                }

                if (model.getFeaturedFeedModelList().size() > 0) {
                    featuredFeeds = new ArrayList<>();
                    featuredFeeds = model.getFeaturedFeedModelList();
                    // A new pager adapter and indicator binding are made for every featured list,
                    // and slideCount follows the new size.
                    FeaturedHomePagerAdapter adapter = new FeaturedHomePagerAdapter(model.getFeaturedFeedModelList(), getContext());
                    // The transformer is used only to copy the pager's current item into
                    // currentSlide whenever pages are laid out. It does not change how the pages
                    // look.
                    featuredPager.setPageTransformer((page, position) -> {
                        currentSlide = featuredPager.getCurrentItem();
                    });
                    featuredPager.setAdapter(adapter);
                    featuredIndicator.setViewPager(featuredPager);
                    slideCount = featuredFeeds.size();
                    //turn automatic slide after 5 second, unless paused by then (onResume starts it)
                    new Handler().postDelayed(() -> {
                        // If the fragment is paused when the 5 s delay ends, no rotation starts.
                        // onResume starts it later if the feed has loaded.
                        if (isResumed()) toggleAutoSlide(true);
                    }, 5000);
                }
            }
        });

        // Later feed pages are appended after whatever the adapter already holds.
        viewModel.getFeedData().observe(getViewLifecycleOwner(), list -> {
            feedAdapter.addItemInBundle(list.size(), list);
        });

        // While the dashboard loads, the no-connection card and the section labels are hidden.
        // When loading ends, the refresh spinner stops and the labels come back.
        viewModel.getIsGettingDashboard().observe(getViewLifecycleOwner(), isGetting -> {
            if (isGetting) {
                noConnectionCard.setVisibility(View.GONE);
                feedHolder.setVisibility(View.VISIBLE);
                latestNewsLabel.setVisibility(View.GONE);
                seeAllNewsButton.setVisibility(View.GONE);
                communityFeedLabel.setVisibility(View.GONE);

            } else {
                swipeRefresh.setRefreshing(false);
                feedHolder.setVisibility(View.VISIBLE);
                latestNewsLabel.setVisibility(View.VISIBLE);
                seeAllNewsButton.setVisibility(View.VISIBLE);
                communityFeedLabel.setVisibility(View.VISIBLE);
            }
        });

        // Going offline stops the spinner and swaps the feed for the no-connection card. Coming
        // back online hides only the card, and the feed reappears through the loading observer.
        viewModel.getHasInternetConnection().observe(getViewLifecycleOwner(), hasInternet -> {
            if (!hasInternet) {
                swipeRefresh.setRefreshing(false);
                noConnectionCard.setVisibility(View.VISIBLE);
                feedHolder.setVisibility(View.GONE);
                seeAllNewsButton.setVisibility(View.GONE);
                latestNewsLabel.setVisibility(View.GONE);
            } else {
                noConnectionCard.setVisibility(View.GONE);
            }
        });

        viewModel.getGreetingMutable().observe(getViewLifecycleOwner(), string -> {
            greetingText.setText(string);
        });

        viewModel.getCurrentPointMutable().observe(getViewLifecycleOwner(), string -> {
            pointText.setText(string);
        });

        viewModel.getHomeMenuModelList().observe(getViewLifecycleOwner(), list -> {
            if (getContext() != null) {
                // The menu adapter is rebuilt for every new list, with this fragment as its click
                // callback.
                menuList.setAdapter(new HomeMenuAdapter(getContext(), list, this, false, false, true));
            }
        });

        // An empty list hides the greeting section. A non-empty one is appended to the adapter's
        // existing items.
        viewModel.getGreetingListMutable().observe(getViewLifecycleOwner(), list -> {
            if (list.size() > 0) {
                greetingHolder.setVisibility(View.VISIBLE);
                greetingAdapter.addItemInBundle(list.size(), list);
            }else{
                greetingHolder.setVisibility(View.GONE);
            }
        });

        // Closing the more-menu reloads the home menu tiles. A true value changes nothing.
        viewModel.getIsOpenMoreMenu().observe(getViewLifecycleOwner(), aBoolean -> {
            //menu already closed, need to re-init
            if (!aBoolean) {
                viewModel.initiateHomeMenu();
            }
        });

        viewModel.getUnreadNotificationMutable().observe(getViewLifecycleOwner(),notification->{
            // The badge shows for a positive unread count and is hidden at 0; the tiles' counts and the
            // stored count follow every count.
            if(notification.totalUnread>0){
                notificationBadge.setVisibility(View.VISIBLE);
                // The count is capped for display. For example, 150 unread shows "99+" and 7 shows
                // "7".
                if(notification.totalUnread>99){
                    notificationBadge.setText("99+");
                }else{
                    notificationBadge.setText(String.valueOf(notification.totalUnread));
                }
            }else{
                notificationBadge.setVisibility(View.GONE);
            }
            viewModel.initUnreadNotification(notification.detailsUnreadNotifications);
            // The raw total is stored under "app_notification", including 0 and any value above
            // 99.
            PrefManager.getInstance().setValue("app_notification",notification.totalUnread);
        });

        // Whenever a company name arrives, the stored "logo_status" flag picks what is shown. With
        // the flag on, the name text is blanked and the logo at "logo_org_url" is loaded with
        // Glide. With it off, the logo is hidden and the name is displayed.
        viewModel.getCompanyNameMutable().observe(getViewLifecycleOwner(), string->{
            boolean showLogo = PrefManager.getInstance().getBooleanValue("logo_status", false);
            String orgLogo= PrefManager.getInstance().getStringValue("logo_org_url","");

            if(showLogo){
                organisationNameText.setText("");
                organisationLogo.setVisibility(View.VISIBLE);
                Glide.with(requireContext())
                        .load(GlideUrl.getUrl(orgLogo))
                        .into(organisationLogo);
            }else{
                organisationLogo.setVisibility(View.GONE);
                organisationNameText.setText(string);
            }

        });
    }

    @Override
    public void feedOnClick(Object model, String type) {
        // Only click payloads that are Intents start an activity, and only while the fragment has
        // a context. The type string is not used here.
        if (getContext() != null) {
            if (model instanceof Intent) {
                startActivity((Intent) model);
            }
        }
    }

    @Override
    public void homeButtonPressed(GeneralMenuModel menuModel) {
        // Prints the tapped label to standard output.
        System.out.println(menuModel.getLabel());
        Intent intent = null;
        // Labels are matched exactly and are case-sensitive. Note "challenge" in lower case next
        // to the capitalised others. A label with no case leaves intent null.
        switch (menuModel.getLabel()) {
            case "Greetings":
                intent = new Intent(getContext(), GreetingActivity.class);
                break;
            case "Announcement":
                intent = new Intent(getContext(), AnnouncementActivity.class);
                break;
            case "Event":
                intent = new Intent(getContext(), EventActivity.class);
                break;
            case "News":
                intent = new Intent(getContext(), NewsListActivity.class);
                break;
            case "Directory":
                intent = new Intent(getContext(), DirectoryActivity.class);
                break;
            case "Survey":
                intent = new Intent(getContext(), SurveyPollListActivity.class);
                // Survey and Polling open the same list screen, told apart only by creation_type,
                // 0 or 1.
                intent.putExtra("creation_type", 0);
                break;
            case "Polling":
                intent = new Intent(getContext(), SurveyPollListActivity.class);
                intent.putExtra("creation_type", 1);
                break;
            case "Knowledge":
                intent = new Intent(getContext(), KnowledgeListActivity.class);
                break;
            case "E-Learning":
                intent = new Intent(getContext(), KriyaActivity.class);
                break;
            case "Calendar":
                intent = new Intent(getContext(), CalendarActivity.class);
                break;
            case "Group":
                intent = new Intent(getContext(), GroupActivity.class);
                break;
            case "Leaderboard":
                intent = new Intent(getContext(), LeaderboardRevampActivity.class);
                intent.putExtra("leader_type", 1);
                break;
            case "Referral":
                intent = new Intent(getContext(), ReferralMainActivity.class);
                break;
            case "Quiz":
                intent = new Intent(getContext(), NewQuizActivity.class);
                break;
            case "challenge":
                intent = new Intent(getContext(), ChallengeActivity.class);
                break;
        }

        // Offline always wins and shows the no-connection dialog. Online, an unmatched label opens
        // the more-menu dialog instead of an activity.
        if (ConnectivityHelper.isNetworkAvailable()) {
            if (intent != null) {
                startActivity(intent);

            }else{
                viewModel.openMoreDialogMenu();
            }
        } else {
            viewModel.openNoConnectionDialog();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Sticky delivery means an event posted while this fragment was stopped still arrives when
     * onStart registers it again. It runs on the main thread because it touches adapters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFeedRefreshEvent(RefreshFeedEvent event) {
        // Every event stops the featured rotation. It restarts on the next onResume once the feed
        // has loaded.
        toggleAutoSlide(false);
        if (event.getNewsModel() != null) {
            // The adapter position is tried in the feed first. When the feed accepts it, the news
            // strip is updated only if it holds the item. Otherwise the position is applied to the
            // news strip, and the feed is updated only if the item exists there.
            if (feedAdapter.updateItem(event.getNewsModel(), event.getAdapterPosition())) {
                newNewsAdapter.updateIfExist(event.getNewsModel());
            } else {
                newNewsAdapter.updateItem(event.getNewsModel(), event.getAdapterPosition());
                feedAdapter.updateIfExist(event.getNewsModel());
            }
        } else {
            try{
                // Without a news model the event is treated as a challenge update. Any exception
                // is printed and then swallowed, so it never leaves the event handler.
                feedAdapter.updateChallengeIfExist(event.getMyChallenges());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        // Sends a "view" event for "feed" with the duration so far, resets the timer, and marks it
        // for restart. Each visible stretch is reported separately.
        if(feedLoaded) {
            AnalyticHelper.getInstance().sendAnalyticData("view", "feed", "", AnalyticHelper.getInstance().getDuration());
            trackDurationOnResume = true;
            AnalyticHelper.getInstance().resetDuration();
        }
        toggleAutoSlide(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts timing only when onPause had a loaded feed to report. The flag is cleared every
        // time, so timing restarts at most once per pause.
        if (trackDurationOnResume)
            AnalyticHelper.getInstance().startDuration();
        trackDurationOnResume = false;
        // Unread counts are fetched again on every resume, so the badge can change while another
        // screen was in front.
        viewModel.getUnreadNotification();
        if(feedLoaded){
            toggleAutoSlide(true);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so EventBus events reach this fragment only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views and adapters must exist before the observers use them, and
        // observeViewModel assigns viewModel, which the calls below need.
        bindViews(view);
        observeViewModel();
        setListeners();
        //hidden until the greeting list arrives
        greetingHolder.setVisibility(View.GONE);
        // Greeting text and menu tiles are requested on every view creation, whether or not the
        // dashboard is reloaded.
        viewModel.setGreeting();
        viewModel.initiateHomeMenu();
        // A recreated view is handed the view model's last dashboard and feed page again when it
        // starts, so once they are in it loads the whole feed afresh instead of appending to them.
        if (viewModel.getDashboardModelMutable().getValue() != null) {
            view.post(this::reloadAll);
        } else {
            // On the first creation nothing is cached yet, so only the dashboard fetch runs and
            // the adapters keep their initial loading state.
            viewModel.getFeedDashboard();
        }
    }

    /**
     * These adapter callbacks are required by the interfaces. The home screen takes no action on
     * them.
     */
    @Override
    public void addMenu(GeneralMenuModel menuModel) {

    }

    @Override
    public void removeMenu(GeneralMenuModel menuModel) {

    }

    @Override
    public void loadMoreClick() {
    }

    /**
     * ALL FOR REPORT
     **/

    @Override
    public void reportFeed(String referenceId) {
        // The listeners are attached after showAlert, which must have created btnYes, btnNo and
        // mDialog. Yes and no both open the report screen for this feed item. They differ only in
        // the anonymous flag, true for yes and false for no, and each one dismisses the dialog.
        ReportConfirmationDialog reportConfirmationDialog = new ReportConfirmationDialog();
        reportConfirmationDialog.showAlert(getActivity());
        reportConfirmationDialog.btnYes.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feed");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, referenceId);
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            getActivity().startActivity(intent);
            reportConfirmationDialog.mDialog.dismiss();
        });

        reportConfirmationDialog.btnNo.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, false);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feed");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, referenceId);
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            getActivity().startActivity(intent);
            reportConfirmationDialog.mDialog.dismiss();
        });


    }

    /**
     * Declares a single setFabVisibility(boolean) contract. Nothing in this class calls it.
     */
    public interface FragmentCallback {
        void setFabVisibility(boolean on);
    }


}
