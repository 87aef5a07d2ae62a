/*
 * Turns a points leaderboard reply and a star leaderboard reply into six display lists of
 * LeaderboardModel rows. For each reply there are ranked users, the top three users and ranked
 * departments. All conversion happens once, in the constructor. The getters then return the stored
 * lists. getStarLeaderboardThreeNearestUser cuts a three-row window around the flagged viewer from
 * the star user list. It depends on the constructor having set isUser by rank match.
 */
package model;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import network.response.getleaderboard.GetLeaderboard;
import network.response.getleaderboard.RankedDepartmentsItem;
import network.response.getleaderboard.RankedUsersItem;
import network.response.getleaderboard.TopThreeRankedUsersItem;
import network.response.getstarleaderboard.GetStarLeaderboard;

public class LeaderboardPointStarModel {
    public List<LeaderboardModel> userRankPointList;
    public List<LeaderboardModel> userRankStarList;
    public List<LeaderboardModel> userTopThreeRankPointList;
    public List<LeaderboardModel> userTopThreeRankStarList;
    public List<LeaderboardModel> deptRankPointList;
    public List<LeaderboardModel> deptRankStarList;

    /**
     * A null reply is skipped, so its three lists stay empty instead of null. A non-null reply is
     * expected to supply all three collections for iteration.
     */
    public LeaderboardPointStarModel(GetLeaderboard pointLeaderboard, GetStarLeaderboard starLeaderboard) {
        // All lists are created before the null checks, so every getter returns a list even when
        // both replies are null.
        userRankPointList = new ArrayList<>();
        userTopThreeRankPointList = new ArrayList<>();
        deptRankPointList = new ArrayList<>();
        userRankStarList = new ArrayList<>();
        userTopThreeRankStarList = new ArrayList<>();
        deptRankStarList = new ArrayList<>();

        if (pointLeaderboard != null) {
            for (RankedUsersItem pUsers : pointLeaderboard.getRankedUsers()) {
                LeaderboardModel model = new LeaderboardModel(
                        pUsers.getPk(),
                        pUsers.getRank(),
                        pUsers.getFirstName(),
                        pUsers.getLastName(),
                        NumberFormat.getInstance().format(pUsers.getTotalPoints()) + " Pts",
                        pUsers.getTierName(),
                        pUsers.getThumbnailImageUrl(),
                        1
                );

                // The viewer is found by rank equality with the reply's userRank, not by id.
                if (model.getRank() == pointLeaderboard.getUserRank()) {
                    model.setUser(true);
                }

                userRankPointList.add(model);
            }

            // Top-three rows are never flagged as the viewer, even when the viewer ranks in the
            // top three.
            for (TopThreeRankedUsersItem pUserTopThree : pointLeaderboard.getTopThreeRankedUsers()) {
                LeaderboardModel model = new LeaderboardModel(
                        pUserTopThree.getPk(),
                        pUserTopThree.getRank(),
                        pUserTopThree.getFirstName(),
                        pUserTopThree.getLastName(),
                        NumberFormat.getInstance().format(pUserTopThree.getTotalPoints()) + " Pts",
                        pUserTopThree.getTierName(),
                        pUserTopThree.getThumbnailImageUrl(),
                        1
                );

                userTopThreeRankPointList.add(model);
            }

            // Department rows use the department constructor with type 2. Totals and averages are
            // formatted without a unit suffix, and these rows are never flagged as the viewer.
            for (RankedDepartmentsItem pDepartment : pointLeaderboard.getRankedDepartments()) {
                LeaderboardModel model = new LeaderboardModel(
                        pDepartment.getPk(),
                        pDepartment.getRank(),
                        pDepartment.getMembersCount(),
                        2,
                        NumberFormat.getInstance().format(pDepartment.getTotalPoints()),
                        pDepartment.getName(),
                        NumberFormat.getInstance().format(pDepartment.getAveragePoints()),
                        false
                );

                deptRankPointList.add(model);
            }
        }

        // Mirrors the points branch but appends " Star" to totals. The star reply's item classes
        // share simple names with the imported points classes, so they are written fully
        // qualified.
        if (starLeaderboard != null) {
            for (network.response.getstarleaderboard.RankedUsersItem sUsers : starLeaderboard.getRankedUsers()) {
                LeaderboardModel model = new LeaderboardModel(
                        sUsers.getPk(),
                        sUsers.getRank(),
                        sUsers.getFirstName(),
                        sUsers.getLastName(),
                        NumberFormat.getInstance().format(sUsers.getTotalPoints()) + " Star",
                        sUsers.getTierName(),
                        sUsers.getThumbnailImageUrl(),
                        1
                );

                // Flags the viewer the same way as the points list.
                // getStarLeaderboardThreeNearestUser depends on this flag.
                if (model.getRank() == starLeaderboard.getUserRank()) {
                    model.setUser(true);
                }

                userRankStarList.add(model);
            }

            for (network.response.getstarleaderboard.TopThreeRankedUsersItem sUserTopThree : starLeaderboard.getTopThreeRankedUsers()) {
                LeaderboardModel model = new LeaderboardModel(
                        sUserTopThree.getPk(),
                        sUserTopThree.getRank(),
                        sUserTopThree.getFirstName(),
                        sUserTopThree.getLastName(),
                        NumberFormat.getInstance().format(sUserTopThree.getTotalPoints()) + " Star",
                        sUserTopThree.getTierName(),
                        sUserTopThree.getThumbnailImageUrl(),
                        1
                );

                userTopThreeRankStarList.add(model);
            }

            for (network.response.getstarleaderboard.RankedDepartmentsItem sDepartment : starLeaderboard.getRankedDepartments()) {
                LeaderboardModel model = new LeaderboardModel(
                        sDepartment.getPk(),
                        sDepartment.getRank(),
                        sDepartment.getMembersCount(),
                        2,
                        NumberFormat.getInstance().format(sDepartment.getTotalPoints()),
                        sDepartment.getName(),
                        NumberFormat.getInstance().format(sDepartment.getAveragePoints()),
                        false
                );

                deptRankStarList.add(model);
            }
        }
    }

