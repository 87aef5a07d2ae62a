/*
 * Question screen option, which adds nothing to the shared option text.
 */
package network.response.getsurveypollquestion;

public class OptionsItem extends network.response.getsurveypolldetailresponse.OptionsItem {
}
