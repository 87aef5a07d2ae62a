/*
 * Adds only a constructor that hands the id list to its parent unchanged.
 */
package network.postrequest;

import java.util.List;

/**
 * JSON body listing the ids of the notifications to mark as read; the same body as
 * DeleteMultipleNotification.
 */
public class MarkAsReadNotificationBulk extends DeleteMultipleNotification {

    public MarkAsReadNotificationBulk(List<Integer> ids) {
        super(ids);
    }
}
