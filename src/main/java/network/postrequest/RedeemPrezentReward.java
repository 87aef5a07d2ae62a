/*
 * Callers pass phone then email, and the super call hands them on as email then phone.
 */
package network.postrequest;

/**
 * Same body as RedeemEvoucherParam; note the phone comes before the email here.
 */
public class RedeemPrezentReward extends RedeemEvoucherParam {

    public RedeemPrezentReward(String reward, String phone, String email) {
        super(reward, email, phone);
    }
}
