/*
 * One event of the event list: its id, name, description, thumbnail link, and start and end times
 * left as the server's text.
 */
package network.response.geteventlist;

import com.google.gson.annotations.SerializedName;

public class ResultsItem {

    /**
     * Boxed, so it is null when the server leaves out the id, and unboxing it without a check
     * throws a NullPointerException.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * Start and end are UTC times in the form yyyy-MM-dd'T'HH:mm:ss, kept as the server sends them.
     */
    @SerializedName("start")
    public String start;

    /**
     * Same UTC text form as start, and no date is parsed here.
     */
    @SerializedName("end")
    public String end;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
