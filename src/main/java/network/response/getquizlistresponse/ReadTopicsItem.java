/*
 * Holds one topic name, filled by Gson from the name key, which is null when missing.
 */
package network.response.getquizlistresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A topic a quiz or survey covers; the ReadTopicsItem classes of the survey packages extend this.
 */
public class ReadTopicsItem {

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
