// Backend stand-in: the routes of surveys and polls (seed: stubs/backend/seed-surveys.json). A survey or poll
// is open to the user until the user has answered it; answering earns its points, and the answers make its
// statistics (the share of respondents that chose each option).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SurveyArea implements BackendStandIn.Area {

    private static final Pattern SURVEY = Pattern.compile("survey/api/survey/(\\d+)/(answer/|statistic_answer/)?");
    private static final Pattern UNLIKE = Pattern.compile("feeds/api/survey_like/(\\d+)/");
    private static final String SEPARATOR = ", ";

    private BackendStandIn backend;
    private JsonObject user;

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        this.backend = backend;
        this.user = user;
        String path = request.path;
        Matcher m;
        if (path.equals("survey/api/survey/active_survey/")) {
            return only("GET", request) ? activeList(request) : notAllowed(request);
        } else if (path.equals("survey/api/survey_like/")) {
            return only("POST", request) ? like(BackendStandIn.formFields(request)) : notAllowed(request);
        } else if (path.equals("survey/api/survey_comment/")) {
            return only("POST", request) ? comment(BackendStandIn.jsonBody(request)) : notAllowed(request);
        } else if ((m = UNLIKE.matcher(path)).matches()) {
            return only("DELETE", request) ? unlike(Integer.parseInt(m.group(1))) : notAllowed(request);
        } else if ((m = SURVEY.matcher(path)).matches()) {
            // Other ids (quizzes share these paths) are left to their area.
            JsonObject survey = find("surveys", "id", Integer.parseInt(m.group(1)));
            if (survey == null) {
                return null;
            }
            String action = m.group(2) == null ? "" : m.group(2);
            switch (action) {
                case "answer/":
                    return only("POST", request) ? answer(survey, BackendStandIn.jsonBody(request)) : notAllowed(request);
                case "statistic_answer/":
                    return only("GET", request) ? statistics(survey) : notAllowed(request);
                default:
                    return only("GET", request) ? new BackendStandIn.Reply(200, out(survey, false)) : notAllowed(request);
            }
        }
        return null;
    }

    private static boolean only(String method, BackendStandIn.Request request) {
        return method.equals(request.method);
    }

    private static BackendStandIn.Reply notAllowed(BackendStandIn.Request request) {
        return new BackendStandIn.Reply(405, BackendStandIn.detail("Method \"" + request.method + "\" not allowed."));
    }

    /* <------------------------- READS -------------------------> */

    // The surveys (type 0) or polls (type 1) running now, newest first.
    private BackendStandIn.Reply activeList(BackendStandIn.Request request) {
        String type = request.query.get("type");
        String now = Instant.now().toString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : array("surveys")) {
            JsonObject survey = element.getAsJsonObject();
            if (survey.get("type").getAsString().equals(type) && survey.get("start").getAsString().compareTo(now) <= 0
                    && survey.get("end").getAsString().compareTo(now) >= 0) {
                items.add(survey);
            }
        }
        items.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        JsonObject response = backend.page(request, items, survey -> out(survey, false));
        return response == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page."))
                : new BackendStandIn.Reply(200, response);
    }

    private BackendStandIn.Reply statistics(JsonObject survey) {
        JsonObject response = new JsonObject();
        response.add("survey", out(survey, true));
        return new BackendStandIn.Reply(200, response);
    }

    // A survey as the app reads it; with statistics, each option has the percentage of respondents that chose it.
    private JsonObject out(JsonObject survey, boolean statistics) {
        int id = survey.get("id").getAsInt();
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "type", "name", "created", "start", "end", "points", "total_view"}) {
            out.add(key, survey.get(key));
        }
        JsonObject creator = backend.findUser("pk", survey.get("creator").getAsString());
        out.addProperty("creator", creator == null ? null : fullName(creator));
        JsonObject currency = new JsonObject();
        currency.add("name", backend.data().get("point_label"));
        out.add("currency", currency);
        JsonObject organization = new JsonObject();
        organization.add("name", backend.data().getAsJsonObject("organization").get("name"));
        out.add("organization", organization);
        out.add("organization_name", organization.get("name"));

        List<JsonObject> answers = all("survey_answers", "survey", id);
        out.addProperty("is_completed", answerOf(id) != null);
        out.addProperty("user_answer_count", answers.size());
        List<JsonObject> likes = all("survey_likes", "survey", id);
        JsonElement liked = JsonNull.INSTANCE;
        for (JsonObject like : likes) {
            if (like.get("user").equals(user.get("pk"))) {
                liked = new JsonPrimitive(like.get("id").getAsString());
            }
        }
        out.addProperty("total_like", likes.size());
        out.add("liked", liked);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : all("survey_comments", "survey", id)) {
            comments.add(commentOut(comment, survey));
        }
        out.add("survey_comments", comments);

        JsonArray questions = new JsonArray();
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            Map<String, Integer> votes = statistics ? votes(question, answers) : null;
            JsonObject q = new JsonObject();
            q.add("id", question.get("id"));
            q.add("title", question.get("title"));
            q.add("type", question.get("type"));
            JsonArray options = new JsonArray();
            for (JsonElement option : question.getAsJsonArray("options")) {
                JsonObject o = new JsonObject();
                o.add("option", option);
                if (statistics) {
                    o.addProperty("percentage", answers.isEmpty() ? 0
                            : Math.round(votes.getOrDefault(option.getAsString(), 0) * 100.0 / answers.size()));
                }
                options.add(o);
            }
            q.add("options", options);
            questions.add(q);
        }
        out.add("questions", questions);
        return out;
    }

    private static Map<String, Integer> votes(JsonObject question, List<JsonObject> answers) {
        Map<String, Integer> votes = new HashMap<>();
        for (JsonObject answer : answers) {
            for (JsonElement element : answer.getAsJsonArray("answers")) {
                JsonObject given = element.getAsJsonObject();
                if (given.get("id").equals(question.get("id"))) {
                    for (String part : given.get("answer").getAsString().split(SEPARATOR)) {
                        votes.merge(part, 1, Integer::sum);
                    }
                }
            }
        }
        return votes;
    }

    /* <------------------------- ANSWERS -------------------------> */

    private BackendStandIn.Reply answer(JsonObject survey, JsonObject body) {
        int id = survey.get("id").getAsInt();
        if (answerOf(id) != null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You have already filled this "
                    + (survey.get("type").getAsInt() == 0 ? "survey." : "poll.")));
        }
        Map<String, JsonElement> given = new HashMap<>();
        if (body != null && body.has("answers") && body.get("answers").isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray("answers")) {
                if (element.isJsonObject() && element.getAsJsonObject().has("id")) {
                    given.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject().get("answer"));
                }
            }
        }
        JsonArray stored = new JsonArray();
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String text = answerText(question, given.get(question.get("id").getAsString()));
            String title = question.get("title").getAsString();
            if (text == null || text.isEmpty()) {
                return new BackendStandIn.Reply(400, BackendStandIn.detail("Please answer: " + title));
            }
            if (!validChoice(question, text)) {
                return new BackendStandIn.Reply(400, BackendStandIn.detail("\"" + text + "\" is not an answer of: " + title));
            }
            JsonObject answer = new JsonObject();
            answer.add("id", question.get("id"));
            answer.addProperty("answer", text);
            stored.add(answer);
        }
        JsonObject record = new JsonObject();
        record.addProperty("survey", id);
        record.add("user", user.get("pk"));
        record.add("answers", stored);
        record.addProperty("created", Instant.now().toString());
        array("survey_answers").add(record);

        int points = survey.get("points").getAsInt();
        if (points > 0) {
            backend.earn(user, points, (survey.get("type").getAsInt() == 0 ? "Survey: " : "Poll: ")
                    + survey.get("name").getAsString());
        }
        return new BackendStandIn.Reply(201, record.deepCopy());
    }

    // The answer as text: a yes/no question takes 1 (its first option) or 0 (its second).
    private static String answerText(JsonObject question, JsonElement answer) {
        if (answer == null || !answer.isJsonPrimitive()) {
            return null;
        }
        JsonArray options = question.getAsJsonArray("options");
        if (question.get("type").getAsInt() == 2 && answer.getAsJsonPrimitive().isNumber()) {
            int value = answer.getAsInt();
            return value == 1 ? options.get(0).getAsString() : value == 0 ? options.get(1).getAsString() : answer.getAsString();
        }
        return answer.getAsString().trim();
    }

    // One option for types 1 and 2, one or more for 3, and for 4 also one answer of the user's own.
    private static boolean validChoice(JsonObject question, String text) {
        int type = question.get("type").getAsInt();
        if (type == 0) {
            return true;
        }
        List<String> options = new ArrayList<>();
        question.getAsJsonArray("options").forEach(option -> options.add(option.getAsString()));
        String[] parts = type >= 3 ? text.split(SEPARATOR) : new String[]{text};
        int own = 0;
        for (String part : parts) {
            if (!options.contains(part)) {
                own++;
            }
        }
        return own == 0 || (type == 4 && own == 1);
    }

    private JsonObject answerOf(int survey) {
        for (JsonObject answer : all("survey_answers", "survey", survey)) {
            if (answer.get("user").equals(user.get("pk"))) {
                return answer;
            }
        }
        return null;
    }

    /* <------------------------- LIKES AND COMMENTS -------------------------> */

    private BackendStandIn.Reply like(Map<String, String> fields) {
        JsonObject survey = fields.get("survey") == null || !fields.get("survey").matches("\\d+") ? null
                : find("surveys", "id", Integer.parseInt(fields.get("survey")));
        if (survey == null) {
            return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
        }
        if (!out(survey, false).get("liked").isJsonNull()) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You already like this."));
        }
        JsonObject like = new JsonObject();
        like.addProperty("id", nextId("survey_likes", "id"));
        like.add("survey", survey.get("id"));
        like.add("user", user.get("pk"));
        array("survey_likes").add(like);
        JsonObject out = new JsonObject();
        out.addProperty("id", like.get("id").getAsString());
        out.add("survey", survey.get("id"));
        return new BackendStandIn.Reply(201, out);
    }

    private BackendStandIn.Reply unlike(int id) {
        JsonArray likes = array("survey_likes");
        for (int i = 0; i < likes.size(); i++) {
            JsonObject like = likes.get(i).getAsJsonObject();
            if (like.get("id").getAsInt() == id && like.get("user").equals(user.get("pk"))) {
                likes.remove(i);
                return new BackendStandIn.Reply(204, null);
            }
        }
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }

    private BackendStandIn.Reply comment(JsonObject body) {
        String surveyId = BackendStandIn.string(body, "survey");
        JsonObject survey = surveyId == null || !surveyId.matches("\\d+") ? null
                : find("surveys", "id", Integer.parseInt(surveyId));
        String text = BackendStandIn.string(body, "comment");
        JsonObject error = new JsonObject();
        if (survey == null) {
            error.add("survey", BackendStandIn.single("Invalid pk \"" + surveyId + "\" - object does not exist."));
        }
        if (text == null || text.trim().isEmpty()) {
            error.add("comment", BackendStandIn.single("This field may not be blank."));
        }
        if (error.size() > 0) {
            return new BackendStandIn.Reply(400, error);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId("survey_comments", "id"));
        comment.add("survey", survey.get("id"));
        comment.add("user", user.get("pk"));
        comment.addProperty("comment", text.trim());
        comment.addProperty("created", Instant.now().toString());
        array("survey_comments").add(comment);
        return new BackendStandIn.Reply(201, commentOut(comment, survey));
    }

    private JsonObject commentOut(JsonObject comment, JsonObject survey) {
        JsonObject author = backend.findUser("pk", comment.get("user").getAsString());
        JsonObject creator = new JsonObject();
        creator.addProperty("name", author == null ? null : fullName(author));
        creator.add("image", author == null ? JsonNull.INSTANCE : BackendStandIn.orNull(author.get("profile_pic_url")));
        JsonObject out = new JsonObject();
        out.addProperty("id", comment.get("id").getAsString());
        out.add("comment", comment.get("comment"));
        out.add("created", comment.get("created"));
        out.add("updated", comment.get("created"));
        out.add("creator", creator);
        out.add("survey", survey.get("id"));
        out.add("survey_name", survey.get("name"));
        out.add("organization_name", backend.data().getAsJsonObject("organization").get("name"));
        return out;
    }

    /* <------------------------- STATE -------------------------> */

    private JsonArray array(String name) {
        return backend.data().getAsJsonArray(name);
    }

    private JsonObject find(String array, String key, int value) {
        List<JsonObject> found = all(array, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> all(String array, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(array)) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private int nextId(String array, String key) {
        int max = 0;
        for (JsonElement element : array(array)) {
            max = Math.max(max, element.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String fullName(JsonObject user) {
        return (BackendStandIn.string(user, "first_name") + " " + BackendStandIn.string(user, "last_name")).trim();
    }
}
