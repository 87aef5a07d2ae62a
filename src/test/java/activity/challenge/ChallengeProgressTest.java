/*
 * Robolectric tests that drive the challenge screens against the data in BackendStandIn and check
 * both what the user sees and what ChallengeTestSupport reads back as stored progress and points.
 * The helpers openHunt, scan and postArticle wrap asynchronous steps. Each one waits with
 * idleUntil until a field, toast or dialog shows that the network answer has arrived. Tests chain
 * hunt scans, article posts and list screens to follow a chain challenge from its steps to
 * completion. Point checks compare against a total read inside the test, so they hold whatever the
 * starting balance.
 */
package activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.challenge.individual.ChallengeCreateArticleActivity;
import activity.challenge.individual.QRTreasureHuntActivity;
import activity.challenge.newChallenge.ChainChallengeActivity;
import activity.challenge.newChallenge.ChallengeActivity;
import activity.pointsummary.PointStarBadgeActivity;
import activity.scannerview.ScannerViewActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;

import bean.Challenges.MyChallenges;

import com.google.gson.JsonElement;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class ChallengeProgressTest {

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    /**
     * Returns only once challengeDetail is set, so the detail request has answered before any scan
     * is attempted.
     */
    private static QRTreasureHuntActivity openHunt(int id) {
        QRTreasureHuntActivity hunt = Robolectric.buildActivity(QRTreasureHuntActivity.class,
                new Intent().putExtra("challenge_id", id)).setup().get();
        idleUntil(() -> hunt.challengeDetail != null);
        return hunt;
    }

    /**
     * qrScanClick(0) must start ScannerViewActivity, whose result carries the code under passcode.
     * The toast is reset first so that the wait ends on the toast produced by this scan, not an
     * earlier one.
     */
    private static void scan(QRTreasureHuntActivity hunt, String code) {
        hunt.qrScanClick(0);
        Intent scanner = shadowOf(hunt).getNextStartedActivity();
        assertEquals(ScannerViewActivity.class.getName(), scanner.getComponent().getClassName());
        ShadowToast.reset();
        shadowOf(hunt).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("passcode", code));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** A scanned code counts toward the hunt; a code not in it or scanned twice doesn't. */
    @Test
    public void scannedCodeCountsTowardTheHunt() {
        // Hunt 4002 has three codes. The first scan gives 1 of 3. Repeating it gives the
        // already-scanned toast, and an unknown code is not counted, so the stored count stays 1.
        QRTreasureHuntActivity hunt = openHunt(4002);
        assertEquals(3, hunt.rvCodes.getAdapter().getItemCount());
        scan(hunt, "HUNT-LOBBY");
        idleUntil(() -> hunt.tvFound.getText().toString().startsWith("1 of 3"));
        scan(hunt, "HUNT-LOBBY");
        assertEquals("You have already scanned this QR code.", ShadowToast.getTextOfLatestToast());
        scan(hunt, "NOT-A-CODE");
        assertEquals(1, ChallengeTestSupport.entry(4002).get("count").getAsInt());
    }

    /** Reaching the target completes the challenge and earns its reward; the chain's next step comes off hold. */
    @Test
    public void reachingTheTargetCompletesTheChallenge() {
        // Chain 4010 has three steps; the adapter fills asynchronously, hence the wait for three
        // items.
        ChainChallengeActivity chain = Robolectric.buildActivity(ChainChallengeActivity.class,
                new Intent().putExtra("challenge_id", 4010)).setup().get();
        idleUntil(() -> chain.adapter.getItemCount() == 3);
        // an absent on_hold means not on hold; the last step waits for the one before it
        assertEquals(Boolean.FALSE, chain.adapter.getChallenge(1).getOnHold());
        assertEquals(Boolean.TRUE, chain.adapter.getChallenge(2).getOnHold());
        ChallengeTestSupport.layout(chain);
        // The third row's card is drawn at alpha 0.5 while its step is on hold; the layout call
        // beforehand gives the RecyclerView child views to read.
        assertEquals(0.5f, chain.findViewById(com.root.skor.R.id.rvChainChallenge) instanceof androidx.recyclerview.widget.RecyclerView
                ? ((androidx.recyclerview.widget.RecyclerView) chain.findViewById(com.root.skor.R.id.rvChainChallenge))
                .getChildAt(2).findViewById(com.root.skor.R.id.cvItemChallengeList).getAlpha() : 0f, 0.001);

        // Reading points before and after makes the check a gain of exactly 10.
        double before = ChallengeTestSupport.points();
        scan(openHunt(4012), "WELCOME-DESK");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Challenge completed! +10"));
        assertEquals(before + 10, ChallengeTestSupport.points(), 0.001);
        // the reward counts in the point summary's Challenges row (100 seeded)
        PointStarBadgeActivity summary = Robolectric.buildActivity(PointStarBadgeActivity.class).setup().get();
        idleUntil(() -> summary.activityList.getAdapter() != null);
        ChallengeTestSupport.layout(summary);
        // Row 1 of the summary list is the Challenges row: 100 seeded plus the 10 just earned
        // gives 110 Pts.
        View row = summary.activityList.getChildAt(1);
        assertEquals("Challenges", ((TextView) row.findViewById(R.id.tvItemActivPointStarTitle)).getText().toString());
        assertEquals("110 Pts", ((TextView) row.findViewById(R.id.tvItemActivPointStarTotPoint)).getText().toString());
        assertEquals("completed", ChallengeTestSupport.entry(4012).get("status").getAsString());
        // A fresh screen fetches the chain again, and the third step now reads as not on hold.
        ChainChallengeActivity again = Robolectric.buildActivity(ChainChallengeActivity.class,
                new Intent().putExtra("challenge_id", 4010)).setup().get();
        idleUntil(() -> again.adapter.getItemCount() == 3);
        assertEquals(Boolean.FALSE, again.adapter.getChallenge(2).getOnHold());
    }

    /**
     * Opens the article screen for a challenge, fills the title and a fixed text, and posts. The
     * dialog reset makes the wait end only on a dialog raised by this post.
     */
    private static void postArticle(int challenge, String title) {
        ChallengeCreateArticleActivity article = Robolectric.buildActivity(ChallengeCreateArticleActivity.class,
                new Intent().putExtra("challenge_id", challenge)).setup().get();
        article.etTitle.setText(title);
        article.etText.setText("Hello, I joined the finance team this week.");
        ShadowAlertDialog.reset();
        article.findViewById(com.root.skor.R.id.btnArticlePost).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /** A chain's last step completed completes the chain: its reward is earned once and it lists as completed. */
    @Test
    public void lastStepCompletesTheChain() {
        double before = ChallengeTestSupport.points();
        scan(openHunt(4012), "WELCOME-DESK");
        // Until the last step is done the chain itself has no stored entry.
        assertNull(ChallengeTestSupport.entry(4010));
        // Posting for 4013 finishes the chain's last step; the chain entry then exists as
        // completed with a count of 3, one per step.
        postArticle(4013, "Hello from Ayu");
        assertEquals("completed", ChallengeTestSupport.entry(4010).get("status").getAsString());
        assertEquals(3, ChallengeTestSupport.entry(4010).get("count").getAsInt());
        // The total gain is 90, and the second post below must not change it.
        assertEquals(before + 10 + 20 + 60, ChallengeTestSupport.points(), 0.001);
        // Posting again to a completed challenge gets a refusal message and no points.
        postArticle(4013, "Hello again");
        assertEquals("This challenge is completed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before + 90, ChallengeTestSupport.points(), 0.001);

        // Tab index 4 of the challenge list is the one whose list must include the chain once it
        // is completed.
        ChallengeActivity list = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        idleUntil(() -> list.viewModel.getChallengeListModelMutable().getValue() != null);
        List<MyChallenges> old = list.viewModel.getChallengeListModelMutable().getValue();
        list.tabs.getTabAt(4).select();
        // Waits for a different list object, since the check relies on the tab switch replacing
        // the LiveData value.
        idleUntil(() -> list.viewModel.getChallengeListModelMutable().getValue() != old);
        List<String> completed = new ArrayList<>();
        list.viewModel.getChallengeListModelMutable().getValue().forEach(c -> completed.add(c.getChallengeTitle()));
        assertTrue(completed.contains("Onboarding chain"));
    }

    /** The camera is handed the picture's file through the app's file provider, with leave to write it. */
    @Test
    public void theCameraWritesThroughTheFileProvider() {
        // Opened without challenge_id, so no detail fetch runs.
        ChallengeCreateArticleActivity article = Robolectric.buildActivity(ChallengeCreateArticleActivity.class).setup().get();
        // Robolectric records the camera intent as the next started activity instead of running
        // it.
        article.pickImageFromCamera();
        Intent camera = shadowOf(article).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority and the pictures/ path come from the app's file provider setup; cameraFile
        // is the file the view model created.
        assertEquals("content://com.root.skor.fileprovider/pictures/" + article.cameraFile.getName(), output.toString());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    /** The article challenge's targets show; the posted article joins the feed and completes the challenge. */
    @Test
    public void postedArticleCompletesTheArticleChallenge() {
        ChallengeCreateArticleActivity article = Robolectric.buildActivity(ChallengeCreateArticleActivity.class,
                new Intent().putExtra("challenge_id", 4003)).setup().get();
        // The detail for 4003 lists a single target row.
        idleUntil(() -> article.rvTargets.getAdapter() != null);
        assertEquals(1, article.rvTargets.getAdapter().getItemCount());
        article.etTitle.setText("Label your cables");
        article.findViewById(com.root.skor.R.id.btnArticlePost).performClick();
        // With the text still empty the post ends in a toast rather than a dialog.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the text-less attempt the stored count must still be 0.
        assertNull(ChallengeTestSupport.entry(4003).get("count").getAsInt() == 0 ? null : "counted without text");

        article.etText.setText("Colour tags on every cable save time.");
        article.findViewById(com.root.skor.R.id.btnArticlePost).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // +40 is 4003's reward; the message comes from the activity upload's reply and is shown by
        // showDone.
        assertEquals("Challenge completed! +40 points", shadowOf(done).getMessage().toString());
        assertEquals("completed", ChallengeTestSupport.entry(4003).get("status").getAsString());
        boolean inFeed = false;
        // The feed array in BackendStandIn must now hold an item with the posted title.
        for (JsonElement item : BackendStandIn.shared().data().getAsJsonArray("feed")) {
            inFeed |= item.getAsJsonObject().get("title").getAsString().equals("Label your cables");
        }
        assertTrue(inFeed);
    }
}
