// Backend stand-in: the routes of news, comments, likes, bookmarks, announcements and reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * News detail, categories, comments and replies, likes and likers, bookmarks, announcements (the feed's
 * announcement objects) with their likes, report reasons and reports, all computed from the state: a like,
 * bookmark or comment is a record in "feed_likes", "favorites" or "comments" (seed-news.json), and the feed
 * item's total_like / total_comment follow it. "news_details" holds what only a news item's detail carries.
 */
class NewsArea implements BackendStandIn.Area {

    private static final Pattern NEWS_DETAIL = Pattern.compile("feeds/api/list/([^/]+)/");
    private static final Pattern FEED_LIKES = Pattern.compile("feeds/api/([^/]+)/likes/");
    private static final Pattern FEED_LIKE = Pattern.compile("feeds/api/like/([^/]+)/");
    private static final Pattern FAVORITE = Pattern.compile("feeds/api/favorites/([^/]+)/");
    private static final Pattern ANNOUNCEMENT = Pattern.compile("events/api/announcements/([^/]+)/");
    private static final Pattern ANNOUNCEMENT_LIKES = Pattern.compile("events/api/announcement/([^/]+)/likes/");
    private static final Pattern ANNOUNCEMENT_LIKE = Pattern.compile("events/api/announcement/like/([^/]+)/");

