/*
 * Gson shape of one reminder: its name and text, its time window, a repeat setting in when and
 * every, the owning organization's id and the members it is shown to. Every value is kept as
 * received. start and end stay strings, and nothing here parses or checks them.
 */
package network.response.reminderresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReminderItem {

    @SerializedName("id")
    public Long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    /**
     * Start and end are UTC times in the form yyyy-MM-dd'T'HH:mm:ss.
     */
    @SerializedName("start")
    public String start;

    @SerializedName("end")
    public String end;

    @SerializedName("when")
    public String when;

    /**
     * Boxed, so a reminder without an every value keeps null, which is distinct from 0.
     */
    @SerializedName("every")
    public Long every;

    /**
     * Refers to this file's own Organization type, which holds only an id.
     */
    @SerializedName("organization")
    public Organization organization;

    @SerializedName("show_members")
    public List<GeneralItem> showMembers;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getWhen() {
        return when;
    }

    public Long getEvery() {
        return every;
    }

    public Organization getOrganization() {
        return organization;
    }

    public List<GeneralItem> getShowMembers() {
        return showMembers;
    }

    public static class Organization {

        @SerializedName("id")
        public Long id;

        public Long getId() {
            return id;
        }
    }
}
