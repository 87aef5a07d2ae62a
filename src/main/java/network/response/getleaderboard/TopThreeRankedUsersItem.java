/*
 * Has the same fields and JSON keys as RankedUsersItem but is a separate type, so instances of the
 * two cannot stand in for each other. Gson fills it only where a response field is declared with
 * this class.
 */
package network.response.getleaderboard;

import com.google.gson.annotations.SerializedName;

public class TopThreeRankedUsersItem {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("pk")
    public int pk;

    /**
     * The rank is taken from the JSON as sent; nothing here limits it to 1–3 or checks it against
     * list order.
     */
    @SerializedName("rank")
    public int rank;

    @SerializedName("thumbnail_image_url")
    public String thumbnailImageUrl;

    @SerializedName("tier_name")
    public String tierName;

    @SerializedName("total_points")
    public int totalPoints;

    @SerializedName("total_points_label")
    public String totalPointsLabel;

    public String getFirstName(){
        return firstName;
    }

    public String getLastName(){
        return lastName;
    }

    public int getPk(){
        return pk;
    }

    public int getRank(){
        return rank;
    }

    public String getThumbnailImageUrl(){
        return thumbnailImageUrl;
    }

    public String getTierName(){
        return tierName;
    }

    public int getTotalPoints(){
        return totalPoints;
    }

    public String getTotalPointsLabel(){
        return totalPointsLabel;
    }
}
