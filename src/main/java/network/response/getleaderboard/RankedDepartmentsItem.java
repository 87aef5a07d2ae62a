/*
 * Holds one department's row in a leaderboard response. Gson fills each public field from the JSON
 * key named in its @SerializedName, leaving 0 or null when a key is absent, and the getters only
 * read those fields back.
 */
package network.response.getleaderboard;

import com.google.gson.annotations.SerializedName;

public class RankedDepartmentsItem {

    @SerializedName("average_points")
    public int averagePoints;

    @SerializedName("average_points_label")
    public String averagePointsLabel;

    @SerializedName("members_count")
    public int membersCount;

    @SerializedName("name")
    public String name;

    @SerializedName("pk")
    public int pk;

    @SerializedName("rank")
    public int rank;

    /**
     * Declared double while averagePoints is int, so a fractional total is accepted here, but a
     * fractional average would make Gson's int parsing fail.
     */
    @SerializedName("total_points")
    public double totalPoints;

    @SerializedName("total_points_label")
    public String totalPointsLabel;

    public int getAveragePoints(){
        return averagePoints;
    }

    public String getAveragePointsLabel(){
        return averagePointsLabel;
    }

    public int getMembersCount(){
        return membersCount;
    }

    public String getName(){
        return name;
    }

    public int getPk(){
        return pk;
    }

    public int getRank(){
        return rank;
    }

    public double getTotalPoints(){
        return totalPoints;
    }

    public String getTotalPointsLabel(){
        return totalPointsLabel;
    }
}
