/*
 * Survey list option, which adds nothing to the shared option text.
 */
package network.response.getsurveypolllistresponse;

public class OptionsItem extends network.response.getsurveypolldetailresponse.OptionsItem {
}
