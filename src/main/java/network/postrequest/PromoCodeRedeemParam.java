/*
 * The constructor takes the password second but sends reward and email up to the parent first.
 */
package network.postrequest;

/**
 * RedeemAlmicVoucherParam's body plus the pass code the user typed.
 */
public class PromoCodeRedeemParam extends RedeemAlmicVoucherParam {

    public String password;

    public PromoCodeRedeemParam(String reward, String password, String email) {
        super(reward, email);
        this.password = password;
    }
}
