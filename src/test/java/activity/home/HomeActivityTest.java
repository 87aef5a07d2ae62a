/*
 * Robolectric tests of HomeActivity and HomeViewModel. They cover start-up state, the version
 * check and its update dialog, bottom navigation and back handling, points and unread counts
 * refreshed on resume, the referral and report entry points, the tutorial overlay, the close-app
 * analytic, the organization call, and editing of favourite menus. Every home opens through
 * start(), which keeps the controller so tearDown can destroy each activity a test left alive. The
 * static isSuccessAddReferral is cleared before and after each test. Backend answers are shaped by
 * editing BackendStandIn's shared data before or between lifecycle steps, and idleUntil waits for
 * asynchronous results.
 */
package activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.referral.ReferralMainActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import database.PrefManager;

import dialog.HomeMoreMenuBottomDialog;

import fragment.home.HomeFragment;
import fragment.home.RewardDashboardFragment;

import helper.DateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import model.GeneralMenuModel;

import network.response.OrganizationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

import viewmodel.HomeViewModel;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Expected value of app_favorite_menu_list on a freshly opened home: labels joined by commas,
     * in this order, with Other last.
     */
    private static final String DEFAULT_MENU = "Quiz,challenge,Event,Polling,Knowledge,Referral,Survey,Other";

    /**
     * Every controller built through start(), so tearDown can reach the ones a test did not
     * destroy itself.
     */
    private final List<ActivityController<HomeActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        // The flag is static, so a value left over from the referral test would otherwise open the
        // referral screen in later tests.
        HomeActivity.isSuccessAddReferral = false;
    }

    @After
    public void tearDown() {
        // Destroying stops the home feed's auto-slide timer, which would otherwise outlive the test.
        for (ActivityController<HomeActivity> controller : controllers) {
            // Controllers a test already destroyed, as in destroyingHomeSendsCloseApp, are skipped
            // so that each is destroyed only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        HomeActivity.isSuccessAddReferral = false;
    }

    private ActivityController<HomeActivity> start(Intent intent) {
        // setup() takes the activity through create, start and resume to a visible state before
        // the controller is kept.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private HomeActivity open(Intent intent) {
        return start(intent).get();
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    private static void idle() {
        // Runs the main looper's queued tasks, such as pending fragment transactions, without
        // waiting on other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PrefManager prefs() {
        return PrefManager.getInstance();
    }

    /** Sets the stand-in's Android platform versions (installed: 3.1.1). */
    private static void platformVersions(String minimum, String latest) {
        // Changes the first platforms entry in place, so the next version check in the same test
        // reads these values.
        JsonObject platform = BackendStandIn.shared().data().getAsJsonArray("platforms").get(0).getAsJsonObject();
        platform.getAsJsonObject("minimum_version").addProperty("version_number", minimum);
        platform.getAsJsonObject("latest_version").addProperty("version_number", latest);
    }

    /** The update dialog the last openAndCheckVersion showed, or null. */
    private Dialog updateDialog;

    /** Opens home and waits for the version check's answer, keeping any update dialog it showed. */
    private HomeActivity openAndCheckVersion() {
        // Counts the dialogs shown so far, so that only a dialog appearing during this open is
        // taken as the update dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        HomeActivity activity = open(home());
        // The force-update LiveData gets a value once the version answer is handled, whether or
        // not a dialog appears.
        idleUntil(() -> activity.viewModel.getForceUpdateMutable().getValue() != null);
        updateDialog = ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
        return activity;
    }

    private static List<String> labels(List<GeneralMenuModel> menus) {
        return menus.stream().map(GeneralMenuModel::getLabel).collect(Collectors.toList());
    }

    private static long closeAppAnalytics() {
        BackendStandIn backend = BackendStandIn.shared();
        // Counting runs under the backend object's monitor, so it cannot interleave with other
        // code synchronized on that same object.
        synchronized (backend) {
            long count = 0;
            for (JsonElement element : backend.data().getAsJsonArray("analytics")) {
                if ("close_app".equals(element.getAsJsonObject().get("action").getAsString())) {
                    count++;
                }
            }
            return count;
        }
    }

    // Home records screen state 4, a first-time user gets the welcome dialog once, extra 0 opens the reward tab.
    @Test
    public void homeOpensWithWelcomeOnceAndTheChosenTab() {
        // The first-time flag is set before opening, so this open shows the welcome dialog.
        prefs().setValue("app_is_first_time", true);
        HomeActivity first = open(home().putExtra(HomeActivity.ARG_SCREEN_DESTINATION, HomeActivity.ARG_SCREEN_REWARD));
        assertEquals(4, prefs().getIntegerValue("app_screen_state", 0));
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("welcome_dialog_tag"));
        assertTrue(first.activeFragment instanceof RewardDashboardFragment);
        assertEquals(R.id.bnvMenuReward, first.bottomNavigation.getSelectedItemId());
        assertTrue(first.activeFragment.isVisible());

        // Opened again in the same test without an extra: no welcome this time, and the home tab
        // is selected.
        HomeActivity second = open(home());
        assertNull(second.getSupportFragmentManager().findFragmentByTag("welcome_dialog_tag"));
        assertTrue(second.activeFragment instanceof HomeFragment);
        assertEquals(R.id.bnvMenuHome, second.bottomNavigation.getSelectedItemId());
    }

    // Installed 3.1.1 below the minimum: the update can't be dismissed; Update opens the store page
    // and the dialog stays, so coming back from the store without updating leaves the app blocked.
    @Test
    public void belowMinimumForcesTheUpdate() {
        // Both thresholds at 3.2.0 put the installed 3.1.1 below the minimum.
        platformVersions("3.2.0", "3.2.0");
        HomeActivity activity = openAndCheckVersion();
        assertNotNull(updateDialog);
        assertTrue(updateDialog.isShowing());
        // Not cancelable and with its dismiss button gone, so Update is the only choice.
        assertFalse(shadowOf(updateDialog).isCancelable());
        assertEquals(View.GONE, updateDialog.findViewById(R.id.btnDialogForceUpdateDismiss).getVisibility());

        updateDialog.findViewById(R.id.btnDialogForceUpdateUpdate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertTrue(updateDialog.isShowing());
    }

    // Below only the latest: an optional prompt; dismissing it stores today and silences it for the day.
    @Test
    public void belowLatestOffersTheUpdateOncePerDay() {
        // The minimum 3.0.0 is met and the latest 3.2.0 is not, which makes the prompt optional.
        platformVersions("3.0.0", "3.2.0");
        openAndCheckVersion();
        assertNotNull(updateDialog);
        View dismiss = updateDialog.findViewById(R.id.btnDialogForceUpdateDismiss);
        assertEquals(View.VISIBLE, dismiss.getVisibility());
        dismiss.performClick();
        assertFalse(updateDialog.isShowing());
        // The date stored under app_current_date in dd-MM-yyyy form is what silences the prompt
        // for the rest of the day.
        assertEquals(DateHelper.todayStr("dd-MM-yyyy"), prefs().getStringValue("app_current_date", ""));

        // A second check on the same day shows nothing, because the stored date matches today.
        openAndCheckVersion();
        assertNull(updateDialog);
    }

    // Versions compare part by part and a suffix is ignored: 3.1.1 is above 3.0.10 and equal to 3.1.1-rc1.
    @Test
    public void versionsCompareByPartIgnoringASuffix() {
        // Part by part, 3 = 3 and then 1 > 0 puts 3.1.1 above 3.0.10 before 1 and 10 are compared.
        // 3.1.1-rc1 loses its suffix and equals 3.1.1, so neither threshold is crossed.
        platformVersions("3.0.10", "3.1.1-rc1");
        openAndCheckVersion();
        assertNull(updateDialog);
    }

    // Installed version equal to the latest (the seed: 3.0.0 / 3.1.1): no prompt at all.
    @Test
    public void upToDateShowsNoUpdate() {
        // Without platformVersions the seeded versions apply.
        openAndCheckVersion();
        assertNull(updateDialog);
    }

    // Reward/Support/Account show their fragments, Create opens its menu, back on a non-home tab returns home.
    @Test
    public void bottomNavigationSwitchesTabsAndBackReturnsHome() {
        HomeActivity activity = open(home());
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment homeFragment = fm.findFragmentByTag(HomeFragment.TAG);
        assertSame(homeFragment, activity.activeFragment);

        // Tab ids and the tags their fragments are added under, paired by index.
        int[] tabs = {R.id.bnvMenuReward, R.id.bnvMenuSupport, R.id.bnvMenuAccount};
        String[] tags = {"reward_fragment_tag", "support_fragment_tag", "profile_fragment_tag"};
        for (int i = 0; i < tabs.length; i++) {
            activity.bottomNavigation.setSelectedItemId(tabs[i]);
            idle();
            Fragment shown = fm.findFragmentByTag(tags[i]);
            // The tab's fragment becomes activeFragment and is visible, while the home fragment
            // stays added but hidden.
            assertSame(tags[i], shown, activity.activeFragment);
            assertTrue(tags[i], shown.isVisible());
            assertTrue(homeFragment.isHidden());
        }

        // Create opens a dialog rather than a tab, so activeFragment stays on the account tab.
        activity.bottomNavigation.setSelectedItemId(R.id.bnvMenuCreate);
        idle();
        DialogFragment create = (DialogFragment) fm.findFragmentByTag("create_menu_tag");
        assertNotNull(create);
        assertSame(fm.findFragmentByTag("profile_fragment_tag"), activity.activeFragment);
        create.dismiss();
        idle();
        // Dismissing the create menu puts the selection back on the tab that was active before.
        assertEquals(R.id.bnvMenuAccount, activity.bottomNavigation.getSelectedItemId());

        // The first back on a non-home tab switches to home without finishing; only a second back,
        // from home, finishes the activity.
        activity.onBackPressed();
        idle();
        assertSame(homeFragment, activity.activeFragment);
        assertTrue(homeFragment.isVisible());
        assertEquals(R.id.bnvMenuHome, activity.bottomNavigation.getSelectedItemId());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Every resume reloads the points: the stand-in's label is shown and the number stored; a failure falls back to it.
    @Test
    public void currentPointsRefreshOnEveryResume() {
        ActivityController<HomeActivity> controller = start(home());
        HomeViewModel viewModel = controller.get().viewModel;
        HomeFragment homeFragment = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        // Getting Points is the placeholder while loading; the wait ends when the answer replaces
        // it.
        idleUntil(() -> !"Getting Points".equals(viewModel.getCurrentPointMutable().getValue()));
        // The number is stored as text with a thousands separator, and the display appends the
        // label, Pts by default.
        assertEquals("1,225", prefs().getStringValue("user_point", ""));
        assertEquals("1,225 Pts", homeFragment.pointText.getText().toString());

        // A +100 transaction for user 1 and a new label are added before the next resume.
        JsonObject bonus = new JsonObject();
        bonus.addProperty("pk", 99);
        bonus.addProperty("user", 1);
        bonus.addProperty("value", 100);
        BackendStandIn.shared().data().getAsJsonArray("point_transactions").add(bonus);
        BackendStandIn.shared().data().addProperty("point_label", "Points");
        // pause() then resume() triggers the reload.
        controller.pause().resume();
        idleUntil(() -> !"Getting Points".equals(viewModel.getCurrentPointMutable().getValue()));
        // 1,225 + 100 = 1,325, now shown with the new label.
        assertEquals("1,325", prefs().getStringValue("user_point", ""));
        assertEquals("1,325 Points", homeFragment.pointText.getText().toString());

        // With point_transactions removed the reload fails, and the display falls back to the
        // stored 1,325 with the default Pts label.
        BackendStandIn.shared().data().remove("point_transactions");
        controller.pause().resume();
        idleUntil(() -> !"Getting Points".equals(viewModel.getCurrentPointMutable().getValue()));
        assertEquals("1,325 Pts", homeFragment.pointText.getText().toString());
    }

    // A successful referral opens the referral screen on resume, once.
    @Test
    public void referralSuccessOpensReferralScreenOnce() {
        // Set before start so that the first resume sees it.
        HomeActivity.isSuccessAddReferral = true;
        ActivityController<HomeActivity> controller = start(home());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReferralMainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is cleared when the referral screen opens, so the next resume starts nothing.
        assertFalse(HomeActivity.isSuccessAddReferral);
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    // The feed_report extra shows the report notice; OK dismisses it.
    @Test
    public void feedReportExtraShowsTheReportNotice() {
        // A feed report id under NOTIF_FEED_REPORT opens the report notice as home is created.
        open(home().putExtra(HomeActivity.NOTIF_FEED_REPORT, "112"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDialogReportNotificationOk).performClick();
        assertFalse(dialog.isShowing());
    }

    // Welcome "start" opens the tutorial at step 1; next/back walk the steps; close hides the overlay.
    @Test
    public void welcomeStartRunsTheTutorial() {
        prefs().setValue("app_is_first_time", true);
        HomeActivity activity = open(home());
        DialogFragment welcome = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("welcome_dialog_tag");
        // Start closes the welcome dialog, shows the tutorial overlay at its first step, and hides
        // the bottom navigation.
        welcome.requireDialog().findViewById(R.id.btnDialogWelcomeStart).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_dialog_tag"));
        assertEquals(View.VISIBLE, activity.tutorialMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.navbarTutorial.getVisibility());
        assertEquals(View.GONE, activity.bottomNavigation.getVisibility());
        assertEquals(activity.getString(R.string.menu_tutorial_title), activity.tutorialTitle.getText().toString());

        // The six step titles that follow the first, in order; each next click advances one step.
        int[] titles = {R.string.news_tutorial_title, R.string.feed_tutorial_title, R.string.reward_tutorial_title,
                R.string.create_tutorial_title, R.string.support_tutorial_title, R.string.account_tutorial_title};
        for (int title : titles) {
            activity.nextButton.performClick();
            assertEquals(activity.getString(title), activity.tutorialTitle.getText().toString());
        }
        // On the last step the next button reads Finish. One back returns to the support step and
        // the label to Next.
        assertEquals("Finish", activity.nextButton.getText().toString());
        activity.backButton.performClick();
        assertEquals(activity.getString(R.string.support_tutorial_title), activity.tutorialTitle.getText().toString());
        assertEquals("Next", activity.nextButton.getText().toString());

        activity.closeTutorialButton.performClick();
        assertEquals(View.GONE, activity.tutorialMenu.getVisibility());
        assertEquals(View.GONE, activity.navbarTutorial.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());
    }

    // Destroying home posts a "close_app" analytic that the stand-in records.
    @Test
    public void destroyingHomeSendsCloseApp() {
        ActivityController<HomeActivity> controller = start(home());
        // No close_app is recorded before the destroy.
        assertEquals(0, closeAppAnalytics());
        controller.pause().stop().destroy();
        // The analytic is posted asynchronously, so the count is polled until it reaches exactly
        // 1.
        idleUntil(() -> closeAppAnalytics() == 1);
    }

    // getOrganization loads the organization of the logged-in user's slug.
    @Test
    public void organizationComesFromTheBackend() {
        HomeViewModel viewModel = open(home()).viewModel;
        // Called directly; the result arrives through getOrganizationMutable.
        viewModel.getOrganization();
        idleUntil(() -> viewModel.getOrganizationMutable().getValue() != null);
        OrganizationResponse organization = viewModel.getOrganizationMutable().getValue();
        assertEquals("PT Nusantara Jaya", organization.getName());
        assertEquals("nusantara-jaya", organization.getSlug());
        assertEquals("/media/organization/org-icon.png", organization.getOrganizationIcon());
        assertTrue(organization.isUseIcon());
    }

    // Adding, removing and moving favourites rewrites app_favorite_menu_list; closing the more menu rebuilds the home grid.
    @Test
    public void favouritesEditingUpdatesStoredListAndHomeMenu() {
        HomeActivity activity = open(home());
        HomeViewModel viewModel = activity.viewModel;
        assertEquals(DEFAULT_MENU, prefs().getStringValue("app_favorite_menu_list", ""));
        viewModel.openMoreDialogMenu();
        idle();
        HomeMoreMenuBottomDialog more = (HomeMoreMenuBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("more_menu_tag");
        assertNotNull(more);

        // Adding the same label twice stores it once, placed just before Other.
        viewModel.addFavoritMenu("News");
        viewModel.addFavoritMenu("News");
        assertEquals("Quiz,challenge,Event,Polling,Knowledge,Referral,Survey,News,Other",
                prefs().getStringValue("app_favorite_menu_list", ""));
        // Removal ignores case: quiz removes the stored Quiz.
        viewModel.removeFavoriteMenu("quiz");
        // After the removal, changePosition(0, 1) swaps challenge and Event.
        viewModel.changePosition(0, 1);
        String edited = "Event,challenge,Polling,Knowledge,Referral,Survey,News,Other";
        assertEquals(edited, prefs().getStringValue("app_favorite_menu_list", ""));
        // The more-menu list is the stored list without Other.
        assertEquals("Event,challenge,Polling,Knowledge,Referral,Survey,News",
                String.join(",", labels(viewModel.getMoreFavoriteMenuModelList().getValue())));

        // Only closing the more menu pushes the edits into the home menu, which then lists all
        // eight stored entries including Other.
        more.dismiss();
        idle();
        assertEquals(edited, String.join(",", labels(viewModel.getHomeMenuModelList().getValue())));
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        assertEquals(8, homeFragment.menuList.getAdapter().getItemCount());
    }

    // Unread counts reach the home menu while E-Learning is a favourite.
    @Test
    public void unreadCountsWithAnELearningFavourite() {
        HomeViewModel viewModel = open(home()).viewModel;
        viewModel.addFavoritMenu("E-Learning");
        network.response.getnotification.DetailsUnreadNotification events = new network.response.getnotification.DetailsUnreadNotification();
        events.objectTypeCode = "Event";
        events.unread = 4;
        // Four unread items of type Event land on the Event tile while E-Learning is also in the
        // menu.
        viewModel.initUnreadNotification(java.util.Collections.singletonList(events));
        List<GeneralMenuModel> menus = viewModel.getHomeMenuModelList().getValue();
        assertTrue(labels(menus).contains("E-Learning"));
        assertEquals(4, menus.get(labels(menus).indexOf("Event")).getUnreadNotification());
    }

    // The bell badge and the tiles' unread counts follow the count down to 0, when the badge is hidden.
    @Test
    public void badgeGoesWhenNothingIsUnread() {
        ActivityController<HomeActivity> controller = start(home());
        HomeViewModel viewModel = controller.get().viewModel;
        HomeFragment homeFragment = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        // The seeded notifications give a badge of 5, one of them counted on the Event tile.
        idleUntil(() -> "5".equals(homeFragment.notificationBadge.getText().toString()));
        assertEquals(View.VISIBLE, homeFragment.notificationBadge.getVisibility());
        List<GeneralMenuModel> menus = viewModel.getHomeMenuModelList().getValue();
        assertEquals(1, menus.get(labels(menus).indexOf("Event")).getUnreadNotification());

        // Every notification is marked read in place; the next resume reloads the counts.
        for (JsonElement notification : BackendStandIn.shared().data().getAsJsonArray("notifications")) {
            notification.getAsJsonObject().addProperty("is_read", true);
        }
        controller.pause().resume();
        idleUntil(() -> homeFragment.notificationBadge.getVisibility() == View.GONE);
        menus = viewModel.getHomeMenuModelList().getValue();
        assertEquals(0, menus.get(labels(menus).indexOf("Event")).getUnreadNotification());
        // The stored app_notification count also drops to 0; the -1 default tells a stored 0 apart
        // from a missing value.
        assertEquals(0, prefs().getIntegerValue("app_notification", -1));
    }
}
