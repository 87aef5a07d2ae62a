/*
 * Builds a one-entry form map under the key "feed". A null feed goes in as a null value, because
 * HashMap allows it, whereas NewCommentParam replaces a null text with "". header returns null.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Multipart field naming the news item to bookmark.
 */
public class BookmarkArticleParam extends ParamMaster {

    public String feed;

    public BookmarkArticleParam(String feed) {
        this.feed = feed;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("feed", feed);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
