/*
 * Gson shape of the reply to liking an announcement: a numeric like id and the user who liked,
 * reusing the feed's Creator type.
 */
package network.response.likeannouncement;

import com.google.gson.annotations.SerializedName;

import network.response.FeedResponse;

public class LikeAnnouncementResponse {

    @SerializedName("id")
    public int id;

    /**
     * The user who liked, in the creator shape of the feed entries.
     */
    @SerializedName("creator")
    public FeedResponse.Creator creator;

    public int getId() {
        return id;
    }

    public FeedResponse.Creator getCreator() {
        return creator;
    }
}
