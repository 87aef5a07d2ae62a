/*
 * Robolectric tests for team challenges: the step-tracking screen, the team challenge host with
 * its take-challenge fragment, and the invitation screen. All of them are answered by
 * BackendStandIn and checked through ChallengeTestSupport entries. openSteps waits for the
 * challenge detail. invite drives the invitation screen by filtering the list to one name at a
 * time, toggling its first row, and then sending. Tests cover starting, an eligibility refusal,
 * choosing and removing invitees, recreation and early destruction of the host, and the team size
 * limit on invitations.
 */
package activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.challenge.team.TeamChallengeActivity;
import activity.challenge.team.TeamInviteFriendsChallengeActivity;
import activity.challenge.team.TeamStepTrackingActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import bean.Challenges.ChallengeDetailResponse;

import com.root.skor.R;

import fragment.challenge.TakeTeamChallengeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.StartSupport;

import utils.Loader;

@RunWith(RobolectricTestRunner.class)
public class TeamChallengeTest {

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    /**
     * Returns only once challengeDetail is set; invite later passes that same object on as the
     * getchallengedata extra.
     */
    private static TeamStepTrackingActivity openSteps(int id) {
        TeamStepTrackingActivity activity = Robolectric.buildActivity(TeamStepTrackingActivity.class,
                new Intent().putExtra("challenge_id", id)).setup().get();
        idleUntil(() -> activity.challengeDetail != null);
        return activity;
    }

    /** The team step challenge shows its team, and Start walking starts it (201): the button hides. */
    @Test
    public void startWalkingStartsTheTeamChallenge() {
        // Challenge 91 opens at 40.00% with the start button visible. After the click the button
        // hides once the start answers, and the stored entry records started.
        TeamStepTrackingActivity activity = openSteps(91);
        assertEquals("40.00%", activity.percentageProgress.getText().toString());
        assertEquals(View.VISIBLE, activity.tvStartWalking.getVisibility());
        activity.tvStartWalking.performClick();
        idleUntil(() -> activity.tvStartWalking.getVisibility() == View.GONE);
        assertTrue(ChallengeTestSupport.entry(91).get("started").getAsBoolean());
    }