    public List<LeaderboardModel> getDeptRankPointList() {
        return deptRankPointList;
    }

    public List<LeaderboardModel> getDeptRankStarList() {
        return deptRankStarList;
    }

    /**
     * Returns up to three consecutive star rows around the first flagged row, or an empty list
     * when there are three or fewer rows or no row is flagged. With ten rows, a viewer at index 0
     * gives indexes 0,1,2. At index 9 it gives 7,8,9. At index 4 it gives 3,4,5.
     */
    public List<LeaderboardModel> getStarLeaderboardThreeNearestUser() {
        List<LeaderboardModel> newUserList = new ArrayList<>();

        // Having more than three rows keeps i-2 at the end and i+2 at the start inside the list
        // bounds.
        if (userRankStarList.size() > 3) {
            for (int i = 0; i < userRankStarList.size(); i++) {
                if (userRankStarList.get(i).isUser()) {
                    // check if selected user is the last item of the list
                    if (i == userRankStarList.size() - 1) {
                        // add 2 previous item including current item
                        newUserList.add(userRankStarList.get(i - 2));
                        newUserList.add(userRankStarList.get(i - 1));
                        newUserList.add(userRankStarList.get(i));
                    } else if (i == 0) {
                        newUserList.add(userRankStarList.get(i));
                        newUserList.add(userRankStarList.get(i + 1));
                        newUserList.add(userRankStarList.get(i + 2));
                    } else {
                        newUserList.add(userRankStarList.get(i - 1));
                        newUserList.add(userRankStarList.get(i));
                        newUserList.add(userRankStarList.get(i + 1));
                    }

                    // Returning here stops at the first flagged row, so any later flagged rows are
                    // ignored.
                    return newUserList;
                }
            }
        }

        return newUserList;
    }

    public List<LeaderboardModel> getUserRankPointList() {
        return userRankPointList;
    }

    public List<LeaderboardModel> getUserRankStarList() {
        return userRankStarList;
    }

    public List<LeaderboardModel> getUserTopThreeRankPointList() {
        return userTopThreeRankPointList;
    }

    public List<LeaderboardModel> getUserTopThreeRankStarList() {
        return userTopThreeRankStarList;
    }
}
