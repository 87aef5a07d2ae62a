/*
 * Gson target for one page of the feed. Each Result is a post whose shared parts (category,
 * creator, images) are nested types. Its type-specific payload stays a raw JSON string in object
 * and is parsed separately into ObjectFeed, whose image string in turn becomes an Image. For
 * paging, urlNext holds the link to the next page, and tsNext and tsPrev are kept as plain strings
 * that this class does not interpret.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedResponse {

    /**
     * The field name differs from the JSON key: "next" is stored in urlNext.
     */
    @SerializedName("next")
    @Expose
    public String urlNext;
    @SerializedName("results")
    @Expose
    public List<Result> results = null;
    /**
     * tsNext and tsPrev are kept as raw strings; nothing here parses them.
     */
    @SerializedName("ts_next")
    @Expose
    public String tsNext;
    @SerializedName("ts_prev")
    @Expose
    public String tsPrev;

    public List<Result> getResults() {
        return results;
    }

    public String getTsNext() {
        return tsNext;
    }

    public String getTsPrev() {
        return tsPrev;
    }

    public String getUrlNext() {
        return urlNext;
    }

    /**
     * Counts are Integer rather than int, so a missing count reads null. Flags are boolean and
     * read false when missing.
     */
    public static class Result {

        @SerializedName("allow_comment")
        @Expose
        public boolean allowComment;
        @SerializedName("allow_share")
        @Expose
        public boolean allowShare;
        /**
         * Gson builds a Category only when the key holds an object; otherwise the field is null.
         */
        @SerializedName("category")
        @Expose
        public Category category;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("creator")
        @Expose
        public Creator creator;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * start and end are raw strings; nothing in this class parses them as dates.
         */
        @SerializedName("end")
        @Expose
        public String end;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * The same Images type is reused by NewsDetailResponse for its own images key.
         */
        @SerializedName("images")
        @Expose
        public Images images;
        @SerializedName("is_news")
        @Expose
        public boolean isNews;
        @SerializedName("is_quiz_notif")
        @Expose
        public boolean isQuizNotif;
        /**
         * This is the same key and type as like in NewsDetailResponse.
         */
        @SerializedName("like")
        @Expose
        public String like;
        /**
         * The feed item's own object (quiz, polling, event...) as a JSON string; FeedModel parses
         * it into ObjectFeed.
         */
        @SerializedName("object")
        @Expose
        public String object;
        @SerializedName("start")
        @Expose
        public String start;
        @SerializedName("title")
        @Expose
        public String title;
        /**
         * Integer, so unboxing it into an int throws NullPointerException when the key was
         * missing; check it for null first.
         */
        @SerializedName("total_comment")
        @Expose
        public Integer totalComment;
        @SerializedName("total_like")
        @Expose
        public Integer totalLike;
        @SerializedName("total_views")
        @Expose
        public Integer totalViews;
        @SerializedName("updated")
        @Expose
        public String updated;
        @SerializedName("vid_thumb")
        @Expose
        public String vidThumb;
        @SerializedName("video")
        @Expose
        public String video;

        public boolean getAllowComment() {
            return allowComment;
        }

        public boolean getAllowShare() {
            return allowShare;
        }

        public Category getCategory() {
            return category;
        }

        public String getCreated() {
            return created;
        }

        public Creator getCreator() {
            return creator;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd() {
            return end;
        }

        public String getId() {
            return id;
        }

        public Images getImages() {
            return images;
        }

        public boolean getIsNews() {
            return isNews;
        }

        public boolean getIsQuizNotif() {
            return isQuizNotif;
        }

        public String getLike() {
            return like;
        }

        public String getObject() {
            return object;
        }

        public String getStart() {
            return start;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTotalComment() {
            return totalComment;
        }

        public Integer getTotalLike() {
            return totalLike;
        }

        public Integer getTotalViews() {
            return totalViews;
        }

        public String getUpdated() {
            return updated;
        }

        public String getVidThumb() {
            return vidThumb;
        }

        public String getVideo() {
            return video;
        }
    }

    /**
     * Parsed by FeedModel from Result.getObject().
     */
    public static class ObjectFeed {

        @SerializedName("currency")
        @Expose
        public Currency currency;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * The primitive flags and counts here (haveVoted, points, quizResult, totalView,
         * totalVoted) read false or 0 when a given object lacks them, so a zero does not prove the
         * key was sent.
         */
        @SerializedName("have_voted")
        @Expose
        public boolean haveVoted;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * The image of an event or announcement as a JSON string; FeedModel parses it into Image.
         */
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("points")
        @Expose
        public int points;
        @SerializedName("quiz_result")
        @Expose
        public int quizResult;
        /**
         * Null rather than empty when the object has no topics key.
         */
        @SerializedName("topics")
        @Expose
        public List<String> topics = null;
        @SerializedName("total_view")
        @Expose
        public int totalView;
        @SerializedName("total_voted")
        @Expose
        public int totalVoted;
        @SerializedName("type")
        @Expose
        public String type;

        public Currency getCurrency() {
            return currency;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getPoints() {
            return points;
        }

        public int getQuizResult() {
            return quizResult;
        }

        public List<String> getTopics() {
            return topics;
        }

        public int getTotalView() {
            return totalView;
        }

        public int getTotalVoted() {
            return totalVoted;
        }

        public String getType() {
            return type;
        }

        public boolean isHaveVoted() {
            return haveVoted;
        }
    }

    /**
     * Three fixed slots rather than a list, so a post holds at most three images here, each null
     * when absent.
     */
    public static class Images {

        @SerializedName("img")
        @Expose
        public Image img;
        @SerializedName("img2")
        @Expose
        public Image img2;
        @SerializedName("img3")
        @Expose
        public Image img3;

        public Image getImg() {
            return img;
        }

        public Image getImg2() {
            return img2;
        }

        public Image getImg3() {
            return img3;
        }
    }

    /**
     * One picture at two sizes, display and thumbnail, both as URL strings. It is used both inside
     * Images and, after parsing, for ObjectFeed.image.
     */
    public static class Image {

        @SerializedName("display")
        @Expose
        public String display;
        @SerializedName("thumbnail")
        @Expose
        public String thumbnail;

        public String getDisplay() {
            return display;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    /**
     * Reused by NewsDetailResponse. Only name is read from the category object.
     */
    public static class Category {

        @SerializedName("name")
        @Expose
        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Reused by NewsDetailResponse for its creator. Unlike CommentCreatorResponse, it also carries
     * a numeric id and is not Parcelable.
     */
    public static class Creator {

        /**
         * A primitive, so a creator without an id reads 0.
         */
        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("name")
        @Expose
        public String name;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Only the currency's name is kept; Gson ignores any other keys in that JSON object.
     */
    public static class Currency {

        @SerializedName("name")
        @Expose
        public String name;

        public String getName() {
            return name;
        }
    }
}
