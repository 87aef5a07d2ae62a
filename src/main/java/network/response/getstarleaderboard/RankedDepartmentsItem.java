package network.response.getstarleaderboard;

/**
 * A star leaderboard row has the same fields as the point leaderboard row.
 */
public class RankedDepartmentsItem extends network.response.getleaderboard.RankedDepartmentsItem {
}
