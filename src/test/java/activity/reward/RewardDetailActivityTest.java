/*
 * Exercises RewardDetailActivity under Robolectric, opening it with a reward id the way the reward
 * lists do and reading results from BackendStandIn's shared JSON. Helpers sum user pk 1's points
 * from point_transactions, find a reward by pk and read the newest wallet voucher, so tests can
 * compare backend state before and after a redemption. Redemptions run through dialog fragments
 * found by tag. answer() snapshots the view model's alert and success values, runs the taps, and
 * waits for either to change to tell a refusal from a success. Other tests check the detail
 * fields, tab descriptions, scanner hand-off and the cash-transfer launch.
 */
package activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.cashtransfer.DanaCashTransferActivity;
import activity.home.HomeActivity;
import activity.userprofile.PrivacyPolicyTermAndCondActivity;
import activity.userprofile.QrCodeScannerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import backend.BackendStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;


import model.DialogModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class RewardDetailActivityTest {

    /**
     * Both fields are reassigned by open(); a test that opens several rewards destroys the
     * previous controller itself before opening the next.
     */
    private ActivityController<RewardDetailActivity> controller;
    private RewardDetailActivity activity;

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

    /** Opens a reward's detail as the reward lists do, and waits for it. */
    private void open(int rewardId) {
        // The id is put as a String rather than an int; discount is false and redeemable true, so
        // the Redeem button is the path the tests drive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class);
        intent.putExtra(RewardDetailActivity.INTENT_REWARD_ID, String.valueOf(rewardId));
        intent.putExtra(RewardDetailActivity.INTENT_IS_DISCOUNT, false);
        intent.putExtra(RewardDetailActivity.INTENT_IS_REDEEMABLE, true);
        controller = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup();
        activity = controller.get();
        // Tests read the detail views right after this wait, relying on rewardModel being set once
        // the reward has loaded.
        idleUntil(() -> activity.rewardModel != null);
    }

    private static JsonObject state() {
        return BackendStandIn.shared().data();
    }

    /**
     * Sums every point transaction of user pk 1, so spending shows as a drop: a 100-point
     * redemption takes a sum of B to B - 100.
     */
    private static int balance() {
        int sum = 0;
        for (JsonElement element : state().getAsJsonArray("point_transactions")) {
            if (element.getAsJsonObject().get("user").getAsInt() == 1) {
                sum += element.getAsJsonObject().get("value").getAsInt();
            }
        }
        return sum;
    }

    private static JsonObject reward(int pk) {
        for (JsonElement element : state().getAsJsonArray("rewards")) {
            if (element.getAsJsonObject().get("pk").getAsInt() == pk) {
                return element.getAsJsonObject();
            }
        }
        // An unknown pk fails the test with the pk as its message instead of returning null.
        throw new AssertionError(pk);
    }

    private static JsonObject lastVoucher() {
        JsonArray wallet = state().getAsJsonArray("wallet");
        // The newest voucher is the last element; an empty wallet makes this index -1 and the call
        // throws.
        return wallet.get(wallet.size() - 1).getAsJsonObject();
    }

    private View dialogView(String tag) {
        // Idling the main looper first lets a just-shown DialogFragment finish its transaction so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        // Returns the dialog window's decor view so the buttons and fields inside its layout can
        // be found by id.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Runs the action and waits for the redemption's answer: the failure's message, or null on success. */
    private String answer(Runnable action) {
        // Snapshots are later compared by reference, so a new DialogModel or a new success string
        // counts as an answer even if it equals the old one.
        DialogModel alertBefore = activity.viewModel.getOpenAlertDialog().getValue();
        String successBefore = activity.viewModel.getOpenSuccessfulRedemption().getValue();
        action.run();
        idleUntil(() -> activity.viewModel.getOpenAlertDialog().getValue() != alertBefore
                || activity.viewModel.getOpenSuccessfulRedemption().getValue() != successBefore);
        DialogModel alert = activity.viewModel.getOpenAlertDialog().getValue();
        // A changed alert means a refusal and its message is returned; otherwise the success value
        // changed and null is returned, and if both changed the alert wins.
        return alert != alertBefore ? alert.getMessage() : null;
    }

    /** Taps Redeem, then Redeem in the confirmation. */
    private String redeemWithConfirmation() {
        return answer(() -> {
            activity.redeemButton.performClick();
            // The confirmation is looked up only after the Redeem click, because that click is
            // what adds the fragment.
            dialogView("reward_redeem_confirmation").findViewById(R.id.btnDlgRedeemRewardRedeem).performClick();
        });
    }

    /** Taps Redeem, types into the passcode or phone dialog and submits it. */
    private String redeemWithInput(int fieldId, String text) {
        return answer(() -> {
            activity.redeemButton.performClick();
            View dialog = dialogView("pass_dialog_tag");
            ((EditText) dialog.findViewById(fieldId)).setText(text);
            // The same accept button serves both the passcode and phone layouts, so callers only
            // choose which field to fill.
            dialog.findViewById(R.id.btnDlgEventAttendAccept).performClick();
        });
    }

    // The detail shows the reward, its points, stock, contacts and first store; the map has no
    // Play services here, so its marker step never runs and the screen carries on.
    @Test
    public void detailShowsTheReward() {
        open(3001);
        assertEquals("Coffee voucher", activity.merchantNameView.getText().toString());
        assertEquals("100 Points required", activity.pointView.getText().toString());
        assertEquals("Available quantity 20", activity.quantityView.getText().toString());
        assertEquals("Valid Until 31 December 2035", activity.validUntilView.getText().toString());
        assertEquals("Jl. Sudirman 5, Jakarta", activity.addressView.getText().toString());
        assertEquals("hello@kopipagi.example.com", activity.emailView.getText().toString());
        // Compared with a 1e-6 tolerance because the coordinate is a double.
        assertEquals(-6.2088, activity.selectedLatLng.latitude, 1e-6);
        assertEquals(View.VISIBLE, activity.seeAllStoreView.getVisibility());
        assertEquals(2, activity.locations.size());
        assertEquals("<p>Show the voucher code at the cashier.</p>", activity.viewModel.getRewardOptionDescriptionMutable().getValue());
        assertTrue(activity.redeemButton.isEnabled());
        final boolean[] mapReady = {false};
        // Draining the looper after registering the callback gives it every chance to run, so the
        // flag still being false shows no map was delivered.
        activity.mapView.getMapAsync(map -> mapReady[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mapReady[0]);
    }

    // The tabs show how-to-use, the merchant's overview and more info; the last shows the brochure
    // link, which opens a non-image link in the terms screen as type 3.
    @Test
    public void tabsSwitchTheDescription() {
        open(3001);
        // Tab 1 holds the overview and tab 2 the more-info text; each select replaces the
        // description value in the view model.
        assertEquals(3, activity.tabLayout.getTabCount());
        activity.tabLayout.getTabAt(1).select();
        assertEquals("<p>Coffee roasted every morning.</p>", activity.viewModel.getRewardOptionDescriptionMutable().getValue());
        assertEquals(View.GONE, activity.hyperlinkView.getVisibility());
        activity.tabLayout.getTabAt(2).select();
        assertEquals("<p>Not valid with other promotions.</p>", activity.viewModel.getRewardOptionDescriptionMutable().getValue());
        assertEquals(View.VISIBLE, activity.hyperlinkView.getVisibility());
        // Calling the span's onClick directly tests the link handler without locating the span
        // inside the text.
        activity.linkSpan.onClick(activity.hyperlinkView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyTermAndCondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("https://kopipagi.example.com/menu.pdf", next.getStringExtra("link_url"));
        // Building the terms screen from the captured intent checks that the link's URL actually
        // appears on it.
        Activity brochure = Robolectric.buildActivity(PrivacyPolicyTermAndCondActivity.class, next).setup().get();
        assertTrue(texts(brochure.getWindow().getDecorView()).contains("https://kopipagi.example.com/menu.pdf"));
    }

    /**
     * Joins the text of every TextView under the view depth-first, with '|' after each child, so
     * one contains() check searches the whole screen; non-text leaves add only a separator.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    // An e-voucher is confirmed and redeemed: the points are spent, the stock falls, the
    // voucher joins the wallet, and the thank-you returns to home's reward tab.
    @Test
    public void eVoucherRedemptionSpendsPoints() {
        open(3001);
        // The balance is read before redeeming so the check holds whatever points the user was
        // seeded with.
        int before = balance();
        assertNull(redeemWithConfirmation());
        assertEquals(before - 100, balance());
        // Reward 3001 shows 20 in stock on its detail screen, so one redemption leaves 19.
        assertEquals(19, reward(3001).get("quantity").getAsInt());
        JsonObject voucher = lastVoucher();
        assertEquals(3001, voucher.get("reward").getAsInt());
        assertEquals("ayu.lestari@example.com", voucher.getAsJsonObject("user_data").get("email").getAsString());
        // The thank-you dialog is fetched after answer() has returned, once the success has been
        // reported.
        dialogView("reward_success_redeem_confirmation").findViewById(R.id.btnDlgSuccessRedeemOk).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of passing as 0.
        assertEquals(0, home.getIntExtra("screen_destination", -1));
    }

    // Refusals: short of points, then out of stock; nothing is spent. The confirmation opens again
    // after a refusal and stays open.
    @Test
    public void refusedRedemptionsSpendNothing() {
        open(3008);
        int before = balance();
        assertEquals("You don't have enough points to redeem this reward.", redeemWithConfirmation());
        // Editing the reward's JSON in place changes what the server sees on the next request: at
        // 10 points the balance suffices, so the second refusal comes from quantity 0.
        reward(3008).addProperty("points", 10);
        reward(3008).addProperty("quantity", 0);
        assertEquals("This reward is out of stock.", redeemWithConfirmation());
        assertEquals(before, balance());
        // The wallet still holding three vouchers shows neither refusal added one.
        assertEquals(3, state().getAsJsonArray("wallet").size());
        // A third tap on Redeem checks that the confirmation can be reopened after two refusals.
        activity.redeemButton.performClick();
        assertTrue(dialogView("reward_redeem_confirmation").isShown());
    }

    // A flash reward with the merchant's passcode: a wrong one is refused, the right one gives the
    // code, shown on this screen after the thank-you.
    @Test
    public void flashPasswordNeedsTheMerchantPasscode() {
        open(3005);
        // Each redeemWithInput call reopens the dialog, so the wrong and the right passcode are
        // separate requests.
        assertEquals("Wrong passcode.", redeemWithInput(R.id.etDlgEventAttendPasscode, "0000"));
        assertNull(redeemWithInput(R.id.etDlgEventAttendPasscode, "4321"));
        String code = lastVoucher().get("code").getAsString();
        // Comparing with the newest wallet voucher's code ties what the screen holds to what the
        // server stored.
        assertEquals(code, activity.viewModel.getDiscountRewardCodeMutable().getValue());
        dialogView("reward_success_redeem_confirmation").findViewById(R.id.btnDlgSuccessRedeemOk).performClick();
        assertEquals("Code " + code, activity.merchantCodeView.getText().toString());
        assertFalse(activity.redeemButton.isEnabled());
        // No started activity shows the OK button kept the user on this screen, unlike the
        // e-voucher, which goes home.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // The dialog's QR icon opens the scanner stand-in; its passcode fills the dialog.
    @Test
    public void qrScanFillsThePasscode() {
        open(3005);
        activity.redeemButton.performClick();
        View dialog = dialogView("pass_dialog_tag");
        dialog.findViewById(R.id.ivDlgEventAttendQrCode).performClick();
        // The QR icon starts the scanner for a result; receiveResult below hands the reply back
        // under this captured intent's request code.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(155, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("passcode", "4321"));
        // The dialog view captured before the scan is reused, so the same field instance is read
        // after the result.
        assertEquals("4321", ((EditText) dialog.findViewById(R.id.etDlgEventAttendPasscode)).getText().toString());
    }

    // Each type's request: a mobile top-up sends the typed number, gopay sends it as mobile and phone,
    // a promo code sends the passcode with the email; each spends the reward's points.
    @Test
    public void inputRedemptionsSendTheirUserData() {
        open(3003);
        // One baseline covers all three redemptions, so the final check subtracts all their
        // prices, 270 points in all.
        int before = balance();
        assertNull(redeemWithInput(R.id.etDlgPassQrGopayPhone, "+628111"));
        assertEquals("+628111", lastVoucher().getAsJsonObject("user_data").get("phone").getAsString());
        // Each reward needs a fresh activity; the previous controller is destroyed here because
        // open() overwrites the field and tearDown only destroys the last one.
        controller.pause().stop().destroy();

        open(3006);
        assertNull(redeemWithInput(R.id.etDlgPassQrGopayPhone, "+628222"));
        // Reward 3003 stored the typed number under phone, while this one stores it under mobile,
        // though both are typed into the same field.
        assertEquals("+628222", lastVoucher().getAsJsonObject("user_data").get("mobile").getAsString());
        controller.pause().stop().destroy();

        open(3004);
        // A wrong passcode is refused before the right one, and the refusal spends nothing, as the
        // total below shows.
        assertEquals("Wrong passcode.", redeemWithInput(R.id.etDlgEventAttendPasscode, "9999"));
        assertNull(redeemWithInput(R.id.etDlgEventAttendPasscode, "1357"));
        assertEquals("ayu.lestari@example.com", lastVoucher().getAsJsonObject("user_data").get("email").getAsString());
        assertEquals(before - 100 - 90 - 80, balance());
    }

    // A DANA cash transfer opens its own screen with the reward's amount, currency and points.
    @Test
    public void danaCashTransferOpensItsScreen() {
        open(3007);
        activity.redeemButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DanaCashTransferActivity.class.getName(), next.getComponent().getClassName());
        // All values travel as Strings, including the numeric amount and points.
        assertEquals("50000", next.getStringExtra("amount"));
        assertEquals("IDR", next.getStringExtra("currency"));
        assertEquals("200", next.getStringExtra("points"));
        assertEquals("3007", next.getStringExtra("reward_id"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pass_dialog_tag"));
    }
}
