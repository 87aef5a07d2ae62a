/*
 * Holds one user's entry in a leaderboard response. Gson fills the public fields from the JSON
 * keys named in each @SerializedName, and the getters return them unchanged, so a missing key
 * reads as null for strings and 0 for numbers.
 */
package network.response.getleaderboard;

import com.google.gson.annotations.SerializedName;

public class RankedUsersItem {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("pk")
    public int pk;

    @SerializedName("rank")
    public int rank;

    @SerializedName("thumbnail_image_url")
    public String thumbnailImageUrl;

    @SerializedName("tier_name")
    public String tierName;

    /**
     * Unlike the department total, this is an int, so a JSON value with a fraction makes Gson's
     * parse fail.
     */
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
