/*
 * Describes one row of a leaderboard, either a person or a department. Each kind has its own
 * constructor, and leaderboardType records which kind was built. Fields that belong only to the
 * other kind keep their Java defaults.
 */
package model;

public class LeaderboardModel {
    public long id;
    public int rank;
    public String firstName;
    public String lastName;
    /**
     * Stored as ready-made display text, such as a grouped number followed by a unit suffix, not
     * as a number.
     */
    public String totalPoint;
    public String tierName;
    public String imageUrl;

    // department
    public int deptMemberCount;
    public String deptName;
    public String averagePoint;

    // both
    public int leaderboardType; // 1 : user / 2 : department
    /**
     * Flags the row that belongs to the viewing user. The nearest-user window in
     * LeaderboardPointStarModel looks for this flag.
     */
    public boolean isUser;

    /**
     * Builds a user row. deptMemberCount stays 0, deptName and averagePoint stay null, and isUser
     * starts false until setUser marks it.
     */
    public LeaderboardModel(long id, int rank, String firstName, String lastName, String totalPoint, String tierName, String imageUrl, int leaderboardType) {
        this.id = id;
        this.rank = rank;
        this.firstName = firstName;
        this.lastName = lastName;
        this.totalPoint = totalPoint;
        this.tierName = tierName;
        this.imageUrl = imageUrl;
        this.leaderboardType = leaderboardType;
        isUser = false;
    }

    public String getAveragePoint() {
        return averagePoint;
    }

    public int getDeptMemberCount() {
        return deptMemberCount;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLeaderboardType() {
        return leaderboardType;
    }

    public int getRank() {
        return rank;
    }

    public String getTierName() {
        return tierName;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Builds a department row. firstName, lastName, tierName and imageUrl stay null. The caller
     * decides the leaderboardType and isUser values.
     */
    public LeaderboardModel(long id, int rank, int deptMemberCount, int leaderboardType, String totalPoint, String deptName, String averagePoint, boolean isUser) {
        this.id = id;
        this.rank = rank;
        this.deptMemberCount = deptMemberCount;
        this.leaderboardType = leaderboardType;
        this.totalPoint = totalPoint;
        this.deptName = deptName;
        this.averagePoint = averagePoint;
        this.isUser = isUser;
    }
}
