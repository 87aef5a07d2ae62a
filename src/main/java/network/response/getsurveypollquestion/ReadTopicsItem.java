/*
 * Question screen topic, which adds nothing to the shared topic name.
 */
package network.response.getsurveypollquestion;

public class ReadTopicsItem extends network.response.getquizlistresponse.ReadTopicsItem {
}
