/*
 * Gson fills both fields by name, and either one stays null when its key is absent.
 */
package bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reward currency of a training session, as sent under "currency": {"key": 1, "name": "Points"}.
 */
public class Currency {

    @SerializedName("key")
    public Long key;

    @SerializedName("name")
    public String name;
}
