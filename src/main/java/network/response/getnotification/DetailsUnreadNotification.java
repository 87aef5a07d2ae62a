/*
 * One row of the unread breakdown: an object type and its unread count, which is 0 when absent.
 * Its keys are camelCase, unlike most replies.
 */
package network.response.getnotification;

import com.google.gson.annotations.SerializedName;

public class DetailsUnreadNotification {

    /**
     * The kind of object the count belongs to, e.g. "Announcement", "Event" or "feed".
     */
    @SerializedName("objectTypeCode")
    public String objectTypeCode;

    @SerializedName("unread")
    public int unread;
}
