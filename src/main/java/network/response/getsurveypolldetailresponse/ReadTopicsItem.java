/*
 * Survey detail topic, which adds nothing to the shared topic name.
 */
package network.response.getsurveypolldetailresponse;

public class ReadTopicsItem extends network.response.getquizlistresponse.ReadTopicsItem {
}
