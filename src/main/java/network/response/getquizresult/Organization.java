package network.response.getquizresult;

/**
 * Same object as the survey detail's organization.
 */
public class Organization extends network.response.getsurveypolldetailresponse.Organization {
}
