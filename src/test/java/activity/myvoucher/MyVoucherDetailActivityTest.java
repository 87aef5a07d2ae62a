/*
 * Tests MyVoucherDetailActivity on wallet entries held by BackendStandIn, opening each one by its
 * id passed as a string in args_voucher_id. open waits until the activity has loaded its voucher,
 * and wallet reads the stored entry back so tests can check is_used after the screen acts.
 * usePasscodeDialog taps the use button and fills the passcode field of the dialog that appears.
 * Results are checked through the error dialog text, the stored is_used value and the static
 * VoucherListFragment.isSuccessUseVoucher, which setUp clears because it outlives each activity.
 */
package activity.myvoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.userprofile.QrCodeScannerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.root.skor.R;

import fragment.myvoucher.VoucherListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class MyVoucherDetailActivityTest {

    /**
     * controller stays null until open runs, which is why tearDown checks for null; tests that
     * open twice destroy the first controller themselves.
     */
    private ActivityController<MyVoucherDetailActivity> controller;
    private MyVoucherDetailActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        VoucherListFragment.isSuccessUseVoucher = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open(int walletId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVoucherDetailActivity.class);
        // The extra is a string, so the int wallet id is converted before it is put in.
        intent.putExtra("args_voucher_id", String.valueOf(walletId));
        controller = Robolectric.buildActivity(MyVoucherDetailActivity.class, intent).setup();
        activity = controller.get();
        // voucher is set once the detail has loaded, and every later read of the views depends on
        // this wait.
        idleUntil(() -> activity.voucher != null);
    }

    /**
     * Linear search of the wallet array by id; an id that is not found fails the test with an
     * AssertionError carrying that id.
     */
    private static JsonObject wallet(int id) {
        for (JsonElement element : BackendStandIn.shared().data().getAsJsonArray("wallet")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** Taps "Use voucher" and types the passcode into the vendor passcode dialog. */
    private View usePasscodeDialog(String passcode) {
        activity.useButton.performClick();
        // Flushing the looper lets the dialog fragment show, so getDialog has a window to read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.passcodeDialog.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etDlgEventAttendPasscode)).setText(passcode);
        return dialog;
    }

    /**
     * Reads the message view of the most recent dialog, so the latest dialog must be one that has
     * android.R.id.message.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // The wallet entry shows its merchant, name, code and expiry; a voucher with the merchant's passcode is
    // used through the vendor passcode dialog: a wrong one is refused, the right one uses it and makes the
    // voucher list reload.
    @Test
    public void voucherIsUsedWithThePasscode() {
        open(3201);
        assertEquals("Kopi Pagi", activity.merchantView.getText().toString());
        assertEquals("Coffee voucher", activity.nameView.getText().toString());
        assertEquals("KOPI-3201", activity.codeView.getText().toString());
        assertTrue(activity.expiryView.getText().toString().startsWith("Expires in "));
        assertTrue(activity.useButton.isEnabled());

        usePasscodeDialog("1111").findViewById(R.id.btnDlgEventAttendAccept).performClick();
        // Waits for a dialog that has a message view, because until the error appears the latest
        // dialog can be one without that view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Wrong passcode.", latestDialogText());
        // A refused passcode leaves the stored entry unused and the reload flag unset.
        assertFalse(wallet(3201).get("is_used").getAsBoolean());
        assertFalse(VoucherListFragment.isSuccessUseVoucher);

        usePasscodeDialog("2468").findViewById(R.id.btnDlgEventAttendAccept).performClick();
        // Waits for both effects of a successful use: the list reload flag and the "used" label.
        idleUntil(() -> VoucherListFragment.isSuccessUseVoucher && "used".equals(activity.expiryView.getText().toString()));
        assertTrue(wallet(3201).get("is_used").getAsBoolean());
        assertFalse(activity.useButton.isEnabled());
    }

    // The dialog's QR icon opens the scanner stand-in; its passcode fills the dialog.
    @Test
    public void qrScanFillsThePasscode() {
        open(3201);
        View dialog = usePasscodeDialog("");
        dialog.findViewById(R.id.ivDlgEventAttendQrCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult hands the scan result to the activity as the started activity would, with
        // the passcode in the "passcode" extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("passcode", "2468"));
        assertEquals("2468", ((EditText) dialog.findViewById(R.id.etDlgEventAttendPasscode)).getText().toString());
    }

    // A voucher without a merchant passcode is used at once; used and expired vouchers can't be used.
    @Test
    public void voucherWithoutPasscodeAndSpentOnes() {
        // Copies entry 3202 under the new id 3299 and marks the copy unused, giving a usable
        // voucher from the same merchant without touching 3202, which the test later checks as
        // used.
        JsonObject entry = wallet(3202).deepCopy();
        entry.addProperty("id", 3299);
        entry.addProperty("is_used", false);
        BackendStandIn.shared().data().getAsJsonArray("wallet").add(entry);
        open(3299);
        activity.useButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No passcode dialog was created, so the use went straight to the server.
        assertNull(activity.passcodeDialog);
        idleUntil(() -> VoucherListFragment.isSuccessUseVoucher);
        assertTrue(wallet(3299).get("is_used").getAsBoolean());
        // Destroyed before the next open replaces controller, so only the last screen is left for
        // tearDown.
        controller.pause().stop().destroy();

        open(3202);
        assertEquals("used", activity.expiryView.getText().toString());
        assertFalse(activity.useButton.isEnabled());
        controller.pause().stop().destroy();

        open(3203);
        // Entry 3203 shows "Expired" and cannot be used.
        assertEquals("Expired", activity.expiryView.getText().toString());
        assertFalse(activity.useButton.isEnabled());
    }
}
