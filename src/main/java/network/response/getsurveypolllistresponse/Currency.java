/*
 * List currency with a setter, so code can replace the name after parsing.
 */
package network.response.getsurveypolllistresponse;

public class Currency extends network.response.getquizresult.Currency {

    public void setName(String name) {
        this.name = name;
    }
}
