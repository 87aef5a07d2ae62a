/*
 * Survey detail currency, which adds nothing to the shared currency name.
 */
package network.response.getsurveypolldetailresponse;

public class Currency extends network.response.getquizresult.Currency {
}
