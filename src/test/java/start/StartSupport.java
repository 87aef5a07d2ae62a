package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import backend.BackendStandIn;

import com.google.firebase.FirebaseApp;

import database.PrefManager;

import java.util.function.BooleanSupplier;

import network.AnalyticRetrofitClient;
import network.NewRetrofitClient;

import org.robolectric.RuntimeEnvironment;

import viewmodel.LoginViewModel;

/**
 * What the start and the tests do before the app runs: fresh preferences for this run's application, and the
 * app's Retrofit clients pointed at the backend: the system property backend.url when given, else the
 * backend stand-in (one per JVM, its state reset here).
 */
public final class StartSupport {

    /** The stand-in's seeded user (stubs/backend/seed.json). */
    public static final String EMAIL = "ayu.lestari@example.com";
    public static final String NIK = "10293847";
    public static final String PASSWORD = "secret123";

    private StartSupport() {
    }

    public static String before() {
        Application app = RuntimeEnvironment.getApplication();
        PrefManager.instance = null;
        PrefManager.initializeInstance(app);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        String url = System.getProperty("backend.url");
        if (url == null) {
            BackendStandIn backend = BackendStandIn.shared();
            backend.reset();
            url = backend.url();
        }
        NewRetrofitClient.retrofitBuilder.baseUrl(url);
        // On a device Retrofit answers enqueued calls on the main thread; off Android it would use OkHttp's threads.
        NewRetrofitClient.retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
        AnalyticRetrofitClient.retrofitBuilder.baseUrl(url);
        return url;
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on it), 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting on the main looper", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in through the app's own login, as a returning user, and waits for the session. */
    public static void logIn() {
        PrefManager.getInstance().setValue("app_is_first_time", false);
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        login.checkLoginValidity(EMAIL, PASSWORD, true);
        idleUntil(() -> login.getMoveToAnotherScreenMutable().getValue() != null);
    }
}
