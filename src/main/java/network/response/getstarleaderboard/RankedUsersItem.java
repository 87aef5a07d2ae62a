package network.response.getstarleaderboard;

/**
 * A star leaderboard row has the same fields as the point leaderboard row.
 */
public class RankedUsersItem extends network.response.getleaderboard.RankedUsersItem {
}
