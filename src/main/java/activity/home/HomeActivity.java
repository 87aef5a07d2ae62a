/*
 * Runs the app's main screen. Taps on the bottom navigation go to HomeViewModel, which publishes
 * the fragment to show, and this activity adds each tab fragment once and then only hides and
 * shows them. The same view model decides when to open the more and create menu sheets, the
 * welcome and connection-error dialogs, and the result of a version check that shows either a
 * mandatory update dialog or a dismissible one. A tutorial started from the welcome dialog walks
 * through numbered pages. Each page resizes three highlight panes and an arrow to frame part of
 * the screen, and scrolling stays blocked until the tutorial ends. The account tab's
 * picture-picker and logout callbacks arrive here and are passed on to that tab.
 */
package activity.home;

import activity.referral.ReferralMainActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.root.skor.R;

import database.PrefManager;

import dialog.ErrorConnectionDialog;
import dialog.ForceUpdateDialog;
import dialog.HomeCreateMenuBottomDialog;
import dialog.HomeMoreMenuBottomDialog;
import dialog.ImagePickerOptionDialog;
import dialog.LogoutConfirmationDialog;
import dialog.ReportNotificationDialog;
import dialog.WelcomeDialog;

import fragment.home.HomeFragment;
import fragment.home.ProfileFragment;
import fragment.home.RewardDashboardFragment;
import fragment.home.SupportMainMenuFragment;

import helper.DateHelper;
import helper.LoggerHelper;
import helper.UpdateManagerHelper;

import singleton.AnalyticHelper;

import viewmodel.HomeViewModel;

/**
 * Acts as the listener for three dialogs: the welcome dialog's dismiss hook starts the tutorial,
 * and the picture-picker and logout callbacks are handed to the account tab.
 */
