// Stand-in for com.google.android.gms.fitness.FitnessOptions of Google Play services Fitness
// (play-services-fitness), because no package registry reachable here serves that library. Only
// the members this app calls: a builder of read permissions that Google sign-in can request.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;

    private final Set<String> scopes;

    private FitnessOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    /**
     * The OAuth scopes the requested data types need; Google sign-in asks the user for them.
     */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> list = new ArrayList<>();
        for (String scope : scopes) {
            list.add(new Scope(scope));
        }
        return list;
    }

    public static final class Builder {

        private final Set<String> scopes = new LinkedHashSet<>();

        /**
         * Adds the read scope Fit uses for the data type: activity data for steps, location data
         * for distance.
         */
        public Builder addDataType(DataType dataType, int accessType) {
            // accessType is ignored, so only read scopes are added, and every type but distance
            // gets the activity scope; the library adds write scopes for ACCESS_WRITE and gives
            // each type its own scope.
            if (dataType == DataType.TYPE_DISTANCE_DELTA) {
                scopes.add("https://www.googleapis.com/auth/fitness.location.read");
            } else {
                scopes.add("https://www.googleapis.com/auth/fitness.activity.read");
            }
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashSet<>(scopes));
        }
    }
}
