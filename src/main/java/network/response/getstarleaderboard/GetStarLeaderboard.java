/*
 * Gson reads the same snake_case keys as the point leaderboard into lists typed with this
 * package's subclasses. Code written for the point row types therefore also accepts these rows.
 */
package network.response.getstarleaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same shape as GetLeaderboard, with star totals; its lists hold this package's item types.
 */
public class GetStarLeaderboard {

    @SerializedName("ranked_departments")
    public List<RankedDepartmentsItem> rankedDepartments;

    @SerializedName("ranked_users")
    public List<RankedUsersItem> rankedUsers;

    @SerializedName("top_three_ranked_users")
    public List<TopThreeRankedUsersItem> topThreeRankedUsers;

    /**
     * A primitive, so a missing user_rank leaves 0 rather than null.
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

    public int getUserRank() {
        return userRank;
    }
}
