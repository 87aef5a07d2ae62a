// Backend stand-in: the routes of quizzes, quiz creation, departments and leaderboards. Quizzes,
// their categories and right answers are seeded in seed-quiz.json; each answer is kept in
// "quiz_answers", and a quiz's reward is earned once, on its first answer (a point transaction, or
// the user's stars for a quiz rewarded in stars).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QuizArea implements BackendStandIn.Area {

    private static final Pattern QUIZ = Pattern.compile("survey/api/survey/(\\d+)/");
    private static final Pattern ANSWER = Pattern.compile("survey/api/survey/(\\d+)/answer_quiz/");
    // Currency keys of a created quiz (CreateQuizParam.currency) and their names.
    private static final String[] CURRENCIES = {null, "Points", "Stars"};

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        String path = request.path;
        boolean get = request.method.equals("GET");
        boolean post = request.method.equals("POST");
        Matcher m;
        if (get && path.equals("survey/api/quiz_category/")) {
            return categories(backend);
        } else if (get && path.equals("survey/api/survey/quiz_list/")) {
            return quizList(backend, request.query.get("category"), user);
        } else if (post && path.equals("survey/api/survey/")) {
            return createQuiz(backend, BackendStandIn.jsonBody(request), user);
        } else if (get && (m = QUIZ.matcher(path)).matches()) {
            JsonObject quiz = quiz(backend, m.group(1));
            return quiz == null ? notFound() : new BackendStandIn.Reply(200, quizOut(backend, quiz, user));
        } else if (post && (m = ANSWER.matcher(path)).matches()) {
            return answer(backend, m.group(1), BackendStandIn.jsonBody(request), user);
        } else if (get && path.equals("profiles/api/departments/")) {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> dept : departments(backend).entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("pk", dept.getValue());
                item.addProperty("name", dept.getKey());
                out.add(item);
            }
            return new BackendStandIn.Reply(200, out);
        } else if (get && path.equals("profiles/api/leaderboard/")) {
            return leaderboard(backend, user, backend::pointsOf, u -> backend.tierFor(backend.pointsOf(u)));
        } else if (get && path.equals("profiles/api/stars_leaderboard/")) {
            return leaderboard(backend, user, QuizArea::stars, u -> starTier(backend, stars(u)));
        }
        return null;
    }

    private static BackendStandIn.Reply notFound() {
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }

    /* <------------------------- QUIZZES -------------------------> */

    private static List<JsonObject> all(BackendStandIn backend, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray(key)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject quiz(BackendStandIn backend, String id) {
        for (JsonObject quiz : all(backend, "quizzes")) {
            if (quiz.get("id").getAsString().equals(id)) {
                return quiz;
            }
        }
        return null;
    }

    private static JsonObject category(BackendStandIn backend, int id) {
        for (JsonObject category : all(backend, "quiz_categories")) {
            if (category.get("id").getAsInt() == id) {
                return category;
            }
        }
        return null;
    }

    private BackendStandIn.Reply categories(BackendStandIn backend) {
        JsonArray out = new JsonArray();
        for (JsonObject category : all(backend, "quiz_categories")) {
            int count = 0;
            for (JsonObject quiz : all(backend, "quizzes")) {
                if (quiz.get("quiz_category").equals(category.get("id"))) {
                    count++;
                }
            }
            JsonObject item = category.deepCopy();
            item.addProperty("total_quiz", count);
            item.add("organization", backend.data().getAsJsonObject("organization").get("pk"));
            out.add(item);
        }
        return new BackendStandIn.Reply(200, out);
    }

    private BackendStandIn.Reply quizList(BackendStandIn backend, String category, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject quiz : all(backend, "quizzes")) {
            if (category == null || category.isEmpty() || quiz.get("quiz_category").getAsString().equals(category)) {
                out.add(quizOut(backend, quiz, user));
            }
        }
        return new BackendStandIn.Reply(200, out);
    }

    // The caller's latest answer to the quiz, or null.
    private static JsonObject lastAnswer(BackendStandIn backend, JsonObject quiz, JsonObject user) {
        JsonObject last = null;
        for (JsonObject answer : all(backend, "quiz_answers")) {
            if (answer.get("quiz").equals(quiz.get("id")) && answer.get("user").equals(user.get("pk"))) {
                last = answer;
            }
        }
        return last;
    }

    // A quiz as the app reads it: the caller's completion and score, the currency's name, the
    // topics as read_topics, and the options without their right answers.
    private static JsonObject quizOut(BackendStandIn backend, JsonObject quiz, JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("id", quiz.get("id"));
        out.add("name", quiz.get("name"));
        out.addProperty("type", 2);
        out.add("quiz_category", quiz.get("quiz_category"));
        out.add("points", quiz.get("points"));
        out.add("points_quiz", quiz.get("points"));
        JsonObject currency = new JsonObject();
        currency.addProperty("name", CURRENCIES[quiz.get("currency").getAsInt()]);
        out.add("currency", currency);
        out.add("start", quiz.get("start"));
        out.add("end", quiz.get("end"));
        JsonArray topics = new JsonArray();
        for (JsonElement topic : quiz.getAsJsonArray("topics")) {
            JsonObject item = new JsonObject();
            item.add("name", topic);
            topics.add(item);
        }
        out.add("read_topics", topics);
        JsonObject answer = lastAnswer(backend, quiz, user);
        out.addProperty("is_completed", answer != null);
        out.addProperty("quiz_score", answer == null ? 0 : answer.get("score").getAsInt());
        int answered = 0;
        for (JsonObject item : all(backend, "quiz_answers")) {
            answered += item.get("quiz").equals(quiz.get("id")) ? 1 : 0;
        }
        out.addProperty("user_answer_count", answered);
        JsonArray questions = new JsonArray();
        for (JsonElement element : quiz.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            for (JsonElement option : question.getAsJsonArray("options")) {
                option.getAsJsonObject().remove("is_correct_answer");
            }
            questions.add(question);
        }
        out.add("questions", questions);
        return out;
    }

    // Scores the answers against the right ones (a percentage of the quiz's questions); the first
    // answer of a user earns the quiz's reward.
    private BackendStandIn.Reply answer(BackendStandIn backend, String id, JsonObject body, JsonObject user) {
        JsonObject quiz = quiz(backend, id);
        if (quiz == null) {
            return notFound();
        }
        JsonArray answers = body == null || !body.has("answers") || !body.get("answers").isJsonArray() ? null
                : body.getAsJsonArray("answers");
        if (answers == null || answers.size() == 0) {
            JsonObject error = new JsonObject();
            error.add("answers", BackendStandIn.single("This field is required."));
            return new BackendStandIn.Reply(400, error);
        }
        JsonArray questions = quiz.getAsJsonArray("questions");
        int right = 0;
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            String given = null;
            for (JsonElement a : answers) {
                if (a.getAsJsonObject().get("id").getAsLong() == question.get("id").getAsLong()) {
                    given = BackendStandIn.string(a.getAsJsonObject(), "answer");
                }
            }
            for (JsonElement option : question.getAsJsonArray("options")) {
                JsonObject o = option.getAsJsonObject();
                if (BackendStandIn.bool(o, "is_correct_answer") && o.get("option").getAsString().equals(given)) {
                    right++;
                }
            }
        }
        int score = Math.round(100f * right / questions.size());
        boolean first = lastAnswer(backend, quiz, user) == null;
        if (first && quiz.get("currency").getAsInt() == 2) {
            user.addProperty("stars", stars(user) + quiz.get("points").getAsDouble());
        } else if (first) {
            backend.earn(user, quiz.get("points").getAsDouble(), "Quiz: " + quiz.get("name").getAsString());
        }
        JsonObject record = new JsonObject();
        record.add("quiz", quiz.get("id"));
        record.add("user", user.get("pk"));
        record.addProperty("score", score);
        record.add("answers", answers);
        backend.data().getAsJsonArray("quiz_answers").add(record);

        JsonObject response = new JsonObject();
        response.addProperty("result", score);
        response.add("quiz", quizOut(backend, quiz, user));
        return new BackendStandIn.Reply(200, response);
    }

    private static int nextId(JsonArray items, String key, int floor) {
        int max = floor;
        for (JsonElement item : items) {
            max = Math.max(max, item.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    // A new quiz (CreateQuizParam) in its category: a name, a known category and reward currency,
    // dates in order, and questions of at least two options with a right one.
    private BackendStandIn.Reply createQuiz(BackendStandIn backend, JsonObject body, JsonObject user) {
        if (body == null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("A JSON body is required."));
        }
        JsonObject error = new JsonObject();
        String name = BackendStandIn.string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            error.add("name", BackendStandIn.single("This field is required."));
        }
        if (!body.has("quiz_category") || category(backend, body.get("quiz_category").getAsInt()) == null) {
            error.add("quiz_category", BackendStandIn.single("Unknown quiz category."));
        }
        long currency = body.has("currency") ? body.get("currency").getAsLong() : 0;
        if (currency != 1 && currency != 2) {
            error.add("currency", BackendStandIn.single("Unknown currency."));
        }
        try {
            if (LocalDate.parse(BackendStandIn.string(body, "end")).isBefore(LocalDate.parse(BackendStandIn.string(body, "start")))) {
                error.add("end", BackendStandIn.single("The end date is before the start date."));
            }
        } catch (DateTimeParseException | NullPointerException e) {
            error.add("start", BackendStandIn.single("Dates are required as yyyy-MM-dd."));
        }
        JsonArray questions = body.has("questions") && body.get("questions").isJsonArray() ? body.getAsJsonArray("questions") : new JsonArray();
        if (questions.size() == 0) {
            error.add("questions", BackendStandIn.single("A quiz needs at least one question."));
        }
        int questionId = 6100;
        for (JsonObject quiz : all(backend, "quizzes")) {
            questionId = Math.max(questionId, nextId(quiz.getAsJsonArray("questions"), "id", 6100) - 1);
        }
        JsonArray stored = new JsonArray();
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            JsonArray options = question.has("options") ? question.getAsJsonArray("options") : new JsonArray();
            boolean hasRight = false;
            for (JsonElement option : options) {
                hasRight |= BackendStandIn.bool(option.getAsJsonObject(), "is_correct_answer");
            }
            if (options.size() < 2 || !hasRight) {
                error.add("questions", BackendStandIn.single("Each question needs two options and a right answer."));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", ++questionId);
            item.add("title", question.get("title"));
            item.add("type", question.get("type"));
            item.add("image", com.google.gson.JsonNull.INSTANCE);
            item.add("options", options.deepCopy());
            stored.add(item);
        }
        if (error.size() > 0) {
            return new BackendStandIn.Reply(400, error);
        }
        JsonArray quizzes = backend.data().getAsJsonArray("quizzes");
        JsonObject quiz = new JsonObject();
        quiz.addProperty("id", nextId(quizzes, "id", 6000));
        quiz.addProperty("name", name.trim());
        quiz.add("quiz_category", body.get("quiz_category"));
        quiz.add("points", body.get("points_quiz"));
        quiz.addProperty("currency", currency);
        quiz.add("start", body.get("start"));
        quiz.add("end", body.get("end"));
        JsonArray topics = new JsonArray();
        topics.add(category(backend, body.get("quiz_category").getAsInt()).get("name"));
        quiz.add("topics", topics);
        quiz.add("creator", user.get("pk"));
        for (String key : new String[]{"restriction_by_user_gender", "restriction_by_user_status",
                "restriction_by_user_age", "restriction_by_user_department"}) {
            quiz.add(key, BackendStandIn.orNull(body.get(key)));
        }
        quiz.add("questions", stored);
        quizzes.add(quiz);
        return new BackendStandIn.Reply(201, quizOut(backend, quiz, user));
    }

    /* <------------------------- LEADERBOARDS -------------------------> */

    private static double stars(JsonObject user) {
        JsonElement stars = user.get("stars");
        return stars == null || stars.isJsonNull() ? 0 : stars.getAsDouble();
    }

    private static String starTier(BackendStandIn backend, double stars) {
        String tier = null;
        double best = Double.NEGATIVE_INFINITY;
        for (JsonElement element : backend.data().getAsJsonArray("star_tiers")) {
            double min = element.getAsJsonObject().get("min_points").getAsDouble();
            if (min <= stars && min > best) {
                best = min;
                tier = element.getAsJsonObject().get("tier_name").getAsString();
            }
        }
        return tier;
    }

    // The departments named by the users, numbered in the order they first appear.
    private static Map<String, Integer> departments(BackendStandIn backend) {
        Map<String, Integer> departments = new LinkedHashMap<>();
        for (JsonObject user : all(backend, "users")) {
            String name = BackendStandIn.string(user, "department_name");
            if (name != null && !departments.containsKey(name)) {
                departments.put(name, departments.size() + 1);
            }
        }
        return departments;
    }

    // Users with a total above zero, highest first; equal totals share a rank. The first three
    // are the podium, the others the list; departments rank by their members' sum.
    private BackendStandIn.Reply leaderboard(BackendStandIn backend, JsonObject caller, ToDoubleFunction<JsonObject> total,
                                             java.util.function.Function<JsonObject, String> tier) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : all(backend, "users")) {
            if (total.applyAsDouble(user) > 0) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingDouble(total).reversed());
        JsonArray top = new JsonArray();
        JsonArray rest = new JsonArray();
        int userRank = 0;
        int rank = 0;
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i);
            if (i == 0 || total.applyAsDouble(user) < total.applyAsDouble(users.get(i - 1))) {
                rank = i + 1;
            }
            if (user.get("pk").equals(caller.get("pk"))) {
                userRank = rank;
            }
            JsonObject row = new JsonObject();
            row.add("pk", user.get("pk"));
            row.addProperty("rank", rank);
            row.add("first_name", BackendStandIn.orNull(user.get("first_name")));
            row.add("last_name", BackendStandIn.orNull(user.get("last_name")));
            row.addProperty("total_points", (long) total.applyAsDouble(user));
            row.addProperty("tier_name", tier.apply(user));
            row.add("thumbnail_image_url", BackendStandIn.orNull(user.get("profile_pic_url")));
            (i < 3 ? top : rest).add(row);
        }

        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonObject user : all(backend, "users")) {
            String name = BackendStandIn.string(user, "department_name");
            if (name != null) {
                double[] sum = sums.computeIfAbsent(name, k -> new double[2]);
                sum[0] += total.applyAsDouble(user);
                sum[1]++;
            }
        }
        List<Map.Entry<String, double[]>> depts = new ArrayList<>(sums.entrySet());
        depts.sort(Comparator.comparingDouble((Map.Entry<String, double[]> e) -> e.getValue()[0]).reversed());
        Map<String, Integer> pks = departments(backend);
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < depts.size(); i++) {
            double[] sum = depts.get(i).getValue();
            JsonObject row = new JsonObject();
            row.addProperty("pk", pks.get(depts.get(i).getKey()));
            row.addProperty("rank", i > 0 && sum[0] == depts.get(i - 1).getValue()[0]
                    ? ranked.get(i - 1).getAsJsonObject().get("rank").getAsInt() : i + 1);
            row.addProperty("name", depts.get(i).getKey());
            row.addProperty("members_count", (int) sum[1]);
            row.addProperty("total_points", sum[0]);
            row.addProperty("average_points", (int) (sum[0] / sum[1]));
            ranked.add(row);
        }

        JsonObject response = new JsonObject();
        response.addProperty("user_rank", userRank);
        response.add("top_three_ranked_users", top);
        response.add("ranked_users", rest);
        response.add("ranked_departments", ranked);
        return new BackendStandIn.Reply(200, response);
    }
}
