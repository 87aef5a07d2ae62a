/*
 * Holds a merchant's details from a voucher-list response as Gson reads them, mapping code, name,
 * two descriptions, id, balance and website; getters return the fields unchanged.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

public class Merchant {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("description_ind")
    public String descriptionInd;

    @SerializedName("id")
    public int id;

    /**
     * A primitive int: a missing or null key reads as 0, and a fractional JSON number makes the
     * parse fail.
     */
    @SerializedName("balance")
    public int balance;

    @SerializedName("description")
    public String description;

    @SerializedName("website")
    public String website;

    public int getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionInd() {
        return descriptionInd;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }
}
