/*
 * Holds the merchant object nested in each reward item, filled by Gson through @SerializedName,
 * with getters returning the fields unchanged. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips all of them.
 */
package network.response.getrewarddashboardresponse;

import com.google.gson.annotations.SerializedName;

public class Merchant{


    /**
     * Primitive int, so a missing balance key leaves 0, indistinguishable from a real zero; id
     * behaves the same.
     */
    @SerializedName("balance")
    public int balance;

    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;

    @SerializedName("description_ind")
    public String descriptionInd;

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public int id;

    @SerializedName("website")
    public String website;

    public int getBalance(){
        return balance;
    }

    public String getCode(){
        return code;
    }

    public String getDescription(){
        return description;
    }

    public String getDescriptionInd(){
        return descriptionInd;
    }

    public int getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    public String getWebsite(){
        return website;
    }
}
