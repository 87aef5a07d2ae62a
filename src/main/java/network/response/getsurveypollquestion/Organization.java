/*
 * Question screen organization, which adds nothing to the shared organization name.
 */
package network.response.getsurveypollquestion;

public class Organization extends network.response.getsurveypolldetailresponse.Organization {
}
