/*
 * One notification: its id, title, message, image link, creation time as text, read flag and
 * numeric object type.
 */
package network.response.getnotification;

import com.google.gson.annotations.SerializedName;

public class NotificationsItem {

    @SerializedName("pk")
    public int pk;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("image")
    public String image;

    @SerializedName("created")
    public String created;

    /**
     * A primitive, so a missing is_read reads as false, which means unread.
     */
    @SerializedName("is_read")
    public boolean isRead;

    /**
     * An int code, unlike the text codes in DetailsUnreadNotification. It is 0 when the key is
     * absent.
     */
    @SerializedName("object_type")
    public int objectType;

    public int getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public int getObjectType() {
        return objectType;
    }
}
