/*
 * Survey list topic, which adds nothing to the shared topic name.
 */
package network.response.getsurveypolllistresponse;

public class ReadTopicsItem extends network.response.getquizlistresponse.ReadTopicsItem {
}
