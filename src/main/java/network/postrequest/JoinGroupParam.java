/*
 * group is an Integer, so a null passed in stays null in the body. Neither override supplies form
 * fields or headers, since both return null.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body naming the group when asking to join a group.
 */
public class JoinGroupParam extends ParamMaster {

    public Integer group;

    public JoinGroupParam(Integer group) {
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
