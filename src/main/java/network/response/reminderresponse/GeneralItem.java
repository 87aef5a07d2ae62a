/*
 * Gson shape of a member in a reminder's show list. The id is a boxed Long, so an absent id stays
 * null rather than 0. The setters let items also be built in code.
 */
package network.response.reminderresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A member a reminder is shown to.
 */
public class GeneralItem {

    @SerializedName("id")
    public Long id;

    @SerializedName("name")
    public String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
