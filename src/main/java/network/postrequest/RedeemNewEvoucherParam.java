/*
 * Adds only a constructor that forwards all three values in the same order.
 */
package network.postrequest;

/**
 * Same body as RedeemEvoucherParam: the reward with email and phone under user_data.
 */
public class RedeemNewEvoucherParam extends RedeemEvoucherParam {

    public RedeemNewEvoucherParam(String reward, String email, String phone) {
        super(reward, email, phone);
    }
}