    /** A non-201 start: an ineligible user sees the eligibility dialog, and a start shows the refusal. */
    @Test
    public void ineligibleUserSeesTheDialogAndTheRefusedStart() {
        // 4001 is a challenge this user cannot join: the eligibility dialog opens with the detail,
        // and its message becomes the expected toast text.
        TeamStepTrackingActivity activity = openSteps(4001);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(message.contains("only for the Finance department"));
        dialog.findViewById(R.id.tvCancel).performClick();
        // The start is still sent after the dialog closes; the refusal toast repeats the dialog's
        // text and the button stays visible.
        activity.tvStartWalking.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.tvStartWalking.getVisibility());
    }

    /** Taking the team challenge opens the invitations; colleagues are chosen and removed. */
    @Test
    public void takingTheChallengeOpensTheInvitations() {
        // The host places TakeTeamChallengeFragment in flTeamChallenge; text in its type title
        // marks the detail as loaded.
        TeamChallengeActivity host = Robolectric.buildActivity(TeamChallengeActivity.class,
                new Intent().putExtra("challenge_id", 91)).setup().get();
        TakeTeamChallengeFragment fragment = (TakeTeamChallengeFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.flTeamChallenge);
        idleUntil(() -> fragment.typeTitleView.getText().length() > 0);
        // The team size reads as a range; its upper value 5 is the limit the refusal test runs
        // into.
        assertEquals("2 to 5", fragment.teamSizeView.getText().toString());
        fragment.takeChallengeView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The detail passes to the invitation screen as a Parcelable under getchallengedata.
        ChallengeDetailResponse detail = next.getParcelableExtra("getchallengedata");
        assertEquals(Integer.valueOf(91), detail.getId());

        TeamInviteFriendsChallengeActivity invite = Robolectric.buildActivity(TeamInviteFriendsChallengeActivity.class, next)
                .setup().get();
        idleUntil(() -> invite.inviteFriendsAdaptor.getItemCount() > 0);
        // the team mate and the colleague already invited come chosen
        assertEquals(2, invite.selected.size());
        // filter narrows the adapter's list; with a single match, row 0 is that colleague.
        invite.inviteFriendsAdaptor.filter("eko");
        assertEquals(1, invite.inviteFriendsAdaptor.getItemCount());
        // Choosing the filtered colleague raises the chosen count from 2 to 3.
        invite.checkedChange(invite.inviteFriendsAdaptor.mParticipantsList.get(0));
        assertEquals("Chosen: 3", invite.tvChosen.getText().toString());
        // crossClick(2) removes the entry at index 2 of the chosen list, the one just added, and
        // its row no longer reads as selected.
        invite.crossClick(2);
        assertEquals(2, invite.selected.size());
        assertFalse(invite.inviteFriendsAdaptor.mParticipantsList.get(0).isSelected() == 1);
    }

    // A turned screen shows the same challenge again; a detail that answers after the screen is left changes nothing.
    @Test
    public void aTurnedOrLeftScreenKeepsWorking() {
        // recreate() rebuilds the activity as a rotation would, so the fragment is looked up on
        // the new instance.
        ActivityController<TeamChallengeActivity> turned = Robolectric.buildActivity(TeamChallengeActivity.class,
                new Intent().putExtra("challenge_id", 91)).setup();
        turned.recreate();
        TakeTeamChallengeFragment fragment = (TakeTeamChallengeFragment) turned.get().getSupportFragmentManager()
                .findFragmentById(R.id.flTeamChallenge);
        idleUntil(() -> fragment.typeTitleView.getText().length() > 0);
        assertEquals("2 to 5", fragment.teamSizeView.getText().toString());

        // A second host is destroyed before its detail answers; the wait ends only when the loader
        // dialog has closed, so a late answer must not leave it showing.
        Robolectric.buildActivity(TeamChallengeActivity.class, new Intent().putExtra("challenge_id", 91))
                .setup().pause().stop().destroy();
        idleUntil(() -> !Loader.isDialogShowing());
    }

    /**
     * Each name filters the list down to one row, which is toggled into the selection; Send then
     * submits the whole selection at once.
     */
    private static TeamInviteFriendsChallengeActivity invite(TeamStepTrackingActivity steps, String... names) {
        TeamInviteFriendsChallengeActivity invite = Robolectric.buildActivity(TeamInviteFriendsChallengeActivity.class,
                new Intent().putExtra("getchallengedata", steps.challengeDetail)).setup().get();
        idleUntil(() -> invite.inviteFriendsAdaptor.getItemCount() > 0);
        for (String name : names) {
            invite.inviteFriendsAdaptor.filter(name);
            invite.checkedChange(invite.inviteFriendsAdaptor.mParticipantsList.get(0));
        }
        invite.findViewById(R.id.btnInviteSend).performClick();
        return invite;
    }

    /** The new colleagues chosen are invited; the team screen refetches, its rows fit with "Add More". */
    @Test
    public void chosenColleaguesAreInvited() {
        TeamStepTrackingActivity steps = openSteps(91);
        ChallengeDetailResponse before = steps.challengeDetail;
        // Two new colleagues on top of the one already invited make three invites.
        TeamInviteFriendsChallengeActivity invite = invite(steps, "eko", "fitri");
        // Waits both for the invitation screen to finish and for the step screen to hold a new
        // detail object from its refetch.
        idleUntil(() -> invite.isFinishing() && steps.challengeDetail != before);
        assertEquals(3, steps.challengeDetail.getExtra().getInvites().size());
        // The newest invite is listed last, at index 2.
        assertEquals("Fitri", steps.challengeDetail.getExtra().getInvites().get(2).getFirstName());
        // Layout is needed before counting child rows; all three invites appear as rows.
        ChallengeTestSupport.layout(steps);
        assertEquals(3, steps.rvInvitedFriends.getChildCount());
    }

    /** A refused invitation (past the team size's "to"): the reason shows and nobody is invited. */
    @Test
    public void tooManyInvitationsAreRefused() {
        // Three more chosen go past the upper bound of 5, so the whole request is refused.
        TeamInviteFriendsChallengeActivity invite = invite(openSteps(91), "eko", "fitri", "dimas");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A team has at most 5 members, invitations included.", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the stored invites remain at the single one that was there
        // before.
        assertFalse(invite.isFinishing());
        assertEquals(1, ChallengeTestSupport.entry(91).getAsJsonArray("invites").size());
    }
}
