/*
 * Adds nothing of its own; the constructor passes reward and email straight to the parent.
 */
package network.postrequest;

/**
 * Same body as RedeemAlmicVoucherParam: the reward with the email under user_data.
 */
public class RequestAldmicUrlParam extends RedeemAlmicVoucherParam {

    public RequestAldmicUrlParam(String reward, String email) {
        super(reward, email);
    }
}
