/*
 * The point leaderboard: department ranks, user ranks, a separate top-three list and the current
 * user's own rank. Each list is null when its key is absent.
 */
package network.response.getleaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLeaderboard {

    @SerializedName("ranked_departments")
    public List<RankedDepartmentsItem> rankedDepartments;

    @SerializedName("ranked_users")
    public List<RankedUsersItem> rankedUsers;

    /**
     * The top three arrive as their own list, with their own row type.
     */
    @SerializedName("top_three_ranked_users")
    public List<TopThreeRankedUsersItem> topThreeRankedUsers;

    /**
     * The current user's rank; rows with this rank are marked as the user.
     */
    @SerializedName("user_rank")
    public int userRank;

    public List<RankedDepartmentsItem> getRankedDepartments() {
        return rankedDepartments;
    }

    public List<RankedUsersItem> getRankedUsers() {
        return rankedUsers;
    }

    public List<TopThreeRankedUsersItem> getTopThreeRankedUsers() {
        return topThreeRankedUsers;
    }

    /**
     * Returns 0 when user_rank is missing, because the field is a primitive int.
     */
    public int getUserRank() {
        return userRank;
    }
}