public class HomeActivity extends AppCompatActivity implements WelcomeDialog.WelcomeDialogListener,
        ImagePickerOptionDialog.DialogAction, LogoutConfirmationDialog.DialogCallback {

    // more menu dialog (bottom menu)
    public HomeMoreMenuBottomDialog moreMenuDialog;

    // views
    public ConstraintLayout rootView, tutorialMenu, tutorialInnerFirst, tutorialInnerSecond, tutorialInnerThird, navbarTutorial;
    public ImageView backArrow, nextArrow, arrowCaption;
    public TextView closeTutorialButton, tutorialTitle, tutorialDescription, backButton, nextButton;
    public CoordinatorLayout fragmentContainer;
    /**
     * Current tutorial page: 0 before it starts, 1 to 7 for the shown pages, and 8 once finished.
     * navigateTutorial keeps it within 0..8.
     */
    public int tutorialStep = 0;
    /**
     * Intent extra key; any non-null string under it makes showReportNotification open the report
     * notice.
     */
    public static final String NOTIF_FEED_REPORT = "feed_report";

    // bottom navigation
    public static final String ARG_SCREEN_DESTINATION = "screen_destination";
    public static final String ARG_SCREEN_REWARD_TAB_DESTINATION = "screen_reward_tab_destination";

    /**
     * Values of the ARG_SCREEN_DESTINATION int extra. onCreate maps 0 and 1 to their nav items and
     * sends any other value, or a missing extra read as -1, to the home tab.
     */
    public static final int ARG_SCREEN_REWARD = 0;
    public static final int ARG_SCREEN_SUPPORT = 1;

    public static final int ARG_REWARD_DISCOUNT_INDEX = 1;


    public BottomNavigationView bottomNavigation;
    /**
     * Fragment now shown in the container; the observer hides it on the next switch. It is null
     * until the first selection, and onBackPressed treats null as not the home tab.
     */
    public Fragment activeFragment;

    // viewmodel
    public HomeViewModel viewModel;

    /**
     * Static, so the flag is shared by every instance of this activity. The next onResume that
     * sees it true opens the referral screen once and clears it.
     */
    public static Boolean isSuccessAddReferral = false;



    /**
     * Ends the tutorial, whether from the close button or from step 8, and brings the screen back
     * to normal use.
     */
    public final void hideTutorial(){
        tutorialMenu.setVisibility(View.GONE);
        navbarTutorial.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.VISIBLE);
        // Drops the bottom margin that step 4 adds to lift the bar above the tutorial navbar, so
        // the bar sits at the edge again.
        ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams)bottomNavigation.getLayoutParams();
        params.bottomMargin = 0;
        bottomNavigation.setLayoutParams(params);
        // Assumes the home tab's scroll view is in the hierarchy. A touch listener that returns
        // false lets it scroll again after navigateTutorial blocked it.
        NestedScrollView nsvScroll = (NestedScrollView) findViewById(R.id.nsvHomeFrag);
        nsvScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    // report alert
    public final void showReportNotification() {
        // The notice appears only when the launching intent carries the report extra, whatever its
        // value; the OK button just dismisses it.
        if (getIntent().getStringExtra(NOTIF_FEED_REPORT) != null) {
            ReportNotificationDialog reportNotificationDialog = new ReportNotificationDialog();
            reportNotificationDialog.showAlert(HomeActivity.this);
            reportNotificationDialog.btnOK.setOnClickListener(v -> reportNotificationDialog.mDialog.dismiss());
        }
    }

    /**
     * Needs viewModel to exist, so onCreate calls it after observeViewModel.
     */
    public final void setupListeners() {
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // The view model decides whether the selection is accepted and publishes the fragment
            // to show, which the activeFragment observer then swaps in.
            return viewModel.homeBottomNavHandler(item.getItemId());
        });

        // View.setOnApplyWindowInsetsListener exists from API 20 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= 20) {
            rootView.setOnApplyWindowInsetsListener((v, insets) -> {
                // Hands the top system inset, such as the status bar height, to the view model
                // each time insets are applied.
                viewModel.setInsetHeight(insets.getSystemWindowInsetTop());

                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }

        closeTutorialButton.setOnClickListener(view -> {
            hideTutorial();
        });

        // The arrows and the text buttons do the same thing, so either can move the tutorial.
        nextArrow.setOnClickListener(view -> {
            navigateTutorial("next");
        });
        nextButton.setOnClickListener(view -> {
            navigateTutorial("next");
        });

        backArrow.setOnClickListener(view -> {
            navigateTutorial("back");
        });
        backButton.setOnClickListener(view -> {
            navigateTutorial("back");
        });

        // An empty listener still makes the overlay clickable, so taps on it are swallowed instead
        // of reaching the screen beneath.
        tutorialMenu.setOnClickListener(view -> {

        });

    }

    /**
     * Must run first in onCreate: it sets the layout and binds every view that the listeners, the
     * observers and the tutorial use.
     */
    public final void initViews() {
        setContentView(R.layout.activity_home);


        bottomNavigation = findViewById(R.id.bnvHome);
        rootView = (ConstraintLayout) findViewById(R.id.llHomeRootView);
        closeTutorialButton = (TextView) findViewById(R.id.tvCloseTutorial);
        tutorialMenu = (ConstraintLayout) findViewById(R.id.clTutorialMenu);
        tutorialInnerFirst = (ConstraintLayout) findViewById(R.id.clTutorialMenuInner1);
        tutorialInnerSecond = (ConstraintLayout) findViewById(R.id.clTutorialMenuInner2);
        tutorialInnerThird = (ConstraintLayout) findViewById(R.id.clTutorialMenuInner3);
        ConstraintLayout tutorialInnerFourth = (ConstraintLayout) findViewById(R.id.clTutorialMenuInner4);
        navbarTutorial = (ConstraintLayout) findViewById(R.id.clNavbarTutorial);
        tutorialTitle = (TextView) findViewById(R.id.tvMenuTutorialTitle);
        tutorialDescription = (TextView) findViewById(R.id.tvMenuTutorialDescription);
        nextButton = (TextView) findViewById(R.id.tvNextButton);
        backButton = (TextView) findViewById(R.id.tvBackButton);
        nextArrow = (ImageView) findViewById(R.id.ivNextArrow);
        backArrow = (ImageView) findViewById(R.id.ivBackArrow);
        fragmentContainer = (CoordinatorLayout) findViewById(R.id.clHomeFragContainer);
        arrowCaption = (ImageView) findViewById(R.id.ivArrowCaption);

        // The tutorial starts hidden; step 1 of navigateTutorial shows both overlays.
        tutorialMenu.setVisibility(View.GONE);
        navbarTutorial.setVisibility(View.GONE);

        activeFragment = null;

    }

    /**
     * Creates or reuses the activity-scoped view model and subscribes to each screen event it
     * publishes. Observing with this activity as owner stops delivery once the activity is
     * destroyed.
     */
    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        viewModel.getActiveFragment().observe(this, fragment -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment not yet added has no tag yet, so it is added with a tag chosen by its
            // type. An already-added tab is found by its tag and only shown, which keeps its state
            // between switches.
            if (getSupportFragmentManager().findFragmentByTag(fragment.getTag()) == null) {
                transaction.add(R.id.clHomeFragContainer, fragment, fragment instanceof HomeFragment ? "home_fragment_tag" :
                        fragment instanceof RewardDashboardFragment ? "reward_fragment_tag" :
                                fragment instanceof SupportMainMenuFragment ? "support_fragment_tag" :
                                        fragment instanceof ProfileFragment ? "profile_fragment_tag" : "");
            }

            // The previous tab is hidden, not removed, so returning to it does not rebuild it.
            if (activeFragment != null) {
                transaction.hide(activeFragment);
            }

            activeFragment = fragment;
            transaction.show(activeFragment);
            // Hide, show and any add go out in one transaction, so there is never a moment with
            // two tabs visible.
            transaction.commit();
        });

        viewModel.getIsOpenMoreMenu().observe(this, isOpened -> {
            // The tag check stops a second sheet from stacking when LiveData hands the last true
            // value to a new observer, for example after recreation.
            if (isOpened && getSupportFragmentManager().findFragmentByTag("more_menu_tag") == null) {
                // open more menu dialog
                moreMenuDialog = HomeMoreMenuBottomDialog.newInstance();
                moreMenuDialog.show(getSupportFragmentManager(), "more_menu_tag");
            }
        });

        viewModel.getIsOpenCreateMenu().observe(this, isOpened -> {
            if (isOpened && getSupportFragmentManager().findFragmentByTag("create_menu_tag") == null) {
                // open create menu dialog
                HomeCreateMenuBottomDialog bottomDialog = HomeCreateMenuBottomDialog.newInstance();
                bottomDialog.show(getSupportFragmentManager(), "create_menu_tag");
            }
        });

        // Unlike the menu sheets, there is no tag check here, so every true value opens a new
        // dialog.
        viewModel.getIsShowWelcomeDialog().observe(this, isShown -> {
            if (isShown) {
                WelcomeDialog dialog = new WelcomeDialog();
                dialog.show(getSupportFragmentManager(), "welcome_dialog_tag");
            }
        });

        // Like the welcome dialog, this opens a dialog for every true value without checking for
        // one already showing.
        viewModel.getIsOpenErrorConnection().observe(this, isOpened -> {
            if (isOpened) {
                ErrorConnectionDialog dialog = new ErrorConnectionDialog();
                dialog.show(getSupportFragmentManager(), "error_internet_connection_dialog");
            }
        });

        viewModel.getForceUpdateMutable().observe(this, result -> {
            // Versions are compared part by part (see compareVersions), so "3.10.0" ranks above "3.9.0".
            String appVersionCode = "3.1.1";
            try {
                appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The response carries two thresholds: below the minimum forces an update, and below
            // the latest only suggests one.
            String minVersion = result.minimumVersion.versionNumber;
            String latestVersion = result.latestVersion.versionNumber;
            LoggerHelper.error(appVersionCode);
            LoggerHelper.error(minVersion);
            // Example: installed "3.1.1" against a minimum of "3.2.0" compares 1 with 2 at the
            // second part, giving a negative value, so the mandatory branch runs.
            if (compareVersions(appVersionCode, minVersion) < 0) { // mandatory force update
                ForceUpdateDialog dialog = new ForceUpdateDialog();
                dialog.showAlert(HomeActivity.this);
                // For a mandatory update the dismiss button is hidden and the dialog stays after the
                // store link opens, so an outdated app can't be used.
                dialog.btnDismiss.setVisibility(View.GONE);
                dialog.btnUpdate.setOnClickListener(v -> {
                    String packageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        // no store app, fall back to the web store URL
                        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }

                });

            } else if (compareVersions(appVersionCode, latestVersion) < 0) { // optional force update
                ForceUpdateDialog dialog = new ForceUpdateDialog();
                String currDate = PrefManager.getInstance().getStringValue("app_current_date","");
                // The flag is recomputed on every check. It is true unless the stored dismissal
                // date equals today, so a dismissed optional dialog stays away until the next day.
                PrefManager.getInstance().setValue("app_force_update_count", !currDate.equals(DateHelper.todayStr("dd-MM-yyyy")) );
                if(PrefManager.getInstance().getBooleanValue("app_force_update_count",false)){
                    dialog.showAlert(HomeActivity.this);
                    dialog.btnDismiss.setVisibility(View.VISIBLE);
                    dialog.btnDismiss.setOnClickListener(v -> {
                        // Records today's date, so later checks that same day compute the flag as
                        // false and skip the dialog.
                        PrefManager.getInstance().setValue("app_current_date", DateHelper.todayStr("dd-MM-yyyy") );

                        dialog.mDialog.dismiss();
                    });

                    dialog.btnUpdate.setOnClickListener(v -> {
                        String packageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            // no store app, fall back to the web store URL
                            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        // Unlike the mandatory case, the dialog closes after the store opens, but
                        // no date is recorded, so it can show again on the next check.
                        dialog.mDialog.dismiss();
                    });
                }
            }
        });
    }

    // Compares dotted versions part by part as numbers; a missing part counts as 0 and a part's
    // non-numeric suffix ("1-beta") is ignored.
    static int compareVersions(String a, String b) {
        // Example: "3.10" against "3.9.2" splits into [3,10] and [3,9,2]. The parts differ at
        // index 1, and 10 - 9 = 1 is returned. "3.0" and "3" come out equal because the missing
        // part counts as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = versionPart(x, i) - versionPart(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        // Strips everything from the first non-digit, so a part with no leading digits such as
        // "beta" gives "" and counts as 0. A digit run beyond int range makes parseInt throw
        // NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * From any tab other than home, back selects the home item, which goes through the nav
     * listener to switch tabs. Only on the home tab does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (!(activeFragment instanceof HomeFragment)) {
            bottomNavigation.setSelectedItemId(R.id.bnvMenuHome);
        } else {

            super.onBackPressed();
        }
    }


    /**
     * The order matters. initViews binds views, observeViewModel creates the view model, and
     * setupListeners wires the nav bar before any setSelectedItemId call. That way the first
     * selection reaches the view model and, through the observer, puts a fragment on screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManagerHelper.Builder(this);
        initViews();
        observeViewModel();
        setupListeners();
        showReportNotification();
        // Asks the view model for the first-run state; a true welcome-dialog value then opens the
        // dialog through its observer.
        viewModel.checkUserFirstTime();
        viewModel.getForceUpdate();

        if (getIntent() != null) {
            // -1 is the sentinel for "no destination given"; the extra is then read again for the
            // actual value.
            if (getIntent().getIntExtra(ARG_SCREEN_DESTINATION, -1) != -1) {
                int itemId = getIntent().getIntExtra(ARG_SCREEN_DESTINATION, -1);
                if (itemId == ARG_SCREEN_REWARD) {
                    bottomNavigation.setSelectedItemId(R.id.bnvMenuReward);
                } else if (itemId == ARG_SCREEN_SUPPORT) {
                    bottomNavigation.setSelectedItemId(R.id.bnvMenuSupport);
                } else {
                    bottomNavigation.setSelectedItemId(R.id.bnvMenuHome);
                }
            } else {
                bottomNavigation.setSelectedItemId(R.id.bnvMenuHome);
            }
        } else {
            bottomNavigation.setSelectedItemId(R.id.bnvMenuHome);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a close_app analytics event each time this activity is destroyed, which also
        // happens on recreation.
        AnalyticHelper.getInstance().sendAnalyticData("close_app","","" ,0.0);
    }


    /**
     * Only the "start" action, in any letter case, begins the tutorial. It moves tutorialStep from
     * 0 to page 1.
     */
    @Override
    public void onDismiss(String action) {
        if(action.equalsIgnoreCase("start")){
            navigateTutorial("next");
        }
    }


    @Override
    public void onResume() {
        // Points are refreshed on every resume, including the first one right after onCreate, when
        // viewModel already exists.
        viewModel.getCurrentPoint();
        super.onResume();

        // The flag is cleared right after starting the referral screen, so coming back here does
        // not open it again.
        if (isSuccessAddReferral) {
            startActivity(new Intent(HomeActivity.this, ReferralMainActivity.class));
            isSuccessAddReferral = false;
        }
    }


    /**
     * Moves the tutorial one page in the given direction; any direction other than "next" counts
     * as back. Each page retitles the caption and resizes the highlight panes and the arrow using
     * sizes of the views already laid out. The method assumes the home tab's views exist.
     */
    public final void navigateTutorial(String direction){
        bottomNavigation.setVisibility(View.GONE);
        NestedScrollView nsvScroll = (NestedScrollView) findViewById(R.id.nsvHomeFrag);
        TextView newsTitle = (TextView) findViewById(R.id.tvHomeFragLatestNewsLabel);
        TextView helloText = (TextView) findViewById(R.id.tvHomeFragGreeting);
        LinearLayout newsContainer = (LinearLayout) findViewById(R.id.llHomeFragFeedHolder);
        // block scrolling while the tutorial is shown
        nsvScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the user cannot scroll away from the
                // highlighted area.
                return true;
            }
        });

        // Density turns dp into pixels below with rounding: with a density of 2.0, 230dp gives
        // (int)(460 + 0.5) = 460 px.
        final float scale = getResources().getDisplayMetrics().density;


        String goDirection = "next";
        if(direction.equalsIgnoreCase("next")){
            // Step stays within 0..8: next stops at 8, which hides the tutorial, and back stops at
            // 0, where no page branch matches.
            if(tutorialStep < 8){
                tutorialStep = tutorialStep + 1;
            }
            goDirection = "next";
        }else{
            if(tutorialStep > 0){
                tutorialStep = tutorialStep - 1;
            }
            goDirection = "prev";
        }
        // The label is reset on every call, so going back from page 7 turns "Finish" into "Next"
        // again.
        nextButton.setText("Next");
        if(tutorialStep == 1){
            bottomNavigation.setVisibility(View.GONE);
            nsvScroll.scrollTo(0,0);
            tutorialMenu.setVisibility(View.VISIBLE);
            navbarTutorial.setVisibility(View.VISIBLE);
            tutorialTitle.setText(getResources().getString(R.string.menu_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.menu_tutorial_caption));
            // Page 1 has no earlier page, so the back control is shown greyed out; pages 2 and 3
            // restore its normal look.
            backButton.setTextColor(getResources().getColor(R.color.light_gray2));
            backArrow.setImageResource(R.drawable.arrow_black_disabled);
            ConstraintLayout.LayoutParams lpNetwork = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            int pixels = (int) (230 * scale + 0.5f);
            lpNetwork.height = pixels;
            lpNetwork2.height = pixels;
            tutorialInnerSecond.setLayoutParams(lpNetwork);
            tutorialInnerThird.setLayoutParams(lpNetwork2);
        }

        if(tutorialStep == 2){
            bottomNavigation.setVisibility(View.GONE);
            nsvScroll.scrollTo(0,0);
            // Scrolls so the news label sits 130 px below the top of the viewport, after first
            // resetting to the top.
            nsvScroll.scrollTo(0,(int)newsTitle.getY()-130);
            tutorialTitle.setText(getResources().getString(R.string.news_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.news_tutorial_caption));
            backButton.setTextColor(getResources().getColor(R.color.black));
            backArrow.setImageResource(R.drawable.arrow_black_enabled);
            ConstraintLayout.LayoutParams lpNetwork = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            int pixels = (int) (350 * scale + 0.5f);
            lpNetwork.height = pixels;
            lpNetwork2.height = pixels;
            tutorialInnerSecond.setLayoutParams(lpNetwork);
            tutorialInnerThird.setLayoutParams(lpNetwork2);
        }

        if(tutorialStep == 3){
            bottomNavigation.setVisibility(View.GONE);
            System.out.println("SCROLL KE FEED :");
            System.out.println(newsContainer.getY());
            nsvScroll.scrollTo(0,0);
            // Scrolls to 1000 px above the feed container's position, after first resetting to the
            // top.
            nsvScroll.scrollTo(0,(int) newsContainer.getY()-1000);
            tutorialTitle.setText(getResources().getString(R.string.feed_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.feed_tutorial_caption));
            backButton.setTextColor(getResources().getColor(R.color.black));
            backArrow.setImageResource(R.drawable.arrow_black_enabled);
            ConstraintLayout.LayoutParams lpNetwork = (ConstraintLayout.LayoutParams)tutorialInnerFirst.getLayoutParams();
            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            ConstraintLayout.LayoutParams lpNetwork3 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            int pixels = (int) (340 * scale + 0.5f);
            lpNetwork.height = pixels;
            pixels = (int) (350 * scale + 0.5f);
            lpNetwork2.height = pixels;
            int pixels2 = (int) (10 * scale + 0.5f);
            // The side panes shrink to 10dp wide on this page, leaving the wide first pane to
            // frame the feed.
            lpNetwork2.width = pixels2;

            lpNetwork3.height = pixels;
            lpNetwork3.width = pixels2;
            tutorialInnerSecond.setLayoutParams(lpNetwork2);
            tutorialInnerThird.setLayoutParams(lpNetwork3);

            ConstraintLayout.LayoutParams lpNetwork4 = (ConstraintLayout.LayoutParams)arrowCaption.getLayoutParams();
            lpNetwork4.leftMargin = 0;
            lpNetwork4.rightMargin = 0;
            arrowCaption.setLayoutParams(lpNetwork4);
        }

        if(tutorialStep == 4){
            tutorialTitle.setText(getResources().getString(R.string.reward_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.reward_tutorial_caption));
            bottomNavigation.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)bottomNavigation.getLayoutParams();
            // From page 4 on, the real bottom bar is shown again and raised by the tutorial
            // navbar's height, so the panes can point at its items. hideTutorial sets the margin
            // back to 0.
            layoutParams.bottomMargin = navbarTutorial.getHeight();
            bottomNavigation.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams lpNetwork1 = (ConstraintLayout.LayoutParams)tutorialInnerFirst.getLayoutParams();
            if(goDirection.equalsIgnoreCase("next")){
                // Going forward, the first pane fills the container minus both bars. Example: 1800
                // - 150 - 200 = 1450 px. Coming back from page 5 it takes the full container
                // height of 1800.
                lpNetwork1.height = fragmentContainer.getHeight() - bottomNavigation.getHeight() - navbarTutorial.getHeight();
            }else{
                lpNetwork1.height = fragmentContainer.getHeight();
            }
            tutorialInnerFirst.setLayoutParams(lpNetwork1);

            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            // One nav slot is taken as a fifth of the pane width plus 10 px. With a width of 1080
            // that is 216 + 10 = 226, so the left pane is 226 px, the right pane 678 px, and the
            // arrow's margins match to sit over the second item.
            lpNetwork2.width = (tutorialInnerFirst.getWidth() / 5) + 10;
            lpNetwork2.height = navbarTutorial.getHeight();
            tutorialInnerSecond.setLayoutParams(lpNetwork2);

            ConstraintLayout.LayoutParams lpNetwork3 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            lpNetwork3.width = ((tutorialInnerFirst.getWidth() / 5) + 10) * 3;
            lpNetwork3.height = navbarTutorial.getHeight();
            tutorialInnerThird.setLayoutParams(lpNetwork3);

            ConstraintLayout.LayoutParams lpNetwork4 = (ConstraintLayout.LayoutParams)arrowCaption.getLayoutParams();
            lpNetwork4.leftMargin = (tutorialInnerFirst.getWidth() / 5) + 10;
            lpNetwork4.rightMargin = ((tutorialInnerFirst.getWidth() / 5) + 10) * 3;
            arrowCaption.setLayoutParams(lpNetwork4);
        }

        if(tutorialStep == 5){
            tutorialTitle.setText(getResources().getString(R.string.create_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.create_tutorial_caption));
            bottomNavigation.setVisibility(View.VISIBLE);


            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            // Two slots on each side (452 px each at a width of 1080) centre the arrow on the
            // third item.
            lpNetwork2.width = ((tutorialInnerFirst.getWidth() / 5) + 10) * 2;
            lpNetwork2.height = navbarTutorial.getHeight();
            tutorialInnerSecond.setLayoutParams(lpNetwork2);

            ConstraintLayout.LayoutParams lpNetwork3 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            lpNetwork3.width = ((tutorialInnerFirst.getWidth() / 5) + 10) * 2;
            lpNetwork3.height = navbarTutorial.getHeight();
            tutorialInnerThird.setLayoutParams(lpNetwork3);

            ConstraintLayout.LayoutParams lpNetwork4 = (ConstraintLayout.LayoutParams)arrowCaption.getLayoutParams();
            lpNetwork4.leftMargin = ((tutorialInnerFirst.getWidth() / 5) + 10) * 2;
            lpNetwork4.rightMargin = ((tutorialInnerFirst.getWidth() / 5) + 10) * 2;
            arrowCaption.setLayoutParams(lpNetwork4);
        }

        if(tutorialStep == 6){
            tutorialTitle.setText(getResources().getString(R.string.support_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.support_tutorial_caption));
            bottomNavigation.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            // Three slots on the left and one on the right put the arrow over the fourth item.
            lpNetwork2.width = ((tutorialInnerFirst.getWidth() / 5) + 10) * 3;
            lpNetwork2.height = navbarTutorial.getHeight();
            tutorialInnerSecond.setLayoutParams(lpNetwork2);

            ConstraintLayout.LayoutParams lpNetwork3 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            lpNetwork3.width = (tutorialInnerFirst.getWidth() / 5) + 10;
            lpNetwork3.height = navbarTutorial.getHeight();
            tutorialInnerThird.setLayoutParams(lpNetwork3);

            ConstraintLayout.LayoutParams lpNetwork4 = (ConstraintLayout.LayoutParams)arrowCaption.getLayoutParams();
            lpNetwork4.leftMargin = ((tutorialInnerFirst.getWidth() / 5) + 10) * 3;
            lpNetwork4.rightMargin = (tutorialInnerFirst.getWidth() / 5) + 10;
            arrowCaption.setLayoutParams(lpNetwork4);
        }

        if(tutorialStep == 7){
            tutorialTitle.setText(getResources().getString(R.string.account_tutorial_title));
            tutorialDescription.setText(getResources().getString(R.string.account_tutorial_caption));
            bottomNavigation.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams lpNetwork2 = (ConstraintLayout.LayoutParams)tutorialInnerSecond.getLayoutParams();
            lpNetwork2.width = ((tutorialInnerFirst.getWidth() / 5) + 10) * 4;
            lpNetwork2.height = navbarTutorial.getHeight();
            tutorialInnerSecond.setLayoutParams(lpNetwork2);

            ConstraintLayout.LayoutParams lpNetwork3 = (ConstraintLayout.LayoutParams)tutorialInnerThird.getLayoutParams();
            // The last item has no slot to its right, so the right pane and the arrow's right
            // margin become 10dp, and four slots on the left put the arrow over the fifth item.
            int pixels = (int) (10 * scale + 0.5f);
            lpNetwork3.width = pixels;
            lpNetwork3.height = navbarTutorial.getHeight();
            tutorialInnerThird.setLayoutParams(lpNetwork3);

            ConstraintLayout.LayoutParams lpNetwork4 = (ConstraintLayout.LayoutParams)arrowCaption.getLayoutParams();
            lpNetwork4.leftMargin = ((tutorialInnerFirst.getWidth() / 5) + 10) * 4;
            lpNetwork4.rightMargin = pixels;
            arrowCaption.setLayoutParams(lpNetwork4);

            // Page 7 is the last visible page; the next tap takes step to 8.
            nextButton.setText("Finish");
        }

        // Page 8 shows nothing itself; it only closes the overlay and gives back scrolling and the
        // normal bar.
        if(tutorialStep == 8){
            hideTutorial();
        }
    }

    // The account tab's picture picker and logout dialog call back here; the tab does the work.
    private ProfileFragment profileTab() {
        // Finds the account tab by the tag the activeFragment observer gives it. The callers below
        // rely on that tab having already been added.
        return (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment_tag");
    }

    @Override
    public void pickImageFromGallery() {
        // The picker dialog reports the choice here, and the account tab carries out the actual
        // picking.
        profileTab().pickImageFromGallery();
    }

    @Override
    public void pickImageFromCamera() {
        profileTab().pickImageFromCamera();
    }

    // the account tab asks for pictures only
    @Override
    public void pickVideoFromGallery() {
    }

    @Override
    public void pickVideoFromCamera() {
    }

    @Override
    public void logout() {
        // The confirmation dialog calls back here; the account tab carries out the logout.
        profileTab().logout();
    }
}
