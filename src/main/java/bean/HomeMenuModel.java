/*
 * Describes one menu entry: its id, icon values and background-color values for the active and
 * inactive states, and the Fragment and ImageView tied to it. Both constructors store their
 * arguments unchanged. The shorter constructor leaves both icon values at 0.
 */
package bean;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class HomeMenuModel {

    /**
     * Six ids, 0 to 5, meant for the id field. Nothing in this class checks that id is one of
     * them.
     */
    public static final int ID_HOME_MENU = 0;
    public static final int ID_POINT_MENU = 1;
    public static final int ID_DISCOUNT_MENU = 2;
    public static final int ID_REWARD_MENU = 3;
    public static final int ID_NOTIFICATION_MENU = 4;
    public static final int ID_CHALLENGE_MENU = 5;

    public int id;
    public int activeIcon;
    public int inactiveIcon;
    public int activeBackgroundColor;
    public int inactiveBackgroundColor;
    /**
     * These fields hold the very Fragment and ImageView objects passed in, not copies.
     */
    public Fragment fragment;
    public ImageView imageView;

    public int getActiveBackgroundColor() {
        return activeBackgroundColor;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getId() {
        return id;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getInactiveBackgroundColor() {
        return inactiveBackgroundColor;
    }

    public int getInactiveIcon() {
        return inactiveIcon;
    }

    public HomeMenuModel(int id, int activeIcon, int inactiveIcon, int activeBackgroundColor, int inactiveBackgroundColor, Fragment fragment, ImageView imageView) {
        this.id = id;
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.activeBackgroundColor = activeBackgroundColor;
        this.inactiveBackgroundColor = inactiveBackgroundColor;
        this.fragment = fragment;
        this.imageView = imageView;
    }

    /**
     * Leaves activeIcon and inactiveIcon at 0, so their getters return 0 for entries built this
     * way.
     */
    public HomeMenuModel(int id, int activeBackgroundColor, int inactiveBackgroundColor, Fragment fragment, ImageView imageView) {
        this.id = id;
        this.activeBackgroundColor = activeBackgroundColor;
        this.inactiveBackgroundColor = inactiveBackgroundColor;
        this.fragment = fragment;
        this.imageView = imageView;
    }
}
