/*
 * Only forwards reward and phone to MobileTopupRedeemParam.
 */
package network.postrequest;

/**
 * Same body as MobileTopupRedeemParam, for a data package.
 */
public class RedeemDataTopupParam extends MobileTopupRedeemParam {

    public RedeemDataTopupParam(int reward, String phone) {
        super(reward, phone);
    }
}
