/*
 * A currency holding only its name text. In the shown survey packages, subclasses add at most a
 * setter for it.
 */
package network.response.getquizresult;

import com.google.gson.annotations.SerializedName;

/**
 * The currency a quiz or survey rewards in; the Currency classes of the survey packages extend this.
 */
public class Currency {

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
