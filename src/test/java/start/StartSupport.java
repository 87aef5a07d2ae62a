package start;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import com.google.firebase.FirebaseApp;

import database.PrefManager;

import network.AnalyticRetrofitClient;
import network.NewRetrofitClient;

/**
 * What the start and the tests do before the app runs: fresh preferences for this run's application, and the
 * app's Retrofit clients pointed at the backend: the system property backend.url when given, else the
 * backend stand-in (one per JVM, its state reset here).
 */
public final class StartSupport {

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
        AnalyticRetrofitClient.retrofitBuilder.baseUrl(url);
        return url;
    }
}
