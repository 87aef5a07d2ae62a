/*
 * Survey result currency, which adds nothing to the shared currency name.
 */
package network.response.getsurveypollresult;

public class Currency extends network.response.getquizresult.Currency {
}
