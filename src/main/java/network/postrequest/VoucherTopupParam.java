/*
 * A subclass with no members of its own; its constructor hands reward and email unchanged to the
 * parent.
 */
package network.postrequest;

/**
 * Same body as RedeemAlmicVoucherParam: the reward with the email under user_data.
 */
public class VoucherTopupParam extends RedeemAlmicVoucherParam {

    public VoucherTopupParam(String reward, String email) {
        super(reward, email);
    }
}
