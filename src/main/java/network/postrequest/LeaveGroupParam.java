/*
 * Only group is set by the constructor. reason stays null until a caller assigns it, so it must be
 * set before sending if a reason is needed. Both overrides return null.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body naming the group when leaving a group, with the reason LeaveGroupDialog collects.
 */
public class LeaveGroupParam extends ParamMaster {

    public Integer group;
    public String reason;

    public LeaveGroupParam(Integer group) {
        this.group = group;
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
