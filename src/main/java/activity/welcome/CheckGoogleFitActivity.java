/*
 * Connect first checks whether the last signed-in Google account holds the fitness options from
 * GoogleApiHelper. If it does, the screen goes straight to home; otherwise it launches the sign-in
 * intent. The result comes back in onActivityResult: a successful sign-in also goes to home, and a
 * failure shows a status message and stays. Skip always goes to home.
 */
package activity.welcome;

import activity.home.HomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.root.skor.R;

import singleton.GoogleApiHelper;

/**
 * First-time step between login and home: offers to connect Google Fit, then goes on to home
 * whether or not the connection was made.
 */
public class CheckGoogleFitActivity extends AppCompatActivity {

    public static final int REQUEST_GOOGLE_SIGN_IN = 1001;

    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_google_fit);
        statusText = findViewById(R.id.tvCheckGoogleFitStatus);
        Button connectButton = findViewById(R.id.btnCheckGoogleFitConnect);
        Button skipButton = findViewById(R.id.btnCheckGoogleFitSkip);

        connectButton.setOnClickListener(view -> {
            if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this),
                    GoogleApiHelper.getInstance().getFitnessOption())) {
                openHome();
            } else {
                startActivityForResult(GoogleApiHelper.getInstance().requestUserSignIn(this), REQUEST_GOOGLE_SIGN_IN);
            }
        });
        skipButton.setOnClickListener(view -> openHome());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_GOOGLE_SIGN_IN) return;
        try {
            // getResult throws ApiException when sign-in fails, which routes to the catch; the
            // returned account is not kept.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            openHome();
        } catch (ApiException e) {
            // The Google account was not connected: the user may try again or go on without it.
            statusText.setText(R.string.google_fit_not_connected);
        }
    }

    /**
     * Finishing removes this step from the back stack, so back from home does not return here.
     */
    public void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
