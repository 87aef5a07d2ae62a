/*
 * Binds the three password fields to ChangePasswordViewModel. Each edit of the new or confirm
 * field asks the view model to revalidate, and the activity only observes the resulting LiveData
 * flags to colour each rule and enable submit. Submitting hands all three texts to the view model,
 * and its error text and success flag come back through observers. On success the error is cleared
 * and a dialog is shown; dismissing it in any way finishes the activity.
 */
package activity.userprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.root.skor.R;

import viewmodel.ChangePasswordViewModel;

/**
 * The change-password form: each password rule turns green when the new password meets it, and the button
 * is enabled only when all of them hold. A changed password closes the screen after its message.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    public ChangePasswordViewModel viewModel;
    public EditText oldPassword, newPassword, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPassword = findViewById(R.id.etChangePasswordOld);
        newPassword = findViewById(R.id.etChangePasswordNew);
        confirmPassword = findViewById(R.id.etChangePasswordConfirm);
        TextView error = findViewById(R.id.tvChangePasswordError);
        TextView submit = findViewById(R.id.btnChangePasswordSubmit);

        // Scoped to this activity, so the flags survive rotation and observers attached again on
        // recreate receive their last values.
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        rule(R.id.tvChangePasswordRuleCapital, viewModel.getIsPasswordContainCapital());
        rule(R.id.tvChangePasswordRuleLowercase, viewModel.getIsPasswordContainLowercase());
        rule(R.id.tvChangePasswordRuleEight, viewModel.getIsPasswordEightChar());
        rule(R.id.tvChangePasswordRuleNumber, viewModel.getIsPasswordContainNumberOrSpecialChar());
        rule(R.id.tvChangePasswordRuleMatch, viewModel.getIsConfirmPasswordMatch());
        // The button's enabled state comes only from this flag; nothing here enables it directly.
        viewModel.getCanSubmitNewPassword().observe(this, submit::setEnabled);
        viewModel.getErrorMessageMutable().observe(this, error::setText);
        viewModel.getIsSuccessChangePassword().observe(this, success -> {
            // A false value does nothing, so a failed attempt leaves the form open with whatever
            // error text the view model posts.
            if (success) {
                error.setText("");
                new MaterialAlertDialogBuilder(this).setMessage(R.string.account_password_changed)
                        .setPositiveButton(R.string.account_ok, null)
                        .setOnDismissListener(d -> finish())
                        .show();
            }
        });

        // Both watchers send both current texts, so the view model's checks get both values
        // whichever field changed.
        newPassword.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.validatePassword(newPassword.getText().toString(), confirmPassword.getText().toString());
            }
        });
        confirmPassword.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.validateConfirmPassword(newPassword.getText().toString(), confirmPassword.getText().toString());
            }
        });
        submit.setOnClickListener(v -> viewModel.changePassword(oldPassword.getText().toString(),
                newPassword.getText().toString(), confirmPassword.getText().toString()));
    }

    /**
     * Each change of the flag recolours the view with the met or unmet colour; until the flag
     * holds a value, the view keeps its layout colour.
     */
    private void rule(int id, LiveData<Boolean> met) {
        TextView view = findViewById(id);
        met.observe(this, ok -> view.setTextColor(ContextCompat.getColor(this,
                ok ? R.color.account_rule_met : R.color.account_rule_unmet)));
    }

    /**
     * Empty before/on callbacks, so each watcher above overrides only afterTextChanged, which
     * reads the whole field texts rather than the edited span.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
