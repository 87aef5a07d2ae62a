package network.response.getsurveypolldetailresponse;

/**
 * One answer option of a survey question; nothing reads its fields yet. The OptionsItem classes of
 * the other survey packages extend this.
 */
public class OptionsItem {
}
