/*
 * Holds one event in four public fields whose snake_case names match the body keys. The
 * constructor copies targetId into target_id. Both ParamMaster overrides return null, so the
 * fields carry all the data.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * JSON body of one analytics event: what was done, to what, and for how long.
 */
public class AnalyticParam extends ParamMaster {

    public String action;
    public String target;
    public String target_id;
    /**
     * A double, so fractional durations are kept. Nothing here fixes the unit.
     */
    public double duration;

    public AnalyticParam(String action, String target, String targetId, double duration) {
        this.action = action;
        this.target = target;
        this.target_id = targetId;
        this.duration = duration;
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
