/*
 * Robolectric tests of LoginActivity against BackendStandIn's data. logIn chooses the email or NIK
 * radio button, fills the fields, sets the consent checkbox, clears messageText and taps login. It
 * then waits until a message appears or an activity has been started. started takes the next
 * recorded Intent, so every test reads where a login led. PrefManager flags such as
 * "app_is_first_time" and the membership keys decide the screen that follows a successful login.
 */
package activity.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.EMAIL;
import static start.StartSupport.NIK;
import static start.StartSupport.PASSWORD;
import static start.StartSupport.idleUntil;

import activity.home.HomeActivity;
import activity.subscription.ChooseMembershipActivity;
import activity.welcome.CheckGoogleFitActivity;

import android.content.Intent;

import backend.BackendStandIn;

import com.root.skor.R;

import database.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private String logIn(boolean byNik, String user, String password, boolean agree) {
        activity.findViewById(byNik ? R.id.rbLoginNik : R.id.rbLoginEmail).performClick();
        activity.usernameInput.setText(user);
        activity.passwordInput.setText(password);
        activity.agreePrivacyPolicy.setChecked(agree);
        // Clearing the message first stops a message left by an earlier call in the same test from
        // ending the wait at once.
        activity.messageText.setText("");
        activity.loginButton.performClick();
        // peek leaves the Intent in place, so started can still take it afterwards.
        idleUntil(() -> activity.messageText.length() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
        return activity.messageText.getText().toString();
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, which the assertNull checks rely on.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // Email login stores the session, registers the push token and leads a first-time user to Google Fit.
    @Test
    public void emailLoginOpensTheFirstTimeStep() {
        // An empty message means the login raised no error.
        assertEquals("", logIn(false, EMAIL, PASSWORD, true));
        assertEquals(CheckGoogleFitActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        assertTrue(PrefManager.getInstance().getStringValue("user_token", "").startsWith("jwt "));
        // State 3 follows a first-time login; the returning-user path below stores 4.
        assertEquals(3, PrefManager.getInstance().getIntegerValue("app_screen_state", 0));
        // Registering the push token finishes after the screen change, so it needs its own wait;
        // exactly one device record is expected.
        idleUntil(() -> BackendStandIn.shared().data().getAsJsonArray("fcm_devices").size() == 1);
    }

    // The fields are checked in order before any request is sent.
    @Test
    public void emptyFieldsAndPolicyAreCheckedFirst() {
        // Both fields empty give a combined message before either single-field message; consent is
        // checked only once both fields are filled.
        assertEquals(activity.getString(R.string.enter_valid_username_password), logIn(false, "", "", true));
        assertEquals(activity.getString(R.string.enter_valid_username), logIn(false, "", PASSWORD, true));
        assertEquals(activity.getString(R.string.enter_valid_password), logIn(false, EMAIL, "", true));
        assertEquals(activity.getString(R.string.must_agree_tnc_privacy_pol), logIn(false, EMAIL, PASSWORD, false));
        // NIK mode has its own messages for the same empty-field cases.
        assertEquals(activity.getString(R.string.enter_valid_nik_password), logIn(true, "", "", true));
        assertEquals(activity.getString(R.string.enter_valid_nik), logIn(true, "", PASSWORD, true));
        // None of the six attempts started a screen.
        assertNull(started());
    }

    // NIK login; the server's 404 and 400 answers get their own messages.
    @Test
    public void nikLoginAndItsErrorCodes() {
        // An unknown NIK gets the not-registered message, while a wrong password gets the
        // credential message in both NIK and email mode.
        assertEquals(activity.getString(R.string.user_not_registered_contact_admin), logIn(true, "99999999", PASSWORD, true));
        assertEquals(activity.getString(R.string.unable_to_login_with_credential), logIn(true, NIK, "wrong", true));
        assertEquals(activity.getString(R.string.unable_to_login_with_credential), logIn(false, EMAIL, "wrong", true));
        assertNull(started());
        // After the failures, the same activity still logs in once correct values are given.
        assertEquals("", logIn(true, NIK, PASSWORD, true));
        assertEquals(CheckGoogleFitActivity.class.getName(), started());
    }

    // Any other failure of the server shows the generic message.
    @Test
    public void serverFailureShowsTheTechnicalProblem() {
        // With the "users" array gone, the login fails in a way that is neither of the coded
        // answers, so the generic message shows.
        BackendStandIn.shared().data().remove("users");
        assertEquals(activity.getString(R.string.weve_encountered_technical_problem), logIn(false, EMAIL, PASSWORD, true));
    }

    // Routing after login: returning users go home, a membership trial goes to the membership gate.
    @Test
    public void nextScreenDependsOnFirstTimeAndMembership() {
        PrefManager.getInstance().setValue("app_is_first_time", false);
        logIn(false, EMAIL, PASSWORD, true);
        assertEquals(HomeActivity.class.getName(), started());
        assertEquals(4, PrefManager.getInstance().getIntegerValue("app_screen_state", 0));

        PrefManager.getInstance().setValue("app_is_membership_required", 1);
        PrefManager.getInstance().setValue("app_has_membership_trial", true);
        // decideNextScreen is called directly with the flags just set; with membership required
        // and a trial, it routes to ChooseMembershipActivity through the view model's LiveData.
        activity.viewModel.decideNextScreen();
        assertEquals(ChooseMembershipActivity.class.getName(), activity.viewModel.getMoveToAnotherScreenMutable()
                .getValue().getComponent().getClassName());
    }

    // Social login with the access token of a sign-in SDK; an unknown token is refused.
    @Test
    public void socialMediaLogin() {
        // Called on the view model with a token string and a provider name; a token the data does
        // not know gives the credential error.
        activity.viewModel.socialMediaLogin("unknown-token", "facebook");
        idleUntil(() -> activity.messageText.length() > 0);
        assertEquals(activity.getString(R.string.unable_to_login_with_credential), activity.messageText.getText().toString());

        activity.viewModel.socialMediaLogin("fb-token-ayu-0001", "facebook");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CheckGoogleFitActivity.class.getName(), started());
    }

    // Forgot password sends the reset request for the typed email.
    @Test
    public void forgotPassword() {
        activity.forgotPassword.performClick();
        // The empty-email check runs at once on the click, with no request sent.
        assertEquals("Email cannot be empty", activity.messageText.getText().toString());

        activity.usernameInput.setText("nobody@example.com");
        activity.forgotPassword.performClick();
        idleUntil(() -> activity.viewModel.getIsSuccessResetPass().getValue() != null);
        // An email that matches no user gives the reset-failed message.
        assertEquals(activity.getString(R.string.reset_password_failed), activity.messageText.getText().toString());

        activity.usernameInput.setText(EMAIL);
        activity.forgotPassword.performClick();
        // The wait is on the success text itself, because it appears only after the request
        // returns; exactly one reset request is recorded.
        idleUntil(() -> activity.getString(R.string.reset_password_sent).equals(activity.messageText.getText().toString()));
        assertEquals(1, BackendStandIn.shared().data().getAsJsonArray("password_reset_requests").size());
    }
}
