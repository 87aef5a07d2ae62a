/*
 * Reply to a join request; only status is read, and other keys are ignored.
 */
package bean.group;

import com.google.gson.annotations.SerializedName;

public class ResponseJoinMember {
    /** "member" when the group is open, "requested" when it takes members by approval. */
    @SerializedName("status")
    public String status;
}
