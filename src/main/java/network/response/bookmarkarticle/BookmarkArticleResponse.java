/*
 * Reply to a bookmark request, carrying only the favorite's id as text, which is null when the key
 * is absent.
 */
package network.response.bookmarkarticle;

import com.google.gson.annotations.SerializedName;

public class BookmarkArticleResponse {

    /**
     * The new favorite's id; the news detail keeps it to undo the bookmark later.
     */
    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }
}
