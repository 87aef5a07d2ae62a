/*
 * Holds one push data message's values, copied field for field by the constructor. The only
 * conversion is objectType, which arrives as a string and is stored as an int.
 */
package fcm;

/**
 * The fields of one push data message that the notification is built from.
 */
public class NotificationDataMessaging {

    public String pk;
    public int senderId;
    public String message;
    public String title;
    public String objectId;
    public int objectType;
    public String objectTypeName;
    public String categoryName;
    public int categoryId;
    public int notificationId;
    public String from;
    public String image;

    public NotificationDataMessaging(String pk, int senderId, String message, String title, String objectId,
                                     String objectType, String objectTypeName, String categoryName, int categoryId,
                                     int notificationId, String from, String image) {
        this.pk = pk;
        this.senderId = senderId;
        this.message = message;
        this.title = title;
        this.objectId = objectId;
        // null becomes 0 and "3" becomes 3; any non-numeric text makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        this.objectType = objectType != null ? Integer.parseInt(objectType) : 0;
        this.objectTypeName = objectTypeName;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.notificationId = notificationId;
        this.from = from;
        this.image = image;
    }
}
