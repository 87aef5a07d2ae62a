package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * JSON body listing the ids of the notifications to mark as read.
 */
public class MarkAsReadNotificationBulk extends ParamMaster {

    public List<Integer> ids;

    public MarkAsReadNotificationBulk(List<Integer> ids) {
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
