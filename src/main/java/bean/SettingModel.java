/*
 * Describes one row of a settings list. menuType, meant to be one of the four SETTING_TYPE
 * constants, picks the kind of row, while text, intent, url, iconUrl and isConnected carry its
 * content. Each constructor fills a different subset of fields, and fields it skips stay null, 0
 * or false.
 */
package bean;

import android.content.Intent;

public class SettingModel {
    /**
     * setMenuType and the constructors accept any int, so nothing here limits menuType to these
     * values.
     */
    public static final int SETTING_TYPE_MENU = 0;
    public static final int SETTING_TYPE_DIVIDER = 1;
    public static final int SETTING_TYPE_APP_DEVICE = 2;
    public static final int SETTING_TYPE_ACCOUNT = 3;

    /**
     * Only the three-argument Intent constructor sets this, so getIntent returns null for rows
     * built any other way.
     */
    public Intent intent;
    public String text;
    public int menuType;
    public String url;
    public String iconUrl;
    public boolean isConnected;

    public SettingModel() {
    }

    public SettingModel(String text, int menuType) {
        this.text = text;
        this.menuType = menuType;
    }

    public SettingModel(String text, int menuType, Intent intent) {
        this.text = text;
        this.menuType = menuType;
        this.intent = intent;
    }

    public SettingModel(String text, String url, String iconUrl, int menuType) {
        this.text = text;
        this.url = url;
        this.iconUrl = iconUrl;
        this.menuType = menuType;
        this.isConnected = false;
        // The url argument doubles as a connection marker: "false" in any letter case, for example
        // "FALSE", marks the row connected, and any other string leaves it unconnected. A null url
        // throws NullPointerException at this call.
        if (url.equalsIgnoreCase("false"))
            setConnected(true);
    }

    /**
     * This is the only constructor that takes the connection flag directly instead of deriving it
     * from url.
     */
    public SettingModel(String t, int type, boolean isConnected) {
        this.text = t;
        this.menuType = type;
        this.isConnected = isConnected;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setMenuType(int type) {
        this.menuType = type;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public Intent getIntent() {
        return intent;
    }
}
