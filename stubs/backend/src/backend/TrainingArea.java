// Backend stand-in: the routes of trainings and their sessions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trainings are seeded with their sessions (each with its action type, points and, for a scan, its
 * passcode). A user's progress is kept per session in "training_session_states" (user_state 1 not
 * started, 2 started, 3 completed) and the reservations in "training_rsvps" (state 1 a seat, 2 the
 * waiting list). A session completed for the first time earns its points; the training is completed
 * with its last session.
 */
class TrainingArea implements BackendStandIn.Area {

    private static final Pattern TRAINING = Pattern.compile("events/api/training/(\\d+)/(rsvp/)?");
    private static final Pattern SESSION = Pattern.compile("events/api/training_session/(\\d+)/(start_session|check_in|check_out|finish_session)/");

    private BackendStandIn backend;
    private JsonObject user;

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        this.backend = backend;
        this.user = user;
        Matcher m;
        if (request.path.equals("events/api/training/") && request.method.equals("GET")) {
            return trainings(request);
        }
        if ((m = TRAINING.matcher(request.path)).matches()) {
            JsonObject training = find("trainings", m.group(1));
            if (training == null) {
                return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
            }
            if (m.group(2) == null && request.method.equals("GET")) {
                return new BackendStandIn.Reply(200, trainingOut(training));
            }
            return m.group(2) != null && request.method.equals("POST") ? rsvp(training, BackendStandIn.jsonBody(request)) : null;
        }
        if ((m = SESSION.matcher(request.path)).matches() && request.method.equals("POST")) {
            JsonObject session = null;
            JsonObject training = null;
            for (JsonElement element : trainingList()) {
                for (JsonElement candidate : element.getAsJsonObject().getAsJsonArray("sessions")) {
                    if (candidate.getAsJsonObject().get("id").getAsString().equals(m.group(1))) {
                        session = candidate.getAsJsonObject();
                        training = element.getAsJsonObject();
                    }
                }
            }
            if (session == null) {
                return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
            }
            return sessionAction(training, session, m.group(2), BackendStandIn.jsonBody(request));
        }
        return null;
    }

    private BackendStandIn.Reply trainings(BackendStandIn.Request request) {
        boolean completed = "true".equalsIgnoreCase(request.query.get("is_completed"));
        String topic = request.query.get("topic");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : trainingList()) {
            JsonObject training = element.getAsJsonObject();
            if (isCompleted(training) == completed && (topic == null || topic.equals(BackendStandIn.string(training, "topic")))) {
                items.add(training);
            }
        }
        JsonObject page = backend.page(request, items, this::trainingOut);
        return page == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page.")) : new BackendStandIn.Reply(200, page);
    }

    private BackendStandIn.Reply rsvp(JsonObject training, JsonObject body) {
        if (body == null || body.get("state") == null || body.get("state").getAsInt() != 10) {
            return refuse("Invalid reservation state.");
        }
        if (rsvpState(training, user) != 0) {
            return refuse("You have already reserved this training.");
        }
        JsonObject reservation = new JsonObject();
        reservation.add("training", training.get("id"));
        reservation.add("user", user.get("pk"));
        reservation.addProperty("state", isFull(training) ? 2 : 1);
        reservation.addProperty("created", Instant.now().toString());
        state().getAsJsonArray("training_rsvps").add(reservation);
        return new BackendStandIn.Reply(201, reservation.deepCopy());
    }

    private BackendStandIn.Reply sessionAction(JsonObject training, JsonObject session, String action, JsonObject body) {
        if (training.get("training_type").getAsInt() == 1 && rsvpState(training, user) != 1) {
            return refuse("You have no seat in this class.");
        }
        int userState = sessionState(session);
        if (userState == 3) {
            return refuse("This session is already completed.");
        }
        switch (action) {
            case "start_session":
                if (userState != 1) {
                    return refuse("This session has already started.");
                }
                setSessionState(session, 2, null);
                break;
            case "finish_session":
                if (userState != 2) {
                    return refuse("This session has not started.");
                }
                setSessionState(session, 3, null);
                break;
            default:
                String password = body == null ? null : BackendStandIn.string(body, "password");
                String coordinates = body == null ? null : BackendStandIn.string(body, "coordinates");
                if (coordinates == null || !coordinates.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
                    return refuse("Your location is required.");
                }
                if (password == null || !password.equals(BackendStandIn.string(session, "passcode"))) {
                    return refuse("Wrong passcode.");
                }
                setSessionState(session, 3, coordinates);
        }
        JsonObject response = new JsonObject();
        response.add("id", session.get("id"));
        response.addProperty("user_state", sessionState(session));
        response.addProperty("is_training_completed", isCompleted(training));
        return new BackendStandIn.Reply(200, response);
    }

    /* <------------------------- STATE -------------------------> */

    private JsonObject state() {
        return backend.data();
    }

    private JsonArray trainingList() {
        return state().getAsJsonArray("trainings");
    }

    private JsonObject find(String array, String id) {
        for (JsonElement element : state().getAsJsonArray(array)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private int rsvpState(JsonObject training, JsonObject someone) {
        for (JsonElement element : state().getAsJsonArray("training_rsvps")) {
            JsonObject reservation = element.getAsJsonObject();
            if (reservation.get("training").equals(training.get("id")) && reservation.get("user").equals(someone.get("pk"))) {
                return reservation.get("state").getAsInt();
            }
        }
        return 0;
    }

    private List<JsonObject> usersWith(JsonObject training, boolean seated) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : state().getAsJsonArray("users")) {
            JsonObject someone = element.getAsJsonObject();
            if (seated ? rsvpState(training, someone) == 1 : isCompleted(training, someone)) {
                users.add(someone);
            }
        }
        return users;
    }

    private boolean isFull(JsonObject training) {
        return usersWith(training, true).size() >= training.get("rsvp_capacity").getAsInt();
    }

    private JsonObject stateEntry(JsonObject session, JsonObject someone) {
        for (JsonElement element : state().getAsJsonArray("training_session_states")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("session").equals(session.get("id")) && entry.get("user").equals(someone.get("pk"))) {
                return entry;
            }
        }
        return null;
    }

    private int sessionState(JsonObject session) {
        JsonObject entry = stateEntry(session, user);
        return entry == null ? 1 : entry.get("user_state").getAsInt();
    }

    private void setSessionState(JsonObject session, int userState, String coordinates) {
        JsonObject entry = stateEntry(session, user);
        if (entry == null) {
            entry = new JsonObject();
            entry.add("session", session.get("id"));
            entry.add("user", user.get("pk"));
            state().getAsJsonArray("training_session_states").add(entry);
        }
        entry.addProperty("user_state", userState);
        if (coordinates != null) {
            entry.addProperty("coordinates", coordinates);
        }
        if (userState == 3 && session.get("points").getAsInt() > 0) {
            backend.earn(user, session.get("points").getAsDouble(), "Training: " + session.get("name").getAsString());
        }
    }

    private boolean isCompleted(JsonObject training) {
        return isCompleted(training, user);
    }

    private boolean isCompleted(JsonObject training, JsonObject someone) {
        JsonArray sessions = training.getAsJsonArray("sessions");
        JsonObject entry = sessions.size() == 0 ? null : stateEntry(sessions.get(sessions.size() - 1).getAsJsonObject(), someone);
        return entry != null && entry.get("user_state").getAsInt() == 3;
    }

    /* <------------------------- OUTPUT -------------------------> */

    // The training as the caller sees it: passcodes left out, the caller's states and progress added.
    private JsonObject trainingOut(JsonObject training) {
        JsonObject out = training.deepCopy();
        JsonArray sessions = new JsonArray();
        int completed = 0;
        for (JsonElement element : training.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject().deepCopy();
            session.remove("passcode");
            JsonObject link = session.getAsJsonObject("display_action_link");
            if (link != null && link.has("survey")) {
                link.add("object", surveyOut(find("surveys", link.remove("survey").getAsString())));
            }
            session.add("training", training.get("id"));
            session.addProperty("user_state", sessionState(element.getAsJsonObject()));
            completed += sessionState(element.getAsJsonObject()) == 3 ? 1 : 0;
            sessions.add(session);
        }
        out.add("sessions", sessions);
        out.addProperty("user_rsvp_state", rsvpState(training, user));
        out.addProperty("is_rsvp_full", isFull(training));
        out.add("rsvp_users", userEntries(usersWith(training, true)));
        out.add("completed_users", userEntries(usersWith(training, false)));
        out.addProperty("is_completed", isCompleted(training));
        out.addProperty("user_progress", sessions.size() == 0 ? 0 : completed * 100f / sessions.size());
        return out;
    }

    // A survey session's survey as the survey screen reads it: its questions, each option as {"option": text}.
    private static JsonObject surveyOut(JsonObject survey) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "type"}) {
            out.add(key, survey.get(key));
        }
        JsonArray questions = new JsonArray();
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            JsonArray options = new JsonArray();
            for (JsonElement option : question.getAsJsonArray("options")) {
                JsonObject item = new JsonObject();
                item.add("option", option);
                options.add(item);
            }
            question.add("options", options);
            questions.add(question);
        }
        out.add("questions", questions);
        return out;
    }

    private static JsonArray userEntries(List<JsonObject> users) {
        JsonArray entries = new JsonArray();
        for (JsonObject someone : users) {
            JsonObject details = new JsonObject();
            for (String field : new String[]{"pk", "first_name", "last_name", "profile_pic_url"}) {
                details.add(field, BackendStandIn.orNull(someone.get(field)));
            }
            JsonObject entry = new JsonObject();
            entry.add("user", details);
            entries.add(entry);
        }
        return entries;
    }

    // The app shows the first element of a JSON array as the refusal's message.
    private static BackendStandIn.Reply refuse(String message) {
        return new BackendStandIn.Reply(400, BackendStandIn.single(message));
    }
}
