/*
 * Question screen currency, which adds nothing to the shared currency name.
 */
package network.response.getsurveypollquestion;

public class Currency extends network.response.getquizresult.Currency {
}
