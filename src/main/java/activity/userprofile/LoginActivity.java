/*
 * Collects credentials and forwards them to LoginViewModel, and only mirrors its LiveData in the
 * views. A checked NIK option sends the login through checkTotalLoginValidity, otherwise through
 * checkLoginValidity, both with the privacy-policy checkbox state. When the view model emits an
 * intent for the next screen, the activity starts it and finishes, so back does not return to
 * login.
 */
package activity.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import viewmodel.LoginViewModel;

/**
 * Login by email (or username) or by NIK, and the password reset request.
 */
public class LoginActivity extends AppCompatActivity {

    public LoginViewModel viewModel;

    public EditText usernameInput;
    public EditText passwordInput;
    public RadioButton nikOption;
    public CheckBox agreePrivacyPolicy;
    public Button loginButton;
    public TextView forgotPassword;
    public TextView messageText;
    public ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        usernameInput = findViewById(R.id.etLoginUsername);
        passwordInput = findViewById(R.id.etLoginPassword);
        nikOption = findViewById(R.id.rbLoginNik);
        agreePrivacyPolicy = findViewById(R.id.cbLoginAgreePrivacyPolicy);
        loginButton = findViewById(R.id.btnLoginLogin);
        forgotPassword = findViewById(R.id.tvLoginForgotPassword);
        messageText = findViewById(R.id.tvLoginMessage);
        loading = findViewById(R.id.pbLogin);

        viewModel.isRequestingLogin().observe(this, isLoading -> {
            loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            // The button stays disabled while a request runs, so a second login cannot start
            // meanwhile.
            loginButton.setEnabled(!isLoading);
        });
        // An error restores the button and hides the progress, regardless of the loading flag.
        viewModel.getReqLoginErrorMessage().observe(this, message -> {
            messageText.setText(message);
            loginButton.setEnabled(true);
            loading.setVisibility(View.GONE);
        });
        // Reset-password and login messages share one text view, so the latest of either is the
        // one shown.
        viewModel.resetPasswordErrorMessage.observe(this, message -> messageText.setText(message));
        viewModel.getIsSuccessResetPass().observe(this, success -> messageText.setText(success
                ? R.string.reset_password_sent : R.string.reset_password_failed));
        viewModel.getMoveToAnotherScreenMutable().observe(this, intent -> {
            startActivity(intent);
            finish();
        });

        loginButton.setOnClickListener(view -> {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (nikOption.isChecked()) {
                viewModel.checkTotalLoginValidity(username, password, agreePrivacyPolicy.isChecked());
            } else {
                viewModel.checkLoginValidity(username, password, agreePrivacyPolicy.isChecked());
            }
        });
        // The reset request uses only the username field; the password and the NIK option play no
        // part.
        forgotPassword.setOnClickListener(view ->
                viewModel.checkResetPasswordValidity(usernameInput.getText().toString()));
    }
}
