package fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class RewardDashboardFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private RewardDashboardFragment rewards;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void openRewardTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(activity.getResources().getIdentifier("bnvMenuReward", "id", "com.root.skor")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rewards = (RewardDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("reward_fragment_tag");
        idleUntil(() -> rewards.latestList.getAdapter() != null && rewards.latestList.getAdapter().getItemCount() > 0);
        layout();
    }

    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardShowsLists() {
        openRewardTab();
        System.out.println("LATEST " + rewards.latestList.getAdapter().getItemCount() + " children " + rewards.latestList.getChildCount()
                + " h=" + rewards.latestList.getHeight() + " shown=" + rewards.latestList.isShown() + " fragHidden=" + rewards.isHidden());
        assertEquals(8, rewards.latestList.getAdapter().getItemCount());
    }
}
