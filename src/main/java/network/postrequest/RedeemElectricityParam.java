/*
 * Whatever number is passed as phone is stored under user_data.phone.
 */
package network.postrequest;

/**
 * Same body as MobileTopupRedeemParam; the number is the customer's meter number.
 */
public class RedeemElectricityParam extends MobileTopupRedeemParam {

    public RedeemElectricityParam(int reward, String phone) {
        super(reward, phone);
    }
}
