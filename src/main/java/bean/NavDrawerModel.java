/*
 * Describes one navigation drawer entry: an icon resource, a label, and a destination that is
 * either an Intent or a Fragment, depending on which constructor built it.
 */
package bean;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class NavDrawerModel {
    public String label;
    public int resourceId;
    public Fragment fragment;
    public Intent intent;

    public NavDrawerModel(int resourceId, String label, Intent intent) {
        this.resourceId = resourceId;
        this.label = label;
        this.intent = intent;
    }

    public NavDrawerModel(int resourceId, String label, Fragment fragment) {
        this.resourceId = resourceId;
        this.label = label;
        this.fragment = fragment;
    }

    public String getLabel() {
        return label;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Prefers the Intent if both fields are set and returns null if neither is; callers have to
     * check the runtime type.
     */
    public Object getScreenDestination() {
        if (intent != null)
            return intent;

        return fragment;
    }
}
