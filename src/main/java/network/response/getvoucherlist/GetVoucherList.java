/*
 * Gson target for the wallet list reply; its results array becomes a list of ResultsItem entries.
 */
package network.response.getvoucherlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVoucherList {

    @SerializedName("results")
    public List<ResultsItem> results;

    public List<ResultsItem> getResults() {
        return results;
    }
}
