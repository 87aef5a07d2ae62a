/*
 * Adds the password field after the parent stores the reward.
 */
package network.postrequest;

/**
 * RedeemFlashParam's body plus the password the user typed.
 */
public class RedeemFlashWithPassParam extends RedeemFlashParam {

    public String password;

    public RedeemFlashWithPassParam(String reward, String password) {
        super(reward);
        this.password = password;
    }
}
