/*
 * Collects either a passcode or a phone number in one dialog, for event check-in and several
 * redemption and top-up flows chosen by a dialog type argument, and passes the entered text to the
 * host through DialogCallback. getInstance stores the type, and onViewCreated checks it, sets the
 * titles, hints and visible inputs, and wires the buttons. The accept handler validates the input
 * and calls submitClicked. changeDlgState switches among the four STATE_ values by relabelling and
 * enabling buttons, and success turns accept into an Exit button that closes the dialog.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.root.skor.R;

public class PasscodeOrPhoneDialog extends DialogFragment {

    /**
     * Type codes for ARGS_DIALOG_TYPE; onViewCreated throws on -1 as a missing type and on any
     * value outside these eight.
     */
    public static final String ARGS_DIALOG_TYPE = "dialog_type";
    public static final int TYPE_DIALOG_CHECK_IN = 5;
    public static final int TYPE_DIALOG_REDEMPTION = 6;
    public static final int TYPE_DIALOG_GOPAY_REDEMPTION = 7;
    public static final int TYPE_DIALOG_MOBILE_TOPUP = 8;
    public static final int TYPE_DIALOG_DATA_TOPUP_REDEMPTION = 9;
    public static final int TYPE_DIALOG_ELECTRICITY_TOPUP = 10;
    public static final int TYPE_DIALOG_PROMO_CODE = 11;
    public static final int TYPE_DIALOG_BALANCE_TOPUP_REDEMPTION = 12;

    public TextView tvTitle, tvMessage, tvErrorMsg;
    public EditText etPasscode, etPhone;
    public ImageView ivQrCode;
    public Button btnAccept, btnCancel;
    public ConstraintLayout layoutQrPasscodeHolder;
    public DialogCallback dialogCallback;
    /**
     * Copied from the arguments in onViewCreated; the accept handler and changeDlgState both
     * branch on it, so changeDlgState's labels depend on it being set first.
     */
    public int dialogType;

    /**
     * States for changeDlgState; they only change labels, enabled flags and visibility, and
     * sending a request is left to the callback.
     */
    public static final int STATE_INITIAL = 1;
    public static final int STATE_SENDING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAIL = 4;


    public static PasscodeOrPhoneDialog getInstance(int dialogType){
        PasscodeOrPhoneDialog dialog = new PasscodeOrPhoneDialog();
        Bundle arg = new Bundle();
        arg.putInt(ARGS_DIALOG_TYPE, dialogType);
        dialog.setArguments(arg);
        return dialog;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.dialogCallback = ((DialogCallback) context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_passcode_or_phone,container);
        // The guard skips the window styling when there is no dialog or window, such as when the
        // fragment is embedded rather than shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.setCancelable(true);
        }
        return v;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The width is 85% of the display width, truncated to int, so a 1080 px wide display gives
        // 918 px, with the height wrapping the content. It is set on each resume so it follows the
        // current display size.
        int width = (int)(size.x * 0.85);

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etPasscode = view.findViewById(R.id.etDlgEventAttendPasscode);
        etPhone = view.findViewById(R.id.etDlgPassQrGopayPhone);
        ivQrCode = view.findViewById(R.id.ivDlgEventAttendQrCode);
        btnAccept = view.findViewById(R.id.btnDlgEventAttendAccept);
        btnCancel = view.findViewById(R.id.btnDlgEventAttendCancel);
        tvErrorMsg = view.findViewById(R.id.tvDlgEventAttendErrorMsg);
        tvTitle = view.findViewById(R.id.tvDlgEventAttendTitle);
        tvMessage = view.findViewById(R.id.tvDlgEventAttendMessage);
        layoutQrPasscodeHolder = view.findViewById(R.id.clDlgQrPassHolder);

        // Both checks run before any listener is set, so a bad or missing type fails at creation
        // rather than on a click; getInt's -1 default marks an absent key.
        if (getArguments() == null){
            throw new RuntimeException("Arguments cannot be null");
        }

        if (getArguments().getInt(ARGS_DIALOG_TYPE, -1) == -1){
            throw new RuntimeException("Dialog type cannot be empty");
        }

        dialogType = getArguments().getInt(ARGS_DIALOG_TYPE);

        // Called only after dialogType is set, because the accept label (Check-in or Redeem)
        // depends on it.
        changeDlgState(STATE_INITIAL, "");

        btnCancel.setOnClickListener(v -> dismiss());

        btnAccept.setOnClickListener(v -> {
            // The label doubles as state: STATE_SUCCESS sets it to Exit, so after success the
            // accept button only closes the dialog.
            if (btnAccept.getText().toString().equals("Exit")){
                dismiss();
            }else if (dialogType == TYPE_DIALOG_REDEMPTION && etPasscode.getText().toString().isEmpty()) {
                tvErrorMsg.setText("Passcode must be filled");
            } else if ((dialogType == TYPE_DIALOG_GOPAY_REDEMPTION || dialogType == TYPE_DIALOG_BALANCE_TOPUP_REDEMPTION || dialogType == TYPE_DIALOG_MOBILE_TOPUP)
                    && etPhone.getText().toString().isEmpty()) {
                tvErrorMsg.setText("Phone number must be filled");
            } else {
                // From here the dialog can't be cancelled by back or outside taps until
                // STATE_SUCCESS makes it cancelable again.
                setCancelable(false);
                // The GoPay, balance and mobile top-up types submit the phone field; every other
                // type submits the passcode field, and only the plain redemption type closes right
                // after submitting.
                if (dialogType == TYPE_DIALOG_GOPAY_REDEMPTION || dialogType == TYPE_DIALOG_BALANCE_TOPUP_REDEMPTION || dialogType == TYPE_DIALOG_MOBILE_TOPUP) {
                    dialogCallback.submitClicked(etPhone.getText().toString());
                }else{
                    dialogCallback.submitClicked(etPasscode.getText().toString());
                    if(dialogType == TYPE_DIALOG_REDEMPTION) {
                        this.dismiss();
                    }
                }
            }
        });

        // Editing either field clears the error line, whether it came from validation or from
        // STATE_FAIL.
        etPasscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvErrorMsg.setText("");
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvErrorMsg.setText("");
            }
        });

        // Scanning is left to the host; updatePasswordFromQr is the method that puts a result into
        // the passcode field.
        ivQrCode.setOnClickListener(v -> {
           dialogCallback.goToQrCodeActivity();
        });

        // Each type sets the title, the message and the visible input: phone types hide the
        // passcode holder, passcode types hide the phone field, and the data, electricity and
        // promo types also hide the QR icon so the value must be typed.
        if (dialogType == TYPE_DIALOG_CHECK_IN){
            tvTitle.setText("EVENT CHECK-IN");
            tvMessage.setText("Please provide correct passcode by entering manually on the field below or scanning qr code provided by event organizer");
            etPhone.setVisibility(View.GONE);
            layoutQrPasscodeHolder.setVisibility(View.VISIBLE);
        } else if (dialogType == TYPE_DIALOG_REDEMPTION){
            tvTitle.setText("VENDOR PASSCODE");
            tvMessage.setText("Please provide correct passcode by entering manually on the field below or scanning qr code provided.");
            etPhone.setVisibility(View.GONE);
            layoutQrPasscodeHolder.setVisibility(View.VISIBLE);
        } else if (dialogType == TYPE_DIALOG_GOPAY_REDEMPTION){
            tvTitle.setText("GOPAY REDEMPTION");
            tvMessage.setText("Please enter gopay phone number recipient. Make sure the phone number registered in gopay account");
            etPhone.setVisibility(View.VISIBLE);
            layoutQrPasscodeHolder.setVisibility(View.GONE);
        } else if (dialogType == TYPE_DIALOG_BALANCE_TOPUP_REDEMPTION){
            tvTitle.setText("VOUCHER REDEMPTION");
            tvMessage.setText("Please enter phone number recipient. Make sure the phone numbers are registered");
            etPhone.setVisibility(View.VISIBLE);
            layoutQrPasscodeHolder.setVisibility(View.GONE);
        }else if (dialogType == TYPE_DIALOG_DATA_TOPUP_REDEMPTION){
            tvTitle.setText("Enter Customer ID");
            tvMessage.setText("Please Enter Customer Id to Redeem this Topup");
            etPasscode.setHint("Customer ID");
            etPhone.setVisibility(View.GONE);
            layoutQrPasscodeHolder.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.GONE);
        }else if (dialogType == TYPE_DIALOG_ELECTRICITY_TOPUP){
            tvTitle.setText("Enter PLN Number");
            tvMessage.setText("Please Enter PLN Number to Redeem this Topup");
            etPasscode.setHint("PLN Number");
            etPhone.setVisibility(View.GONE);
            layoutQrPasscodeHolder.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.GONE);
        }else if (dialogType == TYPE_DIALOG_PROMO_CODE){
            tvTitle.setText("Vendor Passcode");
            tvMessage.setText("Please Enter Your Passcode");
            etPasscode.setHint("Enter Passcode");
            etPhone.setVisibility(View.GONE);
            layoutQrPasscodeHolder.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.GONE);
        }else if (dialogType == TYPE_DIALOG_MOBILE_TOPUP){
            tvTitle.setText("Enter Phone Number");
            tvMessage.setText("Please enter phone number recipient to Redeem this Topup");
            etPhone.setVisibility(View.VISIBLE);
            layoutQrPasscodeHolder.setVisibility(View.GONE);
        } else {
            // Reached for a type code that is none of the eight listed, for example 4 or 13.
            throw new RuntimeException("Dialog type doesn't match");
        }


    }

    /**
     * Sets the buttons for a state; errormsg is shown only in STATE_FAIL, and any other state
     * number changes nothing.
     */
    public void changeDlgState(int state,String errormsg){
        switch (state){
            case STATE_INITIAL:
                btnCancel.setEnabled(true);
                btnCancel.setText("Cancel");
                btnAccept.setEnabled(true);
                if (dialogType == TYPE_DIALOG_CHECK_IN) {
                    btnAccept.setText("Check-in");
                }else{
                    btnAccept.setText("Redeem");
                }
                break;
            case STATE_SENDING:
                btnCancel.setEnabled(true);
                btnCancel.setText("Cancel");
                // The only state that disables accept, blocking repeat submits while a request is
                // out; cancel stays active.
                btnAccept.setEnabled(false);
                btnAccept.setText("Please Wait...");
                break;
            case STATE_FAIL:
                btnCancel.setEnabled(true);
                btnCancel.setText("Cancel");
                btnAccept.setEnabled(true);
                if (dialogType == TYPE_DIALOG_CHECK_IN) {
                    btnAccept.setText("Check-in");
                }else{
                    btnAccept.setText("Redeem");
                }
                tvErrorMsg.setText(errormsg);
                break;
            case STATE_SUCCESS:

                // Undoes the setCancelable(false) set on submit, and disables cancel, so Exit,
                // back or an outside tap are the ways out.
                this.setCancelable(true);

                if (dialogType == TYPE_DIALOG_CHECK_IN) {
                    btnCancel.setEnabled(false);
                    btnCancel.setText("Cancel");
                    btnAccept.setEnabled(true);
                    btnAccept.setText("Exit");
                    layoutQrPasscodeHolder.setVisibility(View.GONE);
                    etPhone.setVisibility(View.GONE);
                    tvTitle.setText("Success");
                    tvMessage.setText("You have successfully checked in for the event.");
                } else{

                    btnCancel.setEnabled(false);
                    btnCancel.setText("Cancel");
                    btnAccept.setEnabled(true);
                    btnAccept.setText("Exit");
                    layoutQrPasscodeHolder.setVisibility(View.GONE);
                    etPhone.setVisibility(View.GONE);
                    tvTitle.setText("Success");
                    tvMessage.setText("You have successfully redeemed the voucher");

                }
                break;
        }
    }

    /**
     * Replaces the passcode text, which also clears the error message through the passcode
     * watcher.
     */
    public void updatePasswordFromQr(String passwordResult) {
        etPasscode.setText(passwordResult);
    }

    public interface DialogCallback {
        void submitClicked(String passCode);
        void goToQrCodeActivity();
    }
}
