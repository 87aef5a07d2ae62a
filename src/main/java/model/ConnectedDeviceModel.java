/*
 * Holds one step-tracking source for display: its name, icon, link and type, plus a connection
 * flag that the constructor sets from the link and that setConnected can change later.
 */
package model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConnectedDeviceModel
{
    public String name;
    public String iconUrl, url;
    public int type;
    public boolean isConnected;

    public ConnectedDeviceModel(String name, String iconUrl,
                                String url, int type)
    {
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
        this.type = type;

        // A null url leaves isConnected at its default of false.
        if (url != null) {
            isConnected = url.equalsIgnoreCase("false");
        }
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isConnected()
    {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * The compiler drops annotations of this type, but its two constants stay ordinary int fields.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepTrackingType
    {
        int GOOGLE_FIT_TYPE = 0;
        int OTHER_TYPE = 1;
    }
}
