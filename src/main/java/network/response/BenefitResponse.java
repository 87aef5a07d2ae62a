/*
 * Gson target for a JSON object with title and content strings. Each getter returns its field
 * unchanged, and a missing key leaves that field null.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BenefitResponse {

    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("title")
    @Expose
    public String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
