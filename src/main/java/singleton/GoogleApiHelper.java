/*
 * Builds a Google sign-in client that carries read access to step and distance deltas, and uses it
 * to produce the sign-in intent and to sign out. A new client is made on every call from the given
 * context. All of these clients share the same FitnessOptions, so the options getFitnessOption
 * returns match what sign-in asks for.
 */
package singleton;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Google Fit connection through Google sign-in: the app is connected while the signed-in Google
 * account has granted the Fit permissions below.
 */
public class GoogleApiHelper {

    private static GoogleApiHelper instance;

    /**
     * Built once per helper. The delta types are per-interval changes in steps and distance,
     * requested as read-only.
     */
    private final FitnessOptions fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .build();

    public static GoogleApiHelper getInstance() {
        if (instance == null) {
            instance = new GoogleApiHelper();
        }
        return instance;
    }

    /**
     * Read access to steps and distance.
     */
    public FitnessOptions getFitnessOption() {
        return fitnessOptions;
    }

    /**
     * The Google sign-in screen asking for the Fit permissions; the caller starts it.
     */
    public Intent requestUserSignIn(Context context) {
        return getClient(context).getSignInIntent();
    }

    /**
     * Signs the Google account out, which ends the Fit connection; the listener runs when done,
     * whether or not it succeeded.
     */
    public void userSignOut(Context context, OnCompleteListener<Void> listener) {
        getClient(context).signOut().addOnCompleteListener(listener);
    }

    /**
     * Adding fitnessOptions as an extension makes the sign-in screen request the Fit scopes
     * together with the default sign-in.
     */
    private GoogleSignInClient getClient(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .addExtension(fitnessOptions)
                .build();
        return GoogleSignIn.getClient(context, options);
    }
}
