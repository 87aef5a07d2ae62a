/*
 * Gson reply holding one quoted comment; quote is null if absent.
 */
package bean.forum;

import com.google.gson.annotations.SerializedName;

public class TagQuoteResponse {
    /** The quoted comment as HTML, to put before the text of a quoting comment. */
    @SerializedName("quote")
    public String quote;
}
