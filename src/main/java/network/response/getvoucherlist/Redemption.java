/*
 * Holds one redemption record from a voucher-list response as Gson reads it, with user_data parsed
 * into UserData and reward_location and attachments left untyped.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Redemption {

    @SerializedName("reward")
    public int reward;

    @SerializedName("attachments")
    public List<Object> attachments;

    /**
     * Typed Object, so a JSON object arrives as a Map, a number as a Double, and a JSON null as
     * null.
     */
    @SerializedName("reward_location")
    public Object rewardLocation;

    @SerializedName("user_data")
    public UserData userData;

    @SerializedName("pk")
    public int pk;

    public List<Object> getAttachments() {
        return attachments;
    }

    public int getPk() {
        return pk;
    }

    public int getReward() {
        return reward;
    }

    public Object getRewardLocation() {
        return rewardLocation;
    }

    public UserData getUserData() {
        return userData;
    }
}
