// Backend stand-in: the routes of greetings, events, calendar reminders and the directory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CommunityArea implements BackendStandIn.Area {

    private static final Pattern EVENT = Pattern.compile("events/api/events/(\\d+)/(rsvp/)?");

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        String path = request.path;
        boolean get = request.method.equals("GET");
        boolean post = request.method.equals("POST");
        Matcher m = EVENT.matcher(path);
        if (path.equals("events/api/greetings/monthly/") && get) {
            return new BackendStandIn.Reply(200, monthlyGreetings(backend));
        } else if (path.equals("events/api/events/") && get) {
            return events(backend, request);
        } else if (m.matches() && get && m.group(2) == null) {
            JsonObject event = find(backend, "events", "id", m.group(1));
            return event == null ? notFound() : new BackendStandIn.Reply(200, eventDetail(backend, event, user));
        } else if (m.matches() && post && m.group(2) != null) {
            return rsvp(backend, find(backend, "events", "id", m.group(1)), user, BackendStandIn.jsonBody(request));
        } else if (path.equals("events/api/remainders/") && get) {
            return new BackendStandIn.Reply(200, backend.page(request, remindersOf(backend, user), r -> reminderOut(backend, r)));
        } else if (path.equals("events/api/remainders/") && post) {
            return postReminder(backend, user, BackendStandIn.jsonBody(request));
        } else if (path.equals("profiles/api/users/") && get) {
            return new BackendStandIn.Reply(200, backend.page(request, findUsers(backend, request), backend::userDetails));
        } else if (path.equals("profiles/api/departments/directory/") && get) {
            return new BackendStandIn.Reply(200, departments(backend));
        } else if (path.equals("profiles/api/users/directory/") && get) {
            return userDirectory(backend, request);
        }
        return null;
    }

    /* <------------------------- GREETINGS -------------------------> */

    // Birthdays and work anniversaries that fall in the current month, on their dates of this year.
    private static JsonArray monthlyGreetings(BackendStandIn backend) {
        LocalDate today = LocalDate.now();
        List<JsonObject> greetings = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String[][] kinds = {{"date_of_birth", "birthday"}, {"date_employed", "anniversary"}};
            for (String[] kind : kinds) {
                LocalDate date = parseDate(BackendStandIn.string(user, kind[0]));
                if (date != null && date.getMonth() == today.getMonth()) {
                    JsonObject greeting = new JsonObject();
                    greeting.add("id", user.get("pk"));
                    greeting.add("user_first_name", BackendStandIn.orNull(user.get("first_name")));
                    greeting.add("user_last_name", BackendStandIn.orNull(user.get("last_name")));
                    greeting.add("thumbnail", BackendStandIn.orNull(user.get("profile_pic_url")));
                    greeting.add("user_email", BackendStandIn.orNull(user.get("email")));
                    greeting.addProperty("date", MonthDay.from(date).atYear(today.getYear()).toString());
                    greeting.addProperty("type", kind[1]);
                    greetings.add(greeting);
                }
            }
        }
        greetings.sort(Comparator.comparing(g -> g.get("date").getAsString()));
        JsonArray out = new JsonArray();
        greetings.forEach(out::add);
        return out;
    }

    /* <------------------------- EVENTS -------------------------> */

    // All events by start; is_upcoming=true keeps those not yet ended, is_today=true those starting today (UTC).
    // pagination=False gives a bare list, else a page.
    private static BackendStandIn.Reply events(BackendStandIn backend, BackendStandIn.Request request) {
        Instant now = Instant.now();
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if ("true".equalsIgnoreCase(request.query.get("is_upcoming")) && Instant.parse(time(event, "end")).isBefore(now)) {
                continue;
            }
            if ("true".equalsIgnoreCase(request.query.get("is_today")) && !time(event, "start").startsWith(today)) {
                continue;
            }
            events.add(event);
        }
        events.sort(Comparator.comparing(e -> time(e, "start")));
        if ("false".equalsIgnoreCase(request.query.get("pagination"))) {
            JsonArray out = new JsonArray();
            events.forEach(e -> out.add(eventOut(e)));
            return new BackendStandIn.Reply(200, out);
        }
        JsonObject page = backend.page(request, events, CommunityArea::eventOut);
        return page == null ? notFound() : new BackendStandIn.Reply(200, page);
    }

    // An event whose start and end are a date alone lasts that whole day.
    private static String time(JsonObject event, String name) {
        String value = BackendStandIn.string(event, name);
        return value.length() > 10 ? value : value + (name.equals("start") ? "T00:00:00Z" : "T23:59:59Z");
    }

    private static JsonObject eventOut(JsonObject event) {
        JsonObject out = new JsonObject();
        out.add("id", event.get("id"));
        out.add("name", event.get("name"));
        out.add("description", event.get("description"));
        out.add("thumbnail", BackendStandIn.orNull(event.get("thumbnail")));
        out.addProperty("start", time(event, "start"));
        out.addProperty("end", time(event, "end"));
        return out;
    }

    private static JsonObject eventDetail(BackendStandIn backend, JsonObject event, JsonObject user) {
        JsonObject out = eventOut(event);
        out.add("display", BackendStandIn.orNull(event.get("display")));
        out.add("address", BackendStandIn.orNull(event.get("address")));
        out.addProperty("is_password_required", BackendStandIn.string(event, "password") != null);
        JsonObject mine = rsvpOf(backend, event, user);
        out.add("rsvp_state", mine == null ? null : mine.get("state"));
        int going = 0;
        for (JsonElement element : backend.data().getAsJsonArray("event_rsvps")) {
            JsonObject rsvp = element.getAsJsonObject();
            if (rsvp.get("event").equals(event.get("id")) && "going".equals(BackendStandIn.string(rsvp, "state"))) {
                going++;
            }
        }
        out.addProperty("total_going", going);
        return out;
    }

    private static JsonObject rsvpOf(BackendStandIn backend, JsonObject event, JsonObject user) {
        for (JsonElement element : backend.data().getAsJsonArray("event_rsvps")) {
            JsonObject rsvp = element.getAsJsonObject();
            if (rsvp.get("event").equals(event.get("id")) && rsvp.get("user").equals(user.get("pk"))) {
                return rsvp;
            }
        }
        return null;
    }

    // state is "going" or "not_going"; an event with a password takes the RSVP only with that password.
    private static BackendStandIn.Reply rsvp(BackendStandIn backend, JsonObject event, JsonObject user, JsonObject body) {
        if (event == null) {
            return notFound();
        }
        String state = body == null ? null : BackendStandIn.string(body, "state");
        if (!"going".equals(state) && !"not_going".equals(state)) {
            return fieldError("state", "Choose going or not_going.");
        }
        String password = BackendStandIn.string(event, "password");
        if (password != null && !password.equals(BackendStandIn.string(body, "password"))) {
            return fieldError("password", "Wrong password.");
        }
        JsonObject rsvp = rsvpOf(backend, event, user);
        if (rsvp == null) {
            rsvp = new JsonObject();
            rsvp.add("event", event.get("id"));
            rsvp.add("user", user.get("pk"));
            backend.data().getAsJsonArray("event_rsvps").add(rsvp);
        }
        rsvp.addProperty("state", state);
        rsvp.add("coordinates", BackendStandIn.orNull(body.get("coordinates")));
        return new BackendStandIn.Reply(200, rsvp.deepCopy());
    }

    /* <------------------------- REMINDERS -------------------------> */

    // The caller's reminders and those the caller is a member of, by start.
    private static List<JsonObject> remindersOf(BackendStandIn backend, JsonObject user) {
        List<JsonObject> reminders = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("reminders")) {
            JsonObject reminder = element.getAsJsonObject();
            if (reminder.get("user").equals(user.get("pk")) || reminder.getAsJsonArray("members").contains(user.get("pk"))) {
                reminders.add(reminder);
            }
        }
        reminders.sort(Comparator.comparing(r -> r.get("start").getAsString()));
        return reminders;
    }

    private static JsonObject reminderOut(BackendStandIn backend, JsonObject reminder) {
        JsonObject out = new JsonObject();
        for (String name : new String[]{"id", "name", "description", "start", "end", "when", "every"}) {
            out.add(name, BackendStandIn.orNull(reminder.get(name)));
        }
        JsonObject organization = new JsonObject();
        organization.add("id", backend.data().getAsJsonObject("organization").get("pk"));
        out.add("organization", organization);
        JsonArray members = new JsonArray();
        for (JsonElement pk : reminder.getAsJsonArray("members")) {
            JsonObject member = backend.findUser("pk", pk.getAsString());
            JsonObject item = new JsonObject();
            item.add("id", pk);
            item.addProperty("name", BackendStandIn.string(member, "first_name") + " " + BackendStandIn.string(member, "last_name"));
            members.add(item);
        }
        out.add("show_members", members);
        return out;
    }

    // name, start and end are required (start and end as yyyy-MM-ddTHH:mm:ss, end not before start); each
    // member must be a user. The reply is the JSON text "OK", as the app reads it.
    private static BackendStandIn.Reply postReminder(BackendStandIn backend, JsonObject user, JsonObject body) {
        if (body == null) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("A JSON object body is required."));
        }
        JsonObject errors = new JsonObject();
        for (String name : new String[]{"name", "start", "end"}) {
            String value = BackendStandIn.string(body, name);
            if (value == null || value.trim().isEmpty()) {
                errors.add(name, BackendStandIn.single("This field is required."));
            }
        }
        if (errors.size() > 0) {
            return new BackendStandIn.Reply(400, errors);
        }
        LocalDateTime start = parseDateTime(BackendStandIn.string(body, "start"));
        LocalDateTime end = parseDateTime(BackendStandIn.string(body, "end"));
        if (start == null || end == null || end.isBefore(start)) {
            return fieldError("end", "Start and end must be date-times, the end not before the start.");
        }
        JsonArray members = new JsonArray();
        JsonElement given = body.get("member");
        if (given != null && given.isJsonArray()) {
            for (JsonElement pk : given.getAsJsonArray()) {
                JsonObject member = backend.findUser("pk", pk.getAsString());
                if (member == null) {
                    return fieldError("member", "Unknown user " + pk.getAsString() + ".");
                }
                members.add(member.get("pk"));
            }
        }
        JsonArray reminders = backend.data().getAsJsonArray("reminders");
        int id = 8000;
        for (JsonElement element : reminders) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", id + 1);
        reminder.add("user", user.get("pk"));
        reminder.addProperty("name", BackendStandIn.string(body, "name").trim());
        reminder.add("description", BackendStandIn.orNull(body.get("description")));
        reminder.addProperty("start", start.toString().length() == 16 ? start + ":00" : start.toString());
        reminder.addProperty("end", end.toString().length() == 16 ? end + ":00" : end.toString());
        reminder.add("when", BackendStandIn.orNull(body.get("when")));
        reminder.add("every", BackendStandIn.orNull(body.get("every")));
        reminder.add("members", members);
        reminders.add(reminder);
        return new BackendStandIn.Reply(201, new JsonPrimitive("OK"));
    }

    /* <------------------------- USERS AND DIRECTORY -------------------------> */

    // ?email= finds that user; ?search= matches the full name or the email, in any case.
    private static List<JsonObject> findUsers(BackendStandIn backend, BackendStandIn.Request request) {
        String email = request.query.get("email");
        String search = request.query.get("search");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : usersByFirstName(backend)) {
            String name = (BackendStandIn.string(user, "first_name") + " " + BackendStandIn.string(user, "last_name")).toLowerCase(Locale.ROOT);
            String mail = BackendStandIn.string(user, "email");
            if (email != null && !email.equalsIgnoreCase(mail)) {
                continue;
            }
            if (search != null && !name.contains(search.trim().toLowerCase(Locale.ROOT))
                    && !mail.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT))) {
                continue;
            }
            users.add(user);
        }
        return users;
    }

    private static List<JsonObject> usersByFirstName(BackendStandIn backend) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("users")) {
            users.add(element.getAsJsonObject());
        }
        users.sort(Comparator.comparing(u -> BackendStandIn.string(u, "first_name").toLowerCase(Locale.ROOT)));
        return users;
    }

    // Each department with the ids of its users.
    private static JsonArray departments(BackendStandIn backend) {
        Map<String, JsonArray> departments = new TreeMap<>();
        for (JsonObject user : usersByFirstName(backend)) {
            String name = BackendStandIn.string(user, "department_name");
            if (name != null) {
                departments.computeIfAbsent(name, k -> new JsonArray()).add(user.get("pk"));
            }
        }
        JsonArray out = new JsonArray();
        departments.forEach((name, users) -> {
            JsonObject department = new JsonObject();
            department.addProperty("name", name);
            department.add("users", users);
            out.add(department);
        });
        return out;
    }

    // Every user by first name, as the directory shows them; pagination=false gives a bare list.
    private static BackendStandIn.Reply userDirectory(BackendStandIn backend, BackendStandIn.Request request) {
        String company = backend.data().getAsJsonObject("organization").get("name").getAsString();
        List<JsonObject> users = usersByFirstName(backend);
        java.util.function.Function<JsonObject, JsonElement> out = user -> {
            JsonObject row = new JsonObject();
            row.add("id", user.get("pk"));
            for (String name : new String[]{"email", "first_name", "last_name", "address", "phone_number", "profile_pic_url",
                    "facebook", "twitter", "linkedin", "job_title", "short_bio", "website"}) {
                row.add(name, BackendStandIn.orNull(user.get(name)));
            }
            row.addProperty("company_name", company);
            row.addProperty("is_private", BackendStandIn.bool(user, "is_private"));
            return row;
        };
        if ("false".equalsIgnoreCase(request.query.get("pagination"))) {
            JsonArray list = new JsonArray();
            users.forEach(u -> list.add(out.apply(u)));
            return new BackendStandIn.Reply(200, list);
        }
        JsonObject page = backend.page(request, users, out);
        return page == null ? notFound() : new BackendStandIn.Reply(200, page);
    }

    /* <------------------------- HELPERS -------------------------> */

    private static JsonObject find(BackendStandIn backend, String array, String field, String value) {
        for (JsonElement element : backend.data().getAsJsonArray(array)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate parseDate(String value) {
        try {
            return value == null ? null : LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime parseDateTime(String value) {
        try {
            return LocalDateTime.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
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
