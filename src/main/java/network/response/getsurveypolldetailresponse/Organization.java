package network.response.getsurveypolldetailresponse;

/**
 * The organization a survey belongs to; nothing reads its fields yet. The Organization classes of
 * the other survey and quiz packages extend this.
 */
public class Organization {
}
