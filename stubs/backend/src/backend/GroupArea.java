// Backend stand-in: the routes of groups, forums and notifications.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Groups (members, join requests, reviews), each group's forum (posts, their comments, the comments'
 * replies and votes) and the user's notifications, from the seed's groups, group_* and notifications
 * arrays. Forums are for members; comments and replies are edited or deleted by their authors only.
 */
class GroupArea implements BackendStandIn.Area {

    private static final Pattern GROUP = Pattern.compile("groups/api/groups/(\\d+)/(members/|reviews/|posts/)?");
    private static final Pattern CANCEL = Pattern.compile("groups/api/group_members/(\\d+)/cancel_request/");
    private static final Pattern POST = Pattern.compile("groups/api/post/(\\d+)/(comments/)?");
    private static final Pattern COMMENT = Pattern.compile("groups/api/comment/(\\d+)/(replies/|as_quote)?");
    private static final Pattern REPLY = Pattern.compile("groups/api/reply/(\\d+)/");
    private static final Pattern VOTE = Pattern.compile("groups/api/vote/comment/(\\d+)/");
    private static final String NOTIFICATIONS = "push_notifications/api/notifications/";

    private BackendStandIn backend;
    private JsonObject user;

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        this.backend = backend;
        this.user = user;
        String path = request.path;
        String method = request.method;
        Matcher m;
        if (path.startsWith(NOTIFICATIONS)) {
            return notifications(method, path.substring(NOTIFICATIONS.length()), request);
        }
        if (path.equals("groups/api/groups/") && method.equals("GET")) {
            return paged(request, all("groups"), this::groupOut);
        }
        if ((m = GROUP.matcher(path)).matches() && method.equals("GET")) {
            JsonObject group = find("groups", m.group(1));
            if (group == null) {
                return notFound();
            }
            if (m.group(2) == null) {
                return ok(groupOut(group));
            }
            switch (m.group(2)) {
                case "members/":
                    List<JsonObject> members = new ArrayList<>();
                    for (JsonElement pk : group.getAsJsonArray("members")) {
                        members.add(backend.findUser("pk", pk.getAsString()));
                    }
                    return paged(request, members, this::userOut);
                case "reviews/":
                    return paged(request, newestFirst(where("group_reviews", "group", group)), this::reviewOut);
                default:
                    if (!isMember(group)) {
                        return forbidden("You are not a member of this group.");
                    }
                    return paged(request, newestFirst(where("group_posts", "group", group)), this::postOut);
            }
        }
        if (path.equals("groups/api/group_members/member_request/") && method.equals("POST")) {
            return join(groupOf(BackendStandIn.jsonBody(request)));
        }
        if ((m = CANCEL.matcher(path)).matches() && method.equals("POST")) {
            JsonObject group = find("groups", m.group(1));
            if (group == null || !group.getAsJsonArray("requests").remove(user.get("pk"))) {
                return new BackendStandIn.Reply(400, BackendStandIn.detail("There is no request to join this group."));
            }
            return ok(new JsonPrimitive("Request cancelled."));
        }
        if (path.equals("groups/api/group_members/leave_group/") && method.equals("POST")) {
            return leave(BackendStandIn.jsonBody(request));
        }
        if (path.equals("groups/api/group_reviews/") && method.equals("POST")) {
            return review(BackendStandIn.formFields(request));
        }
        if ((m = POST.matcher(path)).matches()) {
            return post(method, find("group_posts", m.group(1)), m.group(2) != null, request);
        }
        if ((m = COMMENT.matcher(path)).matches()) {
            return comment(method, find("group_comments", m.group(1)), m.group(2), request);
        }
        if ((m = REPLY.matcher(path)).matches()) {
            return edit(method, "group_replies", find("group_replies", m.group(1)), request);
        }
        if ((m = VOTE.matcher(path)).matches() && method.equals("POST")) {
            return vote(find("group_comments", m.group(1)), BackendStandIn.formFields(request).get("vote"));
        }
        return null;
    }

    /* <------------------------- GROUPS -------------------------> */

    private BackendStandIn.Reply join(JsonObject group) {
        if (group == null) {
            return new BackendStandIn.Reply(400, field("group", "Invalid group."));
        }
        JsonPrimitive pk = user.get("pk").getAsJsonPrimitive();
        if (isMember(group) || group.getAsJsonArray("requests").contains(pk)) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You have already joined or asked to join this group."));
        }
        boolean approval = BackendStandIn.bool(group, "by_approval");
        group.getAsJsonArray(approval ? "requests" : "members").add(pk);
        JsonObject out = new JsonObject();
        out.add("group", group.get("id"));
        out.add("user", pk);
        out.addProperty("status", status(group));
        return new BackendStandIn.Reply(201, out);
    }

    private BackendStandIn.Reply leave(JsonObject body) {
        JsonObject group = groupOf(body);
        if (group == null || !group.getAsJsonArray("members").remove(user.get("pk"))) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You are not a member of this group."));
        }
        JsonObject entry = new JsonObject();
        entry.add("group", group.get("id"));
        entry.add("user", user.get("pk"));
        entry.add("reason", BackendStandIn.orNull(body.get("reason")));
        entry.addProperty("created", now());
        backend.data().getAsJsonArray("group_leave_reasons").add(entry);
        return ok(new JsonPrimitive("You left " + group.get("name").getAsString() + "."));
    }

    private BackendStandIn.Reply review(Map<String, String> fields) {
        JsonObject group = find("groups", fields.get("group"));
        if (group == null) {
            return new BackendStandIn.Reply(400, field("group", "Invalid group."));
        }
        if (!isMember(group)) {
            return forbidden("Only members can review this group.");
        }
        String text = fields.get("review");
        int star;
        try {
            star = Integer.parseInt(fields.get("star"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (text == null || text.trim().isEmpty()) {
            return new BackendStandIn.Reply(400, field("review", "This field may not be blank."));
        }
        if (star < 1 || star > 5) {
            return new BackendStandIn.Reply(400, field("star", "Give 1 to 5 stars."));
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", nextId("group_reviews"));
        review.add("group", group.get("id"));
        review.add("user", user.get("pk"));
        review.addProperty("review", text.trim());
        review.addProperty("star", star);
        review.addProperty("created", now());
        backend.data().getAsJsonArray("group_reviews").add(review);
        return new BackendStandIn.Reply(201, reviewOut(review));
    }

    /* <------------------------- FORUM -------------------------> */

    private BackendStandIn.Reply post(String method, JsonObject post, boolean comments, BackendStandIn.Request request) {
        if (post == null) {
            return notFound();
        }
        if (!isMember(find("groups", post.get("group").getAsString()))) {
            return forbidden("You are not a member of this group.");
        }
        if (!comments && method.equals("GET")) {
            post.addProperty("views", post.get("views").getAsInt() + 1);
            JsonObject out = postOut(post);
            out.add("description", post.get("description"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject comment : where("group_comments", "post", post)) {
                replies.addAll(where("group_replies", "parent", comment));
            }
            out.add("latest_replies", latest(replies));
            return ok(out);
        }
        if (comments && method.equals("GET")) {
            List<JsonObject> list = where("group_comments", "post", post);
            list.sort(Comparator.comparing(c -> c.get("created").getAsString()));
            return paged(request, list, this::commentOut);
        }
        if (comments && method.equals("POST")) {
            JsonObject comment = written(BackendStandIn.formFields(request).get("comment"), "group_comments");
            if (comment == null) {
                return blank();
            }
            comment.add("post", post.get("id"));
            comment.add("votes", new JsonObject());
            backend.data().getAsJsonArray("group_comments").add(comment);
            return new BackendStandIn.Reply(201, commentOut(comment));
        }
        return null;
    }

    private BackendStandIn.Reply comment(String method, JsonObject comment, String sub, BackendStandIn.Request request) {
        if (comment == null) {
            return notFound();
        }
        if (sub == null) {
            return edit(method, "group_comments", comment, request);
        }
        if (sub.equals("as_quote") && method.equals("GET")) {
            JsonObject out = new JsonObject();
            out.addProperty("quote", "<blockquote>" + name(comment) + ": " + comment.get("comment").getAsString()
                    + "</blockquote>");
            return ok(out);
        }
        if (method.equals("GET")) {
            JsonArray results = new JsonArray();
            for (JsonObject reply : where("group_replies", "parent", comment)) {
                results.add(replyOut(reply));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", results.size());
            out.add("results", results);
            return ok(out);
        }
        if (method.equals("POST")) {
            JsonObject reply = written(BackendStandIn.formFields(request).get("comment"), "group_replies");
            if (reply == null) {
                return blank();
            }
            reply.add("parent", comment.get("id"));
            backend.data().getAsJsonArray("group_replies").add(reply);
            return new BackendStandIn.Reply(201, replyOut(reply));
        }
        return null;
    }

    // PATCH/PUT with {"comment": text} or DELETE, on a comment or a reply of the caller's.
    private BackendStandIn.Reply edit(String method, String array, JsonObject item, BackendStandIn.Request request) {
        if (item == null) {
            return notFound();
        }
        boolean delete = method.equals("DELETE");
        if (!delete && !method.equals("PATCH") && !method.equals("PUT")) {
            return null;
        }
        if (!item.get("user").equals(user.get("pk"))) {
            return forbidden("You can only change what you wrote.");
        }
        if (delete) {
            backend.data().getAsJsonArray(array).remove(item);
            List<JsonObject> replies = array.equals("group_comments") ? where("group_replies", "parent", item)
                    : new ArrayList<>();
            for (JsonObject reply : replies) {
                backend.data().getAsJsonArray("group_replies").remove(reply);
            }
            return new BackendStandIn.Reply(204, null);
        }
        String text = BackendStandIn.string(BackendStandIn.jsonBody(request), "comment");
        if (text == null || text.trim().isEmpty()) {
            return blank();
        }
        item.addProperty("comment", text.trim());
        return ok(array.equals("group_comments") ? commentOut(item) : replyOut(item));
    }

    private BackendStandIn.Reply vote(JsonObject comment, String value) {
        if (comment == null) {
            return notFound();
        }
        if (!"1".equals(value) && !"-1".equals(value)) {
            return new BackendStandIn.Reply(400, field("vote", "Vote 1 or -1."));
        }
        JsonObject votes = comment.getAsJsonObject("votes");
        String pk = user.get("pk").getAsString();
        // The same vote again takes it back.
        if (votes.has(pk) && votes.get(pk).getAsString().equals(value)) {
            votes.remove(pk);
        } else {
            votes.addProperty(pk, Integer.parseInt(value));
        }
        JsonObject out = new JsonObject();
        out.add("id", comment.get("id"));
        out.add("vote", BackendStandIn.orNull(votes.get(pk)));
        out.addProperty("vote_ttl", voteTotal(comment));
        return ok(out);
    }

    /* <------------------------- NOTIFICATIONS -------------------------> */

    private BackendStandIn.Reply notifications(String method, String rest, BackendStandIn.Request request) {
        List<JsonObject> mine = where("notifications", "user", user.get("pk"));
        if (rest.isEmpty() && method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonObject n : newestFirst(mine)) {
                JsonObject out = new JsonObject();
                for (String key : new String[] {"pk", "title", "message", "image", "created", "is_read", "object_type"}) {
                    out.add(key, BackendStandIn.orNull(n.get(key)));
                }
                list.add(out);
            }
            JsonObject response = new JsonObject();
            response.add("notifications", list);
            return ok(response);
        }
        if (rest.equals("categories/") && method.equals("GET")) {
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject n : mine) {
                int[] c = counts.computeIfAbsent(BackendStandIn.string(n, "object_type_code"), k -> new int[2]);
                c[0]++;
                c[1] += BackendStandIn.bool(n, "is_read") ? 0 : 1;
            }
            JsonArray out = new JsonArray();
            counts.forEach((code, c) -> {
                JsonObject category = new JsonObject();
                category.addProperty("object_type_code", code);
                category.addProperty("total", c[0]);
                category.addProperty("unread", c[1]);
                out.add(category);
            });
            return ok(out);
        }
        boolean read = rest.equals("mark_all_reads/");
        if ((read || rest.equals("bulk_delete/")) && method.equals("POST")) {
            JsonObject body = BackendStandIn.jsonBody(request);
            JsonElement ids = body == null ? null : body.get("ids");
            if (ids == null || !ids.isJsonArray()) {
                return new BackendStandIn.Reply(400, field("ids", "A list of notification ids is required."));
            }
            for (JsonObject n : mine) {
                if (ids.getAsJsonArray().contains(n.get("pk"))) {
                    if (read) {
                        n.addProperty("is_read", true);
                    } else {
                        backend.data().getAsJsonArray("notifications").remove(n);
                    }
                }
            }
            return new BackendStandIn.Reply(204, null);
        }
        return null;
    }

    /* <------------------------- OUTPUT -------------------------> */

    private JsonObject groupOut(JsonObject group) {
        JsonObject out = new JsonObject();
        out.add("id", group.get("id"));
        out.add("name", group.get("name"));
        out.add("description", group.get("description"));
        out.addProperty("member_count", group.getAsJsonArray("members").size());
        out.addProperty("status", status(group));
        return out;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject out = new JsonObject();
        out.add("pk", u.get("pk"));
        out.add("first_name", BackendStandIn.orNull(u.get("first_name")));
        out.add("last_name", BackendStandIn.orNull(u.get("last_name")));
        out.add("profile_pic_url", BackendStandIn.orNull(u.get("profile_pic_url")));
        return out;
    }

    private JsonObject reviewOut(JsonObject review) {
        JsonObject out = review.deepCopy();
        out.add("user", userOut(backend.findUser("pk", review.get("user").getAsString())));
        return out;
    }

    private JsonObject postOut(JsonObject post) {
        List<JsonObject> comments = where("group_comments", "post", post);
        int votes = 0;
        int replies = 0;
        for (JsonObject comment : comments) {
            votes += voteTotal(comment);
            replies += where("group_replies", "parent", comment).size();
        }
        JsonObject group = find("groups", post.get("group").getAsString());
        JsonObject groupOut = new JsonObject();
        groupOut.add("id", group.get("id"));
        groupOut.add("name", group.get("name"));
        String text = post.get("description").getAsString().replaceAll("<[^>]*>", "");
        JsonObject out = new JsonObject();
        out.add("id", post.get("id"));
        out.add("title", post.get("title"));
        out.addProperty("short_description", text.length() > 60 ? text.substring(0, 60) + "…" : text);
        out.add("user", userOut(backend.findUser("pk", post.get("user").getAsString())));
        out.add("group", groupOut);
        out.add("created", post.get("created"));
        out.add("updated", post.get("created"));
        out.addProperty("vote_ttl", votes);
        out.add("view_ttl", post.get("views"));
        out.addProperty("comment_ttl", comments.size());
        out.addProperty("reply_ttl", replies);
        return out;
    }

    private JsonObject commentOut(JsonObject comment) {
        List<JsonObject> replies = where("group_replies", "parent", comment);
        JsonObject out = new JsonObject();
        out.add("id", comment.get("id"));
        out.add("post", comment.get("post"));
        out.add("comment", comment.get("comment"));
        out.add("user", userOut(backend.findUser("pk", comment.get("user").getAsString())));
        out.add("created", comment.get("created"));
        out.add("latest_replies", latest(replies));
        out.addProperty("vote_ttl", voteTotal(comment));
        out.addProperty("reply_ttl", replies.size());
        return out;
    }

    private JsonObject replyOut(JsonObject reply) {
        JsonObject out = new JsonObject();
        out.add("id", reply.get("id"));
        out.add("comment", reply.get("comment"));
        out.add("user", userOut(backend.findUser("pk", reply.get("user").getAsString())));
        out.add("created", reply.get("created"));
        return out;
    }

    // The three newest replies, each as {id, created}.
    private JsonArray latest(List<JsonObject> replies) {
        JsonArray out = new JsonArray();
        for (JsonObject reply : newestFirst(replies)) {
            if (out.size() == 3) {
                break;
            }
            JsonObject r = new JsonObject();
            r.add("id", reply.get("id"));
            r.add("created", reply.get("created"));
            out.add(r);
        }
        return out;
    }

    /* <------------------------- HELPERS -------------------------> */

    private String status(JsonObject group) {
        if (isMember(group)) {
            return "member";
        }
        return group.getAsJsonArray("requests").contains(user.get("pk")) ? "requested" : "none";
    }

    private boolean isMember(JsonObject group) {
        return group != null && group.getAsJsonArray("members").contains(user.get("pk"));
    }

    private JsonObject groupOf(JsonObject body) {
        JsonElement id = body == null ? null : body.get("group");
        return id == null || id.isJsonNull() ? null : find("groups", id.getAsString());
    }

    // A new comment or reply by the caller; null for a blank text.
    private JsonObject written(String text, String array) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId(array));
        item.add("user", user.get("pk"));
        item.addProperty("comment", text.trim());
        item.addProperty("created", now());
        return item;
    }

    private int voteTotal(JsonObject comment) {
        int total = 0;
        for (Map.Entry<String, JsonElement> vote : comment.getAsJsonObject("votes").entrySet()) {
            total += vote.getValue().getAsInt();
        }
        return total;
    }

    private String name(JsonObject item) {
        JsonObject author = backend.findUser("pk", item.get("user").getAsString());
        return author.get("first_name").getAsString() + " " + author.get("last_name").getAsString();
    }

    private List<JsonObject> all(String array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray(array)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private List<JsonObject> where(String array, String field, JsonElement value) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement key = value.isJsonObject() ? value.getAsJsonObject().get("id") : value;
        for (JsonObject item : all(array)) {
            if (key.equals(item.get(field))) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject find(String array, String id) {
        for (JsonObject item : all(array)) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private int nextId(String array) {
        int max = 0;
        for (JsonObject item : all(array)) {
            max = Math.max(max, item.get("id").getAsInt());
        }
        return max + 1;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject item) -> item.get("created").getAsString()).reversed());
        return items;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private BackendStandIn.Reply paged(BackendStandIn.Request request, List<JsonObject> items,
                                       java.util.function.Function<JsonObject, JsonElement> out) {
        JsonObject page = backend.page(request, items, out);
        return page == null ? notFound() : ok(page);
    }

    private static BackendStandIn.Reply ok(JsonElement body) {
        return new BackendStandIn.Reply(200, body);
    }

    private static BackendStandIn.Reply notFound() {
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }

    private static BackendStandIn.Reply forbidden(String message) {
        return new BackendStandIn.Reply(403, BackendStandIn.detail(message));
    }

    private static BackendStandIn.Reply blank() {
        return new BackendStandIn.Reply(400, field("comment", "This field may not be blank."));
    }

    private static JsonObject field(String name, String message) {
        JsonObject error = new JsonObject();
        error.add(name, BackendStandIn.single(message));
        return error;
    }
}
