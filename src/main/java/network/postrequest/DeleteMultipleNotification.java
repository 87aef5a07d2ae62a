/*
 * The id list is stored by reference, not copied, so later changes to the caller's list are
 * visible through ids. MarkAsReadNotificationBulk reuses this class, and both overrides return
 * null.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * JSON body listing the ids of the notifications to delete.
 */
public class DeleteMultipleNotification extends ParamMaster {

    public List<Integer> ids;

    public DeleteMultipleNotification(List<Integer> ids) {
        this.ids = ids;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
