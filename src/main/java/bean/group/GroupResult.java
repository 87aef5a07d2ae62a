/*
 * One group with the user's membership status; id and memberCount are boxed and null when absent,
 * so check them before unboxing.
 */
package bean.group;

import com.google.gson.annotations.SerializedName;

public class GroupResult {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("member_count")
    public Integer memberCount;
    /** "member", "requested" (waiting for approval) or "none". */
    @SerializedName("status")
    public String status;
}
