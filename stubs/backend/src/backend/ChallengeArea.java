// Backend stand-in: the routes of challenges, invites, user activities and posted articles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChallengeArea implements BackendStandIn.Area {

    private static final Pattern DETAIL = Pattern.compile("challenges/api/challenges/(\\d+)/");

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        Matcher m = DETAIL.matcher(request.path);
        boolean get = request.method.equals("GET");
        boolean post = request.method.equals("POST");
        if (get && m.matches()) {
            JsonObject challenge = challenge(backend, Integer.parseInt(m.group(1)));
            if (challenge == null) {
                return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
            }
            JsonObject response = new JsonObject();
            response.add("result", detail(backend, challenge, user));
            return new BackendStandIn.Reply(200, response);
        } else if (get && request.path.equals("challenges/api/user_challenges/")) {
            JsonArray result = new JsonArray();
            for (JsonElement element : backend.data().getAsJsonArray("challenges")) {
                JsonObject challenge = element.getAsJsonObject();
                if (!challenge.has("in_chain")) {
                    result.add(listItem(backend, challenge, user, false));
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("code", 200);
            response.addProperty("message", "");
            response.add("result", result);
            return new BackendStandIn.Reply(200, response);
        } else if (get && request.path.equals("challenges/api/userlist/")) {
            return userList(backend, request, user);
        } else if (post && request.path.equals("challenges/api/challenge_notification/")) {
            return invite(backend, request, user);
        } else if (post && request.path.equals("challenges/api/user_activity/")) {
            return userActivity(backend, request, user);
        } else if (post && request.path.equals("feeds/api/list/")) {
            return postArticle(backend, request, user);
        }
        return null;
    }

    /* <------------------------- READS -------------------------> */

    private static JsonObject challenge(BackendStandIn backend, int id) {
        for (JsonElement element : backend.data().getAsJsonArray("challenges")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // The user's entry in a challenge, or null (pending, nothing done).
    private static JsonObject participation(BackendStandIn backend, JsonObject challenge, JsonObject user) {
        for (JsonElement element : backend.data().getAsJsonArray("challenge_participants")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("challenge").equals(challenge.get("id")) && entry.get("user").equals(user.get("pk"))) {
                return entry;
            }
        }
        return null;
    }

    private static int count(JsonObject entry) {
        return entry == null ? 0 : entry.get("count").getAsInt();
    }

    // The highest target: reaching it completes the challenge.
    private static int totalTarget(JsonObject challenge) {
        int total = 0;
        for (JsonElement target : challenge.getAsJsonArray("target")) {
            total = Math.max(total, Integer.parseInt(target.getAsJsonObject().get("target").getAsString()));
        }
        return total;
    }

    private static String status(JsonObject challenge, JsonObject entry) {
        String status = entry == null ? "pending" : entry.get("status").getAsString();
        if (!status.equals("completed") && ended(challenge)) {
            return "expired";
        }
        return status;
    }

    private static boolean ended(JsonObject challenge) {
        try {
            return LocalDateTime.parse(challenge.get("end_date_time").getAsString()).isBefore(LocalDateTime.now(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String eligibility(JsonObject challenge, JsonObject user) {
        JsonElement departments = challenge.get("eligible_departments");
        if (departments == null || departments.isJsonNull()
                || departments.getAsJsonArray().contains(BackendStandIn.orNull(user.get("department_name")))) {
            return null;
        }
        return "This challenge is only for the " + String.join(", ", strings(departments.getAsJsonArray()))
                + " department. You are not eligible to take it.";
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    // The team's members: the team of the user's entry.
    private static List<JsonObject> team(BackendStandIn backend, JsonObject entry) {
        List<JsonObject> members = new ArrayList<>();
        if (entry != null && entry.has("team")) {
            for (JsonElement pk : entry.getAsJsonArray("team")) {
                JsonObject member = backend.findUser("pk", pk.getAsString());
                if (member != null) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    // Progress in percent: the team's combined count for a team challenge, else the user's count.
    private static double progress(BackendStandIn backend, JsonObject challenge, JsonObject user) {
        JsonObject entry = participation(backend, challenge, user);
        double done = count(entry);
        if (challenge.get("challenge_type").getAsInt() == 1 && entry != null && entry.has("team")) {
            done = 0;
            for (JsonObject member : team(backend, entry)) {
                done += count(participation(backend, challenge, member));
            }
        }
        int total = totalTarget(challenge);
        return total == 0 ? 0 : Math.min(100.0, done * 100.0 / total);
    }

    private static JsonObject listItem(BackendStandIn backend, JsonObject challenge, JsonObject user, boolean onHold) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "challenge_title", "challenge_type", "image", "start_date_time",
                "end_date_time", "validation", "tags", "target"}) {
            item.add(key, BackendStandIn.orNull(challenge.get(key)));
        }
        item.addProperty("challenge_progress", progress(backend, challenge, user));
        item.addProperty("user_challenge_status", status(challenge, participation(backend, challenge, user)).toUpperCase());
        // Sent only when a chain step waits for the one before it; absent means not on hold.
        if (onHold) {
            item.addProperty("on_hold", true);
        }
        return item;
    }

    private static JsonObject detail(BackendStandIn backend, JsonObject challenge, JsonObject user) {
        JsonObject entry = participation(backend, challenge, user);
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "image", "challenge_title", "description", "start_date_time",
                "end_date_time", "validation", "validation_data", "target"}) {
            out.add(key, BackendStandIn.orNull(challenge.get(key)));
        }
        JsonObject typeData = challenge.has("challenge_type_data") ? challenge.getAsJsonObject("challenge_type_data")
                : new JsonObject();
        if (!typeData.has("team_size")) {
            typeData = typeData.deepCopy();
            JsonObject one = new JsonObject();
            one.addProperty("from", "1");
            one.addProperty("to", "1");
            typeData.add("team_size", one);
        }
        out.add("challenge_type_data", typeData);
        int participants = 0;
        for (JsonElement element : backend.data().getAsJsonArray("challenge_participants")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("challenge").equals(challenge.get("id")) && !other.get("status").getAsString().equals("pending")) {
                participants++;
            }
        }
        out.addProperty("participants", participants);
        String notEligible = eligibility(challenge, user);
        JsonObject eligible = new JsonObject();
        eligible.addProperty("status", notEligible == null);
        eligible.addProperty("message", notEligible == null ? "" : notEligible);
        out.add("user_eligible", eligible);
        JsonObject activity = new JsonObject();
        activity.addProperty("total_target", totalTarget(challenge));
        activity.addProperty("count", count(entry));
        out.add("user_activity", activity);
        out.addProperty("challenge_progress", progress(backend, challenge, user));

        JsonObject extra = new JsonObject();
        JsonArray chain = new JsonArray();
        if (challenge.has("chain")) {
            boolean held = false;
            for (JsonElement id : challenge.getAsJsonArray("chain")) {
                JsonObject step = challenge(backend, id.getAsInt());
                chain.add(listItem(backend, step, user, held));
                held = held || !status(step, participation(backend, step, user)).equals("completed");
            }
        }
        extra.add("chain_challenges", chain);
        JsonArray team = new JsonArray();
        JsonArray individual = new JsonArray();
        double combined = 0;
        int total = totalTarget(challenge);
        for (JsonObject member : team(backend, entry)) {
            JsonObject out1 = new JsonObject();
            out1.add("id", member.get("pk"));
            out1.add("first_name", BackendStandIn.orNull(member.get("first_name")));
            out1.add("last_name", BackendStandIn.orNull(member.get("last_name")));
            out1.add("profile_pic_url", BackendStandIn.orNull(member.get("profile_pic_url")));
            team.add(out1);
            int done = count(participation(backend, challenge, member));
            combined += done;
            JsonObject one = new JsonObject();
            one.add("userid", member.get("pk"));
            one.addProperty("count", done);
            one.addProperty("progress", total == 0 ? 0 : done * 100.0 / total);
            individual.add(one);
        }
        extra.add("team", team);
        JsonObject teamProgress = new JsonObject();
        teamProgress.addProperty("team_count", combined);
        teamProgress.addProperty("combined", total == 0 ? 0 : Math.min(100.0, combined * 100.0 / total));
        teamProgress.add("individual", individual);
        extra.add("team_progress", teamProgress);
        JsonArray invites = new JsonArray();
        if (entry != null && entry.has("invites")) {
            for (JsonElement element : entry.getAsJsonArray("invites")) {
                JsonObject invited = backend.findUser("pk", element.getAsJsonObject().get("user").getAsString());
                JsonObject invite = new JsonObject();
                invite.add("id", invited.get("pk"));
                invite.add("first_name", BackendStandIn.orNull(invited.get("first_name")));
                invite.add("last_name", BackendStandIn.orNull(invited.get("last_name")));
                invite.add("profile_pic", BackendStandIn.orNull(invited.get("profile_pic_url")));
                invite.add("invite_date", element.getAsJsonObject().get("invite_date"));
                invites.add(invite);
            }
        }
        extra.add("invites", invites);
        extra.addProperty("start_challenge", entry != null && BackendStandIn.bool(entry, "started"));
        out.add("extra", extra);
        return out;
    }

    // Colleagues who can be invited: everyone but the caller; selected = 1 for team members and invitees.
    private static BackendStandIn.Reply userList(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        JsonObject challenge = null;
        try {
            challenge = challenge(backend, Integer.parseInt(request.query.getOrDefault("challenge_id", "")));
        } catch (NumberFormatException e) {
            // answered below
        }
        if (challenge == null) {
            return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
        }
        JsonObject entry = participation(backend, challenge, user);
        List<String> chosen = new ArrayList<>();
        for (JsonObject member : team(backend, entry)) {
            chosen.add(member.get("pk").getAsString());
        }
        if (entry != null && entry.has("invites")) {
            entry.getAsJsonArray("invites").forEach(e -> chosen.add(e.getAsJsonObject().get("user").getAsString()));
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : backend.data().getAsJsonArray("users")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("pk").equals(user.get("pk"))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("id", other.get("pk"));
            out.add("first_name", BackendStandIn.orNull(other.get("first_name")));
            out.add("last_name", BackendStandIn.orNull(other.get("last_name")));
            out.add("profile_pic", BackendStandIn.orNull(other.get("profile_pic_url")));
            out.addProperty("selected", chosen.contains(other.get("pk").getAsString()) ? 1 : 0);
            result.add(out);
        }
        JsonObject response = new JsonObject();
        response.add("result", result);
        response.addProperty("status", 200);
        response.addProperty("message", "");
        return new BackendStandIn.Reply(200, response);
    }

    /* <------------------------- WRITES -------------------------> */

    // A start (JSON user_activity.start_challenge), a scanned code (JSON user_activity.passcode) or a
    // written article (multipart); the answer's "code" is 201 when it counted, else 400 with the reason.
    private static BackendStandIn.Reply userActivity(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, String> form = BackendStandIn.formFields(request);
        String id = body != null ? BackendStandIn.string(body, "challenge") : form.get("challenge");
        JsonObject challenge = null;
        try {
            challenge = id == null ? null : challenge(backend, Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            // answered below
        }
        if (challenge == null) {
            return new BackendStandIn.Reply(404, BackendStandIn.detail("Challenge not found."));
        }
        String notEligible = eligibility(challenge, user);
        if (notEligible != null) {
            return answer(400, notEligible, null);
        }
        JsonObject entry = newParticipation(backend, challenge, user);
        String status = status(challenge, entry);
        if (status.equals("completed") || status.equals("expired")) {
            return answer(400, "This challenge is " + status + ".", null);
        }
        JsonObject activity = body == null ? null : body.getAsJsonObject("user_activity");
        int validation = challenge.get("validation").isJsonNull() ? 0 : challenge.get("validation").getAsInt();
        if (activity != null && BackendStandIn.bool(activity, "start_challenge")) {
            if (BackendStandIn.bool(entry, "started")) {
                return answer(400, "You have already started this challenge.", null);
            }
            entry.addProperty("started", true);
            entry.addProperty("status", "accepted");
            if (!entry.has("team") && challenge.get("challenge_type").getAsInt() == 1) {
                JsonArray team = new JsonArray();
                team.add(user.get("pk"));
                entry.add("team", team);
            }
            return answer(201, "Challenge started.", null);
        } else if (activity != null && BackendStandIn.string(activity, "passcode") != null) {
            String code = BackendStandIn.string(activity, "passcode").trim();
            if (validation != 3 || !challenge.getAsJsonArray("qr_codes").contains(new com.google.gson.JsonPrimitive(code))) {
                return answer(400, "This QR code is not part of the challenge.", null);
            }
            if (!entry.has("scanned")) {
                entry.add("scanned", new JsonArray());
            }
            if (entry.getAsJsonArray("scanned").contains(new com.google.gson.JsonPrimitive(code))) {
                return answer(400, "You have already scanned this QR code.", null);
            }
            entry.getAsJsonArray("scanned").add(code);
        } else if (body == null && validation == 10 && form.containsKey("user_activity")) {
            // one written article
        } else {
            return answer(400, "This activity doesn't count for the challenge.", null);
        }
        entry.addProperty("count", count(entry) + 1);
        entry.addProperty("started", true);
        entry.addProperty("status", "accepted");
        if (count(entry) < totalTarget(challenge)) {
            return answer(201, "Counted: " + count(entry) + " of " + totalTarget(challenge) + ".", null);
        }
        JsonObject reached = complete(backend, challenge, entry, user);
        if (challenge.has("in_chain")) {
            completeChain(backend, challenge(backend, challenge.get("in_chain").getAsInt()), user);
        }
        return answer(201, "Challenge completed! +" + reached.get("reward").getAsString() + " "
                + reached.get("reward_type").getAsString(), reached);
    }

    // The user's entry in a challenge, made pending when there is none.
    private static JsonObject newParticipation(BackendStandIn backend, JsonObject challenge, JsonObject user) {
        JsonObject entry = participation(backend, challenge, user);
        if (entry == null) {
            entry = new JsonObject();
            entry.add("challenge", challenge.get("id"));
            entry.add("user", user.get("pk"));
            entry.addProperty("status", "pending");
            entry.addProperty("count", 0);
            entry.addProperty("started", false);
            backend.data().getAsJsonArray("challenge_participants").add(entry);
        }
        return entry;
    }

    // Completed: the reward of the highest target is earned, under the challenge point category.
    private static JsonObject complete(BackendStandIn backend, JsonObject challenge, JsonObject entry, JsonObject user) {
        entry.addProperty("status", "completed");
        JsonObject reached = null;
        for (JsonElement target : challenge.getAsJsonArray("target")) {
            if (reached == null || Integer.parseInt(target.getAsJsonObject().get("target").getAsString())
                    >= Integer.parseInt(reached.get("target").getAsString())) {
                reached = target.getAsJsonObject();
            }
        }
        backend.earn(user, Double.parseDouble(reached.get("reward").getAsString()),
                "Challenge: " + challenge.get("challenge_title").getAsString()).addProperty("category", "challenge");
        return reached;
    }

    // A chain counts its completed steps; with all of them completed the chain is, once.
    private static void completeChain(BackendStandIn backend, JsonObject chain, JsonObject user) {
        int done = 0;
        for (JsonElement id : chain.getAsJsonArray("chain")) {
            JsonObject step = challenge(backend, id.getAsInt());
            done += status(step, participation(backend, step, user)).equals("completed") ? 1 : 0;
        }
        if (done < chain.getAsJsonArray("chain").size() || status(chain, participation(backend, chain, user)).equals("completed")) {
            return;
        }
        JsonObject entry = newParticipation(backend, chain, user);
        entry.addProperty("count", done);
        entry.addProperty("started", true);
        complete(backend, chain, entry, user);
    }

    private static BackendStandIn.Reply answer(int code, String message, JsonObject earned) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        response.addProperty("challenge_status", earned == null ? 0 : 1);
        response.add("earnedPoints", earned == null ? JsonNull.INSTANCE : earned);
        return new BackendStandIn.Reply(code == 201 ? 201 : 200, response);
    }

    // Invitations to the caller's team (JSON challenge, users): each user must be a colleague who is neither the
    // caller nor in the team, and the team with its invites may not pass team_size.to. Each is kept with today's date.
    private static BackendStandIn.Reply invite(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        JsonObject body = BackendStandIn.jsonBody(request);
        JsonObject challenge = null;
        try {
            challenge = body == null ? null : challenge(backend, Integer.parseInt(BackendStandIn.string(body, "challenge")));
        } catch (NumberFormatException e) {
            // answered below
        }
        if (challenge == null) {
            return new BackendStandIn.Reply(404, BackendStandIn.detail("Challenge not found."));
        }
        JsonObject entry = participation(backend, challenge, user);
        JsonArray users = body.has("users") && body.get("users").isJsonArray() ? body.getAsJsonArray("users") : new JsonArray();
        if (challenge.get("challenge_type").getAsInt() != 1 || entry == null) {
            return answer(400, "Take this team challenge before inviting colleagues.", null);
        } else if (users.size() == 0) {
            return answer(400, "Choose at least one colleague to invite.", null);
        }
        JsonArray invites = entry.has("invites") ? entry.getAsJsonArray("invites") : new JsonArray();
        java.util.Set<String> taken = new java.util.HashSet<>();
        taken.add(user.get("pk").getAsString());
        team(backend, entry).forEach(member -> taken.add(member.get("pk").getAsString()));
        invites.forEach(e -> taken.add(e.getAsJsonObject().get("user").getAsString()));
        for (JsonElement id : users) {
            JsonObject invited = id.isJsonNull() ? null : backend.findUser("pk", id.getAsString());
            if (invited == null || invited.get("pk").equals(user.get("pk"))) {
                return answer(400, "You can only invite your colleagues.", null);
            } else if (taken.contains(invited.get("pk").getAsString())) {
                return answer(400, BackendStandIn.string(invited, "first_name") + " is already in the team or invited.", null);
            }
            taken.add(invited.get("pk").getAsString());
        }
        int most = Integer.parseInt(challenge.getAsJsonObject("challenge_type_data").getAsJsonObject("team_size").get("to").getAsString());
        if (taken.size() > most) {
            return answer(400, "A team has at most " + most + " members, invitations included.", null);
        }
        String today = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        for (JsonElement id : users) {
            JsonObject invite = new JsonObject();
            invite.add("user", backend.findUser("pk", id.getAsString()).get("pk"));
            invite.addProperty("invite_date", today);
            invites.add(invite);
        }
        entry.add("invites", invites);
        return answer(201, users.size() == 1 ? "1 invitation sent." : users.size() + " invitations sent.", null);
    }

    // A new news article from the composer's multipart form; it joins the feed.
    private static BackendStandIn.Reply postArticle(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        Map<String, String> form = BackendStandIn.formFields(request);
        String title = form.getOrDefault("title", "").trim();
        String description = form.getOrDefault("description", "").trim();
        if (title.isEmpty() || description.isEmpty()) {
            JsonObject error = new JsonObject();
            error.add(title.isEmpty() ? "title" : "description", BackendStandIn.single("This field may not be blank."));
            return new BackendStandIn.Reply(400, error);
        }
        JsonArray feed = backend.data().getAsJsonArray("feed");
        int id = 4100;
        for (JsonElement element : feed) {
            id = Math.max(id, Integer.parseInt(element.getAsJsonObject().get("id").getAsString()) + 1);
        }
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        JsonObject creator = new JsonObject();
        creator.add("id", user.get("pk"));
        creator.addProperty("name", BackendStandIn.string(user, "first_name") + " " + BackendStandIn.string(user, "last_name"));
        creator.add("image", BackendStandIn.orNull(user.get("profile_pic_url")));
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(id));
        item.addProperty("title", title);
        item.addProperty("featured", false);
        item.addProperty("description", description);
        item.add("category", JsonNull.INSTANCE);
        item.addProperty("created", now);
        item.addProperty("updated", now);
        item.add("creator", creator);
        for (String key : new String[] {"images", "vid_thumb", "video", "object", "start", "end"}) {
            item.add(key, JsonNull.INSTANCE);
        }
        item.addProperty("total_like", 0);
        item.addProperty("total_comment", 0);
        item.addProperty("total_views", 0);
        item.addProperty("is_news", true);
        item.addProperty("is_quiz_notif", false);
        item.addProperty("like", "");
        item.addProperty("allow_comment", true);
        item.addProperty("allow_share", true);
        feed.add(item);
        return new BackendStandIn.Reply(201, BackendStandIn.feedItemOut(item));
    }
}
