/*
 * Extends the event list entry so the detail screen can reuse the list fields. Gson fills the
 * inherited fields from the same keys as in the list.
 */
package network.response.geteventdetail;

import com.google.gson.annotations.SerializedName;

import network.response.geteventlist.ResultsItem;

/**
 * One event: the fields of a list entry, with its picture, place, whether an RSVP needs a password, the
 * user's own RSVP state and how many are going.
 */
public class GetEventDetail extends ResultsItem {

    @SerializedName("display")
    public String display;

    @SerializedName("address")
    public String address;

    /**
     * Both this flag and totalGoing are primitives, so missing keys read as false and 0 rather
     * than null.
     */
    @SerializedName("is_password_required")
    public boolean isPasswordRequired;

    @SerializedName("rsvp_state")
    public String rsvpState;

    @SerializedName("total_going")
    public int totalGoing;
}
