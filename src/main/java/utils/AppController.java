/*
 * Keeps a static reference to the running Application, set in onCreate, so static helpers can
 * reach the application context without one being passed in.
 */
package utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class (named in the manifest). Code that has no Context of its own, such
 * as request params and interceptors, reaches the application context through it.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null and getAppContext throws a
        // NullPointerException, so callers must run after the Application is created.
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
