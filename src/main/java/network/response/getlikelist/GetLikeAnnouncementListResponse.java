/*
 * Likes on announcements, each shaped like the reply to a single like, where results is null when
 * the key is missing.
 */
package network.response.getlikelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.likeannouncement.LikeAnnouncementResponse;

public class GetLikeAnnouncementListResponse {

    @SerializedName("results")
    public List<LikeAnnouncementResponse> results;

    public List<LikeAnnouncementResponse> getResults() {
        return results;
    }
}