    private BackendStandIn backend;
    private JsonObject state;

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        this.backend = backend;
        this.state = backend.data();
        String path = request.path;
        String method = request.method;
        Matcher m;
        if (path.equals("feeds/api/categories/") && method.equals("GET")) {
            return categories();
        } else if ((m = NEWS_DETAIL.matcher(path)).matches() && method.equals("GET")) {
            return newsDetail(m.group(1), user);
        } else if (path.equals("feeds/api/comments/") && method.equals("GET")) {
            return comments(request);
        } else if (path.equals("feeds/api/comments/") && method.equals("POST")) {
            return postComment(request, user);
        } else if ((m = FEED_LIKES.matcher(path)).matches() && method.equals("GET")) {
            return feedLikers(m.group(1));
        } else if ((m = FEED_LIKES.matcher(path)).matches() && method.equals("POST")) {
            return likeFeed(m.group(1), user);
        } else if ((m = FEED_LIKE.matcher(path)).matches() && method.equals("DELETE")) {
            return unlikeFeed(m.group(1), user);
        } else if (path.equals("feeds/api/favorites/") && method.equals("GET")) {
            return favorites(request, user);
        } else if (path.equals("feeds/api/favorites/") && method.equals("POST")) {
            return addFavorite(request, user);
        } else if ((m = FAVORITE.matcher(path)).matches() && method.equals("DELETE")) {
            return removeFavorite(m.group(1), user);
        } else if ((m = ANNOUNCEMENT.matcher(path)).matches() && method.equals("GET")) {
            return announcement(m.group(1));
        } else if ((m = ANNOUNCEMENT_LIKES.matcher(path)).matches() && method.equals("GET")) {
            return announcementLikers(m.group(1));
        } else if ((m = ANNOUNCEMENT_LIKES.matcher(path)).matches() && method.equals("POST")) {
            return likeAnnouncement(m.group(1), user);
        } else if ((m = ANNOUNCEMENT_LIKE.matcher(path)).matches() && method.equals("DELETE")) {
            return unlikeAnnouncement(m.group(1), user);
        } else if (path.equals("feeds/api/report-reason") && method.equals("GET")) {
            return reportReasons();
        } else if (path.equals("feeds/api/report/") && method.equals("POST")) {
            return report(request, user);
        }
        return null;
    }

    /* <------------------------- NEWS -------------------------> */

    private BackendStandIn.Reply categories() {
        JsonObject response = new JsonObject();
        response.add("results", state.getAsJsonArray("news_categories").deepCopy());
        return new BackendStandIn.Reply(200, response);
    }

    private BackendStandIn.Reply newsDetail(String id, JsonObject user) {
        JsonObject item = news(id);
        if (item == null) {
            return notFound();
        }
        JsonObject out = BackendStandIn.feedItemOut(item);
        JsonObject like = find("feed_likes", "feed", id, user);
        JsonObject favorite = find("favorites", "feed", id, user);
        out.addProperty("like", like == null ? "" : like.get("id").getAsString());
        out.addProperty("favorite", favorite == null ? "" : favorite.get("id").getAsString());
        out.addProperty("share_url", backend.url() + "news/" + id + "/");
        out.add("file", null);
        // Fields only the detail carries (an attached document, more images) are kept apart from the feed item.
        for (JsonElement element : state.getAsJsonArray("news_details")) {
            JsonObject extra = element.getAsJsonObject();
            if (extra.get("feed").getAsString().equals(id)) {
                extra.entrySet().forEach(entry -> {
                    if (!entry.getKey().equals("feed")) {
                        out.add(entry.getKey(), entry.getValue().deepCopy());
                    }
                });
            }
        }
        return new BackendStandIn.Reply(200, out);
    }

    /* <------------------------- COMMENTS -------------------------> */

    // Top-level comments of a feed, newest first, each with its replies oldest first.
    private BackendStandIn.Reply comments(BackendStandIn.Request request) {
        String feed = request.query.get("feed");
        if (news(feed) == null) {
            return notFound();
        }
        List<JsonObject> parents = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("feed").getAsString().equals(feed) && comment.get("parent").isJsonNull()) {
                parents.add(0, comment);
            }
        }
        JsonObject response = backend.page(request, parents, parent -> {
            JsonObject out = commentOut(parent);
            JsonArray replies = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("comments")) {
                if (element.getAsJsonObject().get("parent").equals(parent.get("id"))) {
                    replies.add(commentOut(element.getAsJsonObject()));
                }
            }
            out.add("replies", replies);
            return out;
        });
        return response == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page."))
                : new BackendStandIn.Reply(200, response);
    }

    private BackendStandIn.Reply postComment(BackendStandIn.Request request, JsonObject user) {
        JsonObject item = news(request.query.get("feed"));
        if (item == null) {
            return notFound();
        }
        Map<String, String> fields = BackendStandIn.formFields(request);
        String text = fields.get("text") == null ? "" : fields.get("text").trim();
        String parent = fields.get("parent") == null || fields.get("parent").isEmpty() ? null : fields.get("parent");
        if (text.isEmpty()) {
            return fieldError("text", "This field may not be blank.");
        }
        JsonObject parentComment = parent == null ? null : byId("comments", parent);
        if (parent != null && (parentComment == null || !parentComment.get("feed").equals(item.get("id"))
                || !parentComment.get("parent").isJsonNull())) {
            return fieldError("parent", "Invalid comment \"" + parent + "\".");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId("comments"));
        comment.add("feed", item.get("id"));
        comment.add("parent", parentComment == null ? null : parentComment.get("id"));
        comment.addProperty("text", text);
        comment.add("user", user.get("pk"));
        comment.addProperty("created", Instant.now().toString());
        state.getAsJsonArray("comments").add(comment);
        item.addProperty("total_comment", item.get("total_comment").getAsInt() + 1);
        return new BackendStandIn.Reply(201, commentOut(comment));
    }

    private JsonObject commentOut(JsonObject comment) {
        JsonObject out = new JsonObject();
        out.add("id", comment.get("id"));
        out.add("text", comment.get("text"));
        out.add("created", comment.get("created"));
        out.add("creator", creator(comment));
        return out;
    }

    /* <------------------------- LIKES -------------------------> */

    private BackendStandIn.Reply feedLikers(String feed) {
        if (news(feed) == null) {
            return notFound();
        }
        return likers("feed_likes", "feed", feed);
    }

    private BackendStandIn.Reply likeFeed(String feed, JsonObject user) {
        JsonObject item = news(feed);
        if (item == null) {
            return notFound();
        }
        if (find("feed_likes", "feed", feed, user) != null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You have liked this post already."));
        }
        // The like's feed is the item as it stood before this like, as the app adds the new like itself.
        JsonObject before = BackendStandIn.feedItemOut(item);
        JsonObject like = record("feed_likes", "feed", item.get("id"), user);
        item.addProperty("total_like", item.get("total_like").getAsInt() + 1);
        JsonObject out = likeOut(like);
        out.add("feed", before);
        return new BackendStandIn.Reply(201, out);
    }

    private BackendStandIn.Reply unlikeFeed(String likeId, JsonObject user) {
        JsonObject like = remove("feed_likes", likeId, user);
        if (like == null) {
            return notFound();
        }
        JsonObject item = news(like.get("feed").getAsString());
        if (item != null) {
            item.addProperty("total_like", Math.max(0, item.get("total_like").getAsInt() - 1));
        }
        return new BackendStandIn.Reply(204, null);
    }

    /* <------------------------- BOOKMARKS -------------------------> */

    private BackendStandIn.Reply favorites(BackendStandIn.Request request, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject item = news(favorite.get("feed").getAsString());
            if (favorite.get("user").equals(user.get("pk")) && item != null) {
                items.add(0, item);
            }
        }
        JsonObject response = backend.page(request, items, BackendStandIn::feedItemOut);
        return response == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page."))
                : new BackendStandIn.Reply(200, response);
    }

    private BackendStandIn.Reply addFavorite(BackendStandIn.Request request, JsonObject user) {
        String feed = BackendStandIn.formFields(request).get("feed");
        JsonObject item = news(feed);
        if (item == null) {
            return fieldError("feed", "Invalid feed \"" + feed + "\".");
        }
        if (find("favorites", "feed", feed, user) != null) {
            return fieldError("feed", "This post is in your bookmarks already.");
        }
        JsonObject favorite = record("favorites", "feed", item.get("id"), user);
        JsonObject out = new JsonObject();
        out.add("id", favorite.get("id"));
        out.add("feed", favorite.get("feed"));
        return new BackendStandIn.Reply(201, out);
    }

    private BackendStandIn.Reply removeFavorite(String id, JsonObject user) {
        return remove("favorites", id, user) == null ? notFound() : new BackendStandIn.Reply(204, null);
    }

    /* <------------------------- ANNOUNCEMENTS -------------------------> */

    // An announcement is the object of an "announcement" feed item; the detail names it by the object's id.
    private BackendStandIn.Reply announcement(String id) {
        JsonObject item = announcementItem(id);
        if (item == null) {
            return notFound();
        }
        JsonObject object = item.getAsJsonObject("object");
        JsonObject image = object.has("image") && object.get("image").isJsonObject() ? object.getAsJsonObject("image") : null;
        JsonObject out = new JsonObject();
        out.add("id", object.get("id"));
        out.add("name", item.get("title"));
        out.add("description", object.get("description"));
        out.add("display", image == null ? null : image.get("display"));
        out.add("thumbnail", image == null ? null : image.get("thumbnail"));
        out.add("start", item.get("created"));
        return new BackendStandIn.Reply(200, out);
    }

    private BackendStandIn.Reply announcementLikers(String id) {
        return announcementItem(id) == null ? notFound() : likers("announcement_likes", "announcement", id);
    }

    private BackendStandIn.Reply likeAnnouncement(String id, JsonObject user) {
        JsonObject item = announcementItem(id);
        if (item == null) {
            return notFound();
        }
        if (find("announcement_likes", "announcement", id, user) != null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You have liked this announcement already."));
        }
        JsonObject like = record("announcement_likes", "announcement", item.getAsJsonObject("object").get("id"), user);
        item.addProperty("total_like", item.get("total_like").getAsInt() + 1);
        return new BackendStandIn.Reply(201, likeOut(like));
    }

    private BackendStandIn.Reply unlikeAnnouncement(String likeId, JsonObject user) {
        JsonObject like = remove("announcement_likes", likeId, user);
        if (like == null) {
            return notFound();
        }
        JsonObject item = announcementItem(like.get("announcement").getAsString());
        if (item != null) {
            item.addProperty("total_like", Math.max(0, item.get("total_like").getAsInt() - 1));
        }
        // The app reads this answer's body, so an empty object rather than 204.
        return new BackendStandIn.Reply(200, new JsonObject());
    }

    /* <------------------------- REPORTS -------------------------> */

    private BackendStandIn.Reply reportReasons() {
        JsonObject response = new JsonObject();
        response.add("results", state.getAsJsonArray("report_reasons").deepCopy());
        return new BackendStandIn.Reply(200, response);
    }

    // A report names a reason, and the reported object by type ("feed" or "feedcomment") and id.
    private BackendStandIn.Reply report(BackendStandIn.Request request, JsonObject user) {
        JsonObject body = BackendStandIn.jsonBody(request);
        if (body == null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("A JSON object body is required."));
        }
        String reason = BackendStandIn.string(body, "reason");
        String type = BackendStandIn.string(body, "object_type");
        String objectId = BackendStandIn.string(body, "object_id");
        if (reason == null || byId("report_reasons", reason) == null) {
            return fieldError("reason", "Choose a reason for the report.");
        }
        boolean known = "feed".equals(type) ? byId("feed", objectId) != null
                : "feedcomment".equals(type) && byId("comments", objectId) != null;
        if (!known) {
            return fieldError("object_id", "The reported post no longer exists.");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", nextId("reports"));
        report.add("user", user.get("pk"));
        report.add("reason", body.get("reason"));
        report.add("reason_type", BackendStandIn.orNull(body.get("reason_type")));
        report.addProperty("object_type", type);
        report.addProperty("object_id", objectId);
        report.addProperty("is_comment", BackendStandIn.bool(body, "is_comment"));
        report.addProperty("created", Instant.now().toString());
        state.getAsJsonArray("reports").add(report);
        return new BackendStandIn.Reply(201, report.deepCopy());
    }

    /* <------------------------- HELPERS -------------------------> */

    private JsonObject news(String id) {
        JsonObject item = byId("feed", id);
        return item != null && BackendStandIn.bool(item, "is_news") ? item : null;
    }

    private JsonObject announcementItem(String objectId) {
        for (JsonElement element : state.getAsJsonArray("feed")) {
            JsonElement object = element.getAsJsonObject().get("object");
            if (object != null && object.isJsonObject() && "announcement".equals(BackendStandIn.string(object.getAsJsonObject(), "type"))
                    && object.getAsJsonObject().get("id").getAsString().equals(objectId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(String list, String id) {
        for (JsonElement element : state.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // The user's record in a list (a like or bookmark) of the given target.
    private JsonObject find(String list, String field, String target, JsonObject user) {
        for (JsonElement element : state.getAsJsonArray(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get(field).getAsString().equals(target) && record.get("user").equals(user.get("pk"))) {
                return record;
            }
        }
        return null;
    }

    private JsonObject record(String list, String field, JsonElement target, JsonObject user) {
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId(list));
        record.add(field, target);
        record.add("user", user.get("pk"));
        record.addProperty("created", Instant.now().toString());
        state.getAsJsonArray(list).add(record);
        return record;
    }

    // Removes the user's own record by id; null when there is none.
    private JsonObject remove(String list, String id, JsonObject user) {
        JsonArray records = state.getAsJsonArray(list);
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (record.get("id").getAsString().equals(id) && record.get("user").equals(user.get("pk"))) {
                records.remove(i);
                return record;
            }
        }
        return null;
    }

    private BackendStandIn.Reply likers(String list, String field, String target) {
        JsonArray results = new JsonArray();
        for (JsonElement element : state.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(target)) {
                results.add(likeOut(element.getAsJsonObject()));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("count", results.size());
        response.add("next", null);
        response.add("previous", null);
        response.add("results", results);
        return new BackendStandIn.Reply(200, response);
    }

    private JsonObject likeOut(JsonObject like) {
        JsonObject out = new JsonObject();
        out.add("id", like.get("id"));
        out.add("creator", creator(like));
        return out;
    }

    private JsonObject creator(JsonObject record) {
        JsonObject user = backend.findUser("pk", record.get("user").getAsString());
        JsonObject creator = new JsonObject();
        creator.add("id", user.get("pk"));
        creator.addProperty("name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        creator.add("image", BackendStandIn.orNull(user.get("profile_pic_url")));
        return creator;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement element : state.getAsJsonArray(list)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static BackendStandIn.Reply fieldError(String field, String message) {
        JsonObject error = new JsonObject();
        error.add(field, BackendStandIn.single(message));
        return new BackendStandIn.Reply(400, error);
    }

    private static BackendStandIn.Reply notFound() {
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }
}
