/*
 * The user's notifications, where the list is null when the key is absent.
 */
package network.response.getnotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotification {

    @SerializedName("notifications")
    public List<NotificationsItem> notifications;

    public List<NotificationsItem> getNotifications() {
        return notifications;
    }
}
