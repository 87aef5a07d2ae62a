/*
 * Builds a full-screen plain Dialog that asks why the user is leaving a group, offering fixed
 * radio reasons plus a free-text field, and keeps the chosen reason in reasonValue for
 * getReasonValue. showAlert creates and shows the window, then bindViews looks up the widgets and
 * setupListeners wires them, in that order because the listeners use the bound fields. The text
 * watcher and the radio listener clear each other, so only one source, a radio or the typed text,
 * feeds reasonValue at a time.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.root.skor.R;

public class LeaveGroupDialog {

    public Dialog mDialog;
    public TextView tvTitle, tvDescription;
    public AppCompatButton btnLeaveGroup;
    public EditText etOtherReason;
    public RadioGroup rgSelectedValue;
    public RadioButton rbToManyGroup, rbByMistake, rbNotInteresting, rbNotEnoughEvent, rbIrrelevantContent;

    /**
     * Stays empty until a radio is checked or text is typed, and returns to empty when the text is
     * erased with no radio checked.
     */
    public String reasonValue = "";

    public void showAlert(Context mContext){
        // Calling showAlert again cancels the earlier dialog, so one instance drives at most one
        // window.
        if (mDialog != null) mDialog.cancel();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.ProgressDialog;
        mDialog.setContentView(R.layout.dialog_leave_group);
        // after setContentView, which resets a floating window's size
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();
        // Views are looked up only after setContentView has put the layout into the dialog.
        bindViews();
        setupListeners();
    }

    public final void setupListeners() {
        etOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing takes over: clearCheck fires the radio listener with -1, which hits
                // default and leaves reasonValue alone, and then the typed text is stored. Erasing
                // the text after a radio pick keeps that radio's label, because the checked id is
                // not -1.
                if (editable.length() > 0){
                    rgSelectedValue.clearCheck();
                    reasonValue = editable.toString();
                } else if (rgSelectedValue.getCheckedRadioButtonId() == -1){
                    reasonValue = "";
                }
            }
        });

        // Checking a radio stores its label and empties the text field; the text watcher sees that
        // empty text with the new id already checked, so it does not wipe the value just set.
        rgSelectedValue.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId){
                case R.id.rbToManyGroup:
                    reasonValue = rbToManyGroup.getText().toString();
                    etOtherReason.setText("");
                    etOtherReason.clearFocus();
                    break;

                case R.id.rbByMistake:
                    reasonValue = rbByMistake.getText().toString();
                    etOtherReason.setText("");
                    etOtherReason.clearFocus();
                    break;

                case R.id.rbNotInteresting:
                    reasonValue = rbNotInteresting.getText().toString();
                    etOtherReason.setText("");
                    etOtherReason.clearFocus();
                    break;

                case R.id.rbNotEnoughEvent:
                    reasonValue = rbNotEnoughEvent.getText().toString();
                    etOtherReason.setText("");
                    etOtherReason.clearFocus();
                    break;

                case R.id.rbIrrelevantContent:
                    reasonValue = rbIrrelevantContent.getText().toString();
                    etOtherReason.setText("");
                    etOtherReason.clearFocus();
                    break;

                default:
                    break;
            }
        });
    }

    public final void bindViews() {
        rgSelectedValue = mDialog.findViewById(R.id.rgSelectedValue);
        rbToManyGroup = mDialog.findViewById(R.id.rbToManyGroup);
        rbByMistake = mDialog.findViewById(R.id.rbByMistake);
        rbNotInteresting = mDialog.findViewById(R.id.rbNotInteresting);
        rbNotEnoughEvent = mDialog.findViewById(R.id.rbNotEnoughEvent);
        rbIrrelevantContent = mDialog.findViewById(R.id.rbIrrelevantContent);
        etOtherReason = mDialog.findViewById(R.id.etOtherReason);
        btnLeaveGroup = mDialog.findViewById(R.id.btnLeaveGroup);
    }

    public String getReasonValue(){
        return reasonValue;
    }
}
