/*
 * Wraps the connected-device reply: one urls object holding two lists, activity trackers and step
 * counters, whose entries share one shape.
 */
package network.response.connecteddeviceresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetConnectedDeviceResponse {

    @SerializedName("urls")
    public Urls urls;

    public Urls getUrls() {
        return urls;
    }

    /**
     * Either list is null, not empty, when its key is missing from the JSON, so check each list
     * before use.
     */
    public static class Urls {

        @SerializedName("activity_tracker")
        public List<ActivityTrackerItem> activityTracker;

        @SerializedName("step_counter")
        public List<StepCounterItem> stepCounter;

        public List<ActivityTrackerItem> getActivityTracker() {
            return activityTracker;
        }

        public List<StepCounterItem> getStepCounter() {
            return stepCounter;
        }
    }
}
