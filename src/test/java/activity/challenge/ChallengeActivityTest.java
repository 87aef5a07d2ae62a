/*
 * Robolectric tests of ChallengeActivity's tabbed list. Selecting a tab makes the activity's view
 * model publish a new challenge list, and tapping a row starts a screen chosen from that
 * challenge. The tests reach the activity's fields (viewModel, tabs, rvChallenge) directly. They
 * detect a reload by the LiveData value becoming a different object, and they lay the window out
 * by hand so the RecyclerView has rows to click.
 */
package activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.challenge.chainchallenge.activity.ChainGroupActivity;
import activity.challenge.individual.ChallengeCreateArticleActivity;
import activity.challenge.individual.ChallengeDetailActivity;
import activity.challenge.individual.QRTreasureHuntActivity;
import activity.challenge.newChallenge.ChallengeActivity;
import activity.challenge.team.TeamStepTrackingActivity;

import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.MyChallenges;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    private ChallengeActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
    }

    private List<String> showTab(int position) {
        // The first load must finish before anything else, or the value remembered below would be
        // null and any result would count as a reload.
        idleUntil(() -> activity.viewModel.getChallengeListModelMutable().getValue() != null);
        List<MyChallenges> old = activity.viewModel.getChallengeListModelMutable().getValue();
        // The check below compares by reference, so a reload counts even when it publishes a list
        // with the same contents.
        activity.tabs.getTabAt(position).select();
        // Tab 0 is already selected, and re-selecting the current tab doesn't fire a selection, so
        // its type-1 load is requested directly.
        if (position == 0) {
            activity.loadType(1);
        }
        idleUntil(() -> activity.viewModel.getChallengeListModelMutable().getValue() != old);
        List<String> titles = new ArrayList<>();
        for (MyChallenges challenge : activity.viewModel.getChallengeListModelMutable().getValue()) {
            titles.add(challenge.getChallengeTitle());
        }
        return titles;
    }

    private Class<?> tapFirstRow() {
        // Rows exist as child views only after a layout pass, which this forces before getChildAt.
        ChallengeTestSupport.layout(activity);
        RecyclerView list = activity.rvChallenge;
        list.getChildAt(0).performClick();
        // The intent the tap queued is taken off Robolectric's queue, so each call sees the next
        // start, not an earlier one.
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            // The started screen is resolved to a Class so tests can compare against the activity
            // classes. A missing class turns into an AssertionError.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Each tab lists the user's challenges of its type from the stand-in. */
    @Test
    public void tabsListTheUsersChallengesByType() {
        // Each tab lists its titles in this exact order.
        assertEquals(List.of("Office treasure hunt", "Share a work tip"), showTab(0));
        assertEquals(List.of("Gym check-in", "Month-end close"), showTab(1));
        assertEquals(List.of("10k steps a day", "Finance step-up"), showTab(2));
        assertEquals(List.of("Onboarding chain"), showTab(3));
        assertEquals(List.of("Hydration week"), showTab(4));
    }

    /** The challenge's validation and type choose the screen a row opens, with its challenge_id. */
    @Test
    public void challengeTypeChoosesTheScreen() {
        showTab(0);
        ChallengeTestSupport.layout(activity);
        activity.rvChallenge.getChildAt(0).performClick();
        // Each getNextStartedActivity call consumes one intent, so the second tap's screen is read
        // separately below.
        android.content.Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRTreasureHuntActivity.class, classOf(qr));
        // The hunt screen gets the challenge's id as the int extra "challenge_id"; 0 is the
        // fallback if the extra is absent.
        assertEquals(4002, qr.getIntExtra("challenge_id", 0));
        activity.rvChallenge.getChildAt(1).performClick();
        assertEquals(ChallengeCreateArticleActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        showTab(1);
        assertEquals(ChallengeDetailActivity.class, tapFirstRow());
        showTab(2);
        assertEquals(TeamStepTrackingActivity.class, tapFirstRow());
        showTab(3);
        assertEquals(ChainGroupActivity.class, tapFirstRow());
    }
}
