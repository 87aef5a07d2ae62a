/*
 * Unread notification counts: the total plus one row per object type, both under camelCase keys.
 */
package network.response.getnotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnreadNotification {

    @SerializedName("totalUnread")
    public int totalUnread;

    @SerializedName("detailsUnreadNotifications")
    public List<DetailsUnreadNotification> detailsUnreadNotifications;
}
