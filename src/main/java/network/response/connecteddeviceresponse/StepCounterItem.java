package network.response.connecteddeviceresponse;

/**
 * A step counter entry has the same fields as an activity tracker entry.
 */
public class StepCounterItem extends ActivityTrackerItem {
}
