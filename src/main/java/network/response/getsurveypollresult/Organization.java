/*
 * Survey result organization, which adds nothing to the shared organization name.
 */
package network.response.getsurveypollresult;

public class Organization extends network.response.getsurveypolldetailresponse.Organization {
}
