/*
 * An invitable user that Gson reads from JSON through the SerializedName keys, such as
 * "first_name" and "profile_pic".
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user who can be invited to a challenge; selected is 1 when already chosen.
 */
public class Participants {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("profile_pic")
    @Expose
    public String partcipantImage;
    /**
     * This is an int, not a boolean, so the JSON gives 1 for selected, and isSelected returns the
     * number itself.
     */
    @SerializedName("selected")
    @Expose
    public int selected;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPartcipantImage() {
        return partcipantImage;
    }

    /**
     * Returns an int despite its name, so callers compare it with 1.
     */
    public int isSelected() {
        return selected;
    }
}
