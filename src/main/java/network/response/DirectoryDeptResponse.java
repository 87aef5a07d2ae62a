/*
 * Gson target that pairs a department name with its users list. The list stays null when the key
 * is missing, so callers must check it before use.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryDeptResponse {

    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Ids of the users in this department.
     */
    @SerializedName("users")
    @Expose
    public List<Integer> users = null;

    public String getName() {
        return name;
    }

    public List<Integer> getUsers() {
        return users;
    }
}
