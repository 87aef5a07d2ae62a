/*
 * Stand-in for the app's REST backend (PrefManager.getBaseUrl(), which can't be reached here). It
 * serves only the endpoints the app's jobs call, on 127.0.0.1 with an ephemeral port, from an
 * in-memory state loaded from stubs/backend/seed.json. Every answer is computed from that state and
 * the request: logins check the seeded credentials and issue a token, and the other calls need
 * "Authorization: <auth_provider> <token>" with such a token, else 401. Each area of the app has its
 * routes in a class of its own (the Area implementations listed in AREAS) and may add a seed file,
 * stubs/backend/seed-<area>.json, whose keys join seed.json's (arrays are appended).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    private static final String SEED = "stubs/backend/seed.json";
    private static final String SEED_DIR = "stubs/backend";
    private static final Pattern RELATIVE_DATE = Pattern.compile("today(?:-(\\d+)([yd]))?");
    private static final Pattern PLATFORM = Pattern.compile("mobile/api/platforms/([^/]+)/");
    private static final Pattern ORGANIZATION = Pattern.compile("profiles/api/organizations/([^/]+)/");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static BackendStandIn shared;

    /** One area of the app's endpoints: answers a request it serves, else null. */
    interface Area {
        Reply route(BackendStandIn backend, Request request, JsonObject user);
    }

    private static final Area[] AREAS = {
        new NewsArea(), new SurveyArea(), new RewardArea(), new ChallengeArea(), new TrainingArea(),
        new QuizArea(), new AccountArea(), new CommunityArea(), new GroupArea()
    };

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private JsonObject state;

    public static synchronized BackendStandIn shared() {
        if (shared == null) {
            shared = new BackendStandIn();
        }
        return shared;
    }

    private BackendStandIn() {
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so it
        // is started from a daemon thread and never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void reset() {
        try {
            JsonObject loaded = readJson(Paths.get(SEED));
            List<Path> areaSeeds = new ArrayList<>();
            try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(SEED_DIR), "seed-*.json")) {
                files.forEach(areaSeeds::add);
            }
            Collections.sort(areaSeeds);
            for (Path file : areaSeeds) {
                for (Map.Entry<String, JsonElement> entry : readJson(file).entrySet()) {
                    JsonElement old = loaded.get(entry.getKey());
                    if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                    } else {
                        loaded.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            resolveDates(loaded, LocalDate.now());
            state = loaded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized JsonObject data() {
        return state;
    }

    // "today" / "today-<N>y" / "today-<N>d" in the seed become real dates, so the greetings match the current day.
    private static void resolveDates(JsonElement element, LocalDate today) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    Matcher m = RELATIVE_DATE.matcher(value.getAsString());
                    if (m.matches()) {
                        int count = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                        LocalDate date = "d".equals(m.group(2)) ? today.minusDays(count) : today.minusYears(count);
                        entry.setValue(new JsonPrimitive(date.toString()));
                    }
                } else {
                    resolveDates(value, today);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveDates(item, today);
            }
        }
    }

    /* <------------------------- HTTP -------------------------> */

    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    static final class Request {
        String method;
        String path;
        String rawQuery;
        Map<String, String> query;
        String contentType;
        String authorization;
        byte[] body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            request.path = path.startsWith("/") ? path.substring(1) : path;
            request.rawQuery = exchange.getRequestURI().getRawQuery();
            request.query = parsePairs(request.rawQuery);
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            request.body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = route(request);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, detail(e.toString()));
        }
        byte[] bytes = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Request request) {
        String key = request.path;
        String param = null;
        Matcher m;
        if ((m = PLATFORM.matcher(key)).matches()) {
            key = "mobile/api/platforms/{pk}/";
            param = m.group(1);
        } else if ((m = ORGANIZATION.matcher(key)).matches()) {
            key = "profiles/api/organizations/{slug}/";
            param = m.group(1);
        }

        String method;
        boolean open = false;
        switch (key) {
            case "profiles/api/token-auth/":
            case "profiles/api/oauth/tbp/":
            case "profiles/api/oauth/facebook/":
            case "profiles/api/users/reset_password/":
                method = "POST";
                open = true;
                break;
            case "push_notifications/api/fcm/":
            case "analytic/api/activity/":
                method = "POST";
                break;
            case "mobile/api/platforms/{pk}/":
            case "finance/api/total-earned/":
            case "feeds/api/list/dashboard/":
            case "feeds/api/list/":
            case "events/api/greetings/today/":
            case "push_notifications/api/notifications/summary/":
            case "profiles/api/organizations/{slug}/":
            case "profiles/api/users/current/":
                method = "GET";
                break;
            default:
                method = null;
        }

        JsonObject user = null;
        if (!open) {
            user = authorizedUser(request.authorization);
            if (user == null) {
                return new Reply(401, detail("Authentication credentials were not provided or are invalid."));
            }
        }
        if (!open && !request.method.equals(method)) {
            for (Area area : AREAS) {
                Reply reply = area.route(this, request, user);
                if (reply != null) {
                    return reply;
                }
            }
            return new Reply(method == null ? 404 : 405, detail(method == null ? "Not found."
                    : "Method \"" + request.method + "\" not allowed."));
        }
        if (!method.equals(request.method)) {
            return new Reply(405, detail("Method \"" + request.method + "\" not allowed."));
        }

        switch (key) {
            case "profiles/api/token-auth/":
                return emailLogin(formFields(request));
            case "profiles/api/oauth/tbp/":
                return nikLogin(formFields(request));
            case "profiles/api/oauth/facebook/":
                return socialLogin(jsonBody(request));
            case "profiles/api/users/reset_password/":
                return resetPassword(jsonBody(request));
            case "push_notifications/api/fcm/":
                return registerFcm(user, jsonBody(request));
            case "analytic/api/activity/":
                return recordActivity(user, jsonBody(request));
            case "mobile/api/platforms/{pk}/":
                return platform(param);
            case "finance/api/total-earned/":
                return totalEarned(user);
            case "feeds/api/list/dashboard/":
                return feedDashboard(user);
            case "feeds/api/list/":
                return feedList(request);
            case "events/api/greetings/today/":
                return greetingsToday();
            case "push_notifications/api/notifications/summary/":
                return notificationSummary(user);
            case "profiles/api/users/current/":
                return new Reply(200, profile(user));
            default:
                return organization(param);
        }
    }

    /* <------------------------- LOGIN -------------------------> */

    private Reply emailLogin(Map<String, String> fields) {
        Reply missing = requireFields(fields, "username", "password");
        if (missing != null) {
            return missing;
        }
        JsonObject user = findUser("email", fields.get("username").trim());
        if (user == null || !passwordMatches(user, fields.get("password"))) {
            return badCredentials();
        }
        return login(user);
    }

    private Reply nikLogin(Map<String, String> fields) {
        Reply missing = requireFields(fields, "nik", "password");
        if (missing != null) {
            return missing;
        }
        JsonObject user = findUser("nik", fields.get("nik").trim());
        if (user == null) {
            return new Reply(404, detail("User with this NIK is not registered."));
        }
        if (!passwordMatches(user, fields.get("password"))) {
            return badCredentials();
        }
        return login(user);
    }

    private Reply socialLogin(JsonObject body) {
        String token = string(body, "access_token");
        if (token != null && !token.isEmpty()) {
            for (JsonElement element : state.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.has("social_tokens") && user.getAsJsonArray("social_tokens").contains(new JsonPrimitive(token))) {
                    return login(user);
                }
            }
        }
        return new Reply(400, detail("Invalid or unknown social access token."));
    }

    private Reply resetPassword(JsonObject body) {
        String email = string(body, "email");
        if (email == null || findUser("email", email.trim()) == null) {
            JsonObject error = new JsonObject();
            error.add("email", single("No user is registered with this email."));
            return new Reply(400, error);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("email", email.trim());
        entry.addProperty("created", Instant.now().toString());
        state.getAsJsonArray("password_reset_requests").add(entry);
        return new Reply(204, null);
    }

    private Reply login(JsonObject user) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        state.getAsJsonObject("tokens").addProperty(token.toString(), user.get("pk").getAsInt());

        JsonObject org = state.getAsJsonObject("organization");
        JsonObject response = new JsonObject();
        response.addProperty("token", token.toString());
        response.addProperty("auth_provider", state.get("auth_provider").getAsString());
        response.add("user_details", userDetails(user));
        response.add("organization_username_field", org.get("username_field"));
        response.add("organization_logo", org.get("logo"));
        response.add("organization_theme_color", org.get("theme_color"));
        JsonArray labels = new JsonArray();
        for (JsonElement name : org.getAsJsonArray("structure_labels")) {
            JsonObject organization = new JsonObject();
            organization.add("use_icon_organisation", org.get("use_icon"));
            organization.add("organization_icon", org.get("organization_icon"));
            JsonObject label = new JsonObject();
            label.add("name", name);
            label.add("organization", organization);
            labels.add(label);
        }
        response.add("organization_structure_label", labels);
        response.add("organization_settings", org.get("settings").deepCopy());
        response.add("has_point_categories", org.get("has_point_categories"));
        response.add("has_discount_categories", org.get("has_discount_categories"));
        return new Reply(200, response);
    }

    JsonObject userDetails(JsonObject user) {
        JsonObject details = user.deepCopy();
        details.remove("password");
        details.remove("social_tokens");
        double points = pointsOf(user);
        JsonObject org = state.getAsJsonObject("organization");
        details.addProperty("points", points);
        JsonObject pointSummary = new JsonObject();
        pointSummary.addProperty("current_tier", tierFor(points));
        details.add("point_summary", pointSummary);
        details.add("organization", org.get("pk"));
        details.add("organization_name", org.get("name"));
        details.add("organization_slug", org.get("slug"));
        return details;
    }

    // The current user's profile: the login's user details, with the star tier the user's stars reach.
    JsonObject profile(JsonObject user) {
        JsonObject details = userDetails(user);
        JsonObject tier = null;
        for (JsonElement element : state.getAsJsonArray("star_tiers")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("min_points").getAsDouble() <= user.get("stars").getAsDouble()
                    && (tier == null || candidate.get("min_points").getAsDouble() > tier.get("min_points").getAsDouble())) {
                tier = candidate;
            }
        }
        JsonObject starSummary = new JsonObject();
        starSummary.add("current_tier", tier == null ? JsonNull.INSTANCE : tier.deepCopy());
        details.add("star_summary", starSummary);
        return details;
    }

    JsonObject findUser(String field, String value) {
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && !user.get(field).isJsonNull() && user.get(field).getAsString().equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    private static boolean passwordMatches(JsonObject user, String password) {
        return user.has("password") && user.get("password").getAsString().equals(password);
    }

    private static Reply badCredentials() {
        JsonObject error = new JsonObject();
        error.add("non_field_errors", single("Unable to log in with provided credentials."));
        return new Reply(400, error);
    }

    private static Reply requireFields(Map<String, String> fields, String... names) {
        JsonObject error = new JsonObject();
        for (String name : names) {
            if (fields.get(name) == null || fields.get(name).trim().isEmpty()) {
                error.add(name, single("This field is required."));
            }
        }
        return error.size() == 0 ? null : new Reply(400, error);
    }

    private JsonObject authorizedUser(String authorization) {
        if (authorization == null) {
            return null;
        }
        String[] parts = authorization.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase(state.get("auth_provider").getAsString())) {
            return null;
        }
        JsonElement pk = state.getAsJsonObject("tokens").get(parts[1]);
        return pk == null ? null : findUser("pk", pk.getAsString());
    }

    /* <------------------------- RECORDS -------------------------> */

    private Reply registerFcm(JsonObject user, JsonObject body) {
        if (body == null) {
            return new Reply(400, detail("A JSON object body is required."));
        }
        JsonObject device = new JsonObject();
        device.add("user", user.get("pk"));
        device.add("registration_id", orNull(body.get("registration_id")));
        device.add("device_id", orNull(body.get("device_id")));
        device.add("name", orNull(body.get("name")));
        device.addProperty("active", true);
        // A device registers once per user: a new token for the same device replaces the old one.
        JsonArray devices = state.getAsJsonArray("fcm_devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            JsonObject old = devices.get(i).getAsJsonObject();
            if (old.get("user").equals(device.get("user")) && old.get("device_id").equals(device.get("device_id"))) {
                devices.remove(i);
            }
        }
        devices.add(device);
        return new Reply(201, device.deepCopy());
    }

    private Reply recordActivity(JsonObject user, JsonObject body) {
        if (body == null || string(body, "action") == null) {
            JsonObject error = new JsonObject();
            error.add("action", single("This field is required."));
            return new Reply(400, error);
        }
        JsonObject activity = new JsonObject();
        activity.add("user", user.get("pk"));
        activity.add("action", body.get("action"));
        activity.add("target", orNull(body.get("target")));
        activity.add("target_id", orNull(body.get("target_id")));
        activity.add("duration", orNull(body.get("duration")));
        activity.addProperty("created", Instant.now().toString());
        state.getAsJsonArray("analytics").add(activity);
        return new Reply(201, activity.deepCopy());
    }

    /* <------------------------- READS -------------------------> */

    private Reply platform(String pk) {
        for (JsonElement element : state.getAsJsonArray("platforms")) {
            if (element.getAsJsonObject().get("pk").getAsString().equals(pk)) {
                return new Reply(200, element.deepCopy());
            }
        }
        return new Reply(404, detail("Not found."));
    }

    private Reply totalEarned(JsonObject user) {
        double value = pointsOf(user);
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        JsonObject points = new JsonObject();
        points.addProperty("value", value);
        points.addProperty("label", format.format(value) + " " + state.get("point_label").getAsString());
        JsonObject response = new JsonObject();
        response.add("points", points);
        return new Reply(200, response);
    }

    private Reply feedDashboard(JsonObject user) {
        JsonArray featured = new JsonArray();
        JsonArray latest = new JsonArray();
        int pageSize = state.get("page_size").getAsInt();
        for (JsonObject item : feedNewestFirst()) {
            if (bool(item, "featured")) {
                featured.add(feedItemOut(item));
            }
            if (bool(item, "is_news") && latest.size() < pageSize) {
                latest.add(feedItemOut(item));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("current_user_point", pointsOf(user));
        response.add("featured", featured);
        response.add("latest", latest);
        return new Reply(200, response);
    }

    private Reply feedList(Request request) {
        String type = request.query.get("type");
        String category = request.query.get("category");
        String tsPrev = request.query.get("ts_prev");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : feedNewestFirst()) {
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(typeOf(item))) {
                continue;
            }
            if (category != null && !category.isEmpty()) {
                JsonElement cat = item.get("category");
                if (cat == null || !cat.isJsonObject() || !category.equalsIgnoreCase(string(cat.getAsJsonObject(), "name"))) {
                    continue;
                }
            }
            // ts_prev is a cursor: only items created before it.
            if (tsPrev != null && !tsPrev.isEmpty() && item.get("created").getAsString().compareTo(tsPrev) >= 0) {
                continue;
            }
            items.add(item);
        }

        JsonObject response = page(request, items, BackendStandIn::feedItemOut);
        if (response == null) {
            return new Reply(404, detail("Invalid page."));
        }
        List<JsonObject> pageItems = pageItems(request, items);
        response.add("ts_next", pageItems.isEmpty() ? JsonNull.INSTANCE : pageItems.get(0).get("created"));
        response.add("ts_prev", pageItems.isEmpty() ? JsonNull.INSTANCE : pageItems.get(pageItems.size() - 1).get("created"));
        return new Reply(200, response);
    }

    private Reply greetingsToday() {
        MonthDay today = MonthDay.from(LocalDate.now());
        JsonArray birthday = new JsonArray();
        JsonArray anniversary = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (sameDay(string(user, "date_of_birth"), today)) {
                birthday.add(greeting(user, "birthday", string(user, "date_of_birth")));
            }
            if (sameDay(string(user, "date_employed"), today)) {
                anniversary.add(greeting(user, "anniversary", string(user, "date_employed")));
            }
        }
        JsonObject response = new JsonObject();
        response.add("birthday", birthday);
        response.add("anniversary", anniversary);
        return new Reply(200, response);
    }

    private Reply notificationSummary(JsonObject user) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement element : state.getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (!notification.get("user").equals(user.get("pk"))) {
                continue;
            }
            String code = string(notification, "object_type_code");
            int add = bool(notification, "is_read") ? 0 : 1;
            unread.merge(code, add, Integer::sum);
            total += add;
        }
        JsonArray details = new JsonArray();
        for (Map.Entry<String, Integer> entry : unread.entrySet()) {
            JsonObject detail = new JsonObject();
            detail.addProperty("objectTypeCode", entry.getKey());
            detail.addProperty("unread", entry.getValue());
            details.add(detail);
        }
        JsonObject response = new JsonObject();
        response.addProperty("totalUnread", total);
        response.add("detailsUnreadNotifications", details);
        return new Reply(200, response);
    }

    private Reply organization(String slug) {
        JsonObject org = state.getAsJsonObject("organization");
        if (!org.get("slug").getAsString().equals(slug)) {
            return new Reply(404, detail("Not found."));
        }
        JsonObject response = new JsonObject();
        response.add("name", org.get("name"));
        response.add("organization_icon", org.get("organization_icon"));
        response.add("slug", org.get("slug"));
        response.add("use_icon", org.get("use_icon"));
        return new Reply(200, response);
    }

    /* <------------------------- PAGING -------------------------> */

    /**
     * One page of items as the app's list responses have it (count, next, previous, results), by the query's
     * "page" (1 when absent; "pagination=false" gives all); null for a page that doesn't exist.
     */
    JsonObject page(Request request, List<JsonObject> items, Function<JsonObject, JsonElement> out) {
        List<JsonObject> pageItems = pageItems(request, items);
        if (pageItems == null) {
            return null;
        }
        int page = pageNumber(request);
        JsonArray results = new JsonArray();
        for (JsonObject item : pageItems) {
            results.add(out.apply(item));
        }
        JsonObject response = new JsonObject();
        response.addProperty("count", items.size());
        response.addProperty("next", page * pageSize(request, items) < items.size() ? pageUrl(request, page + 1) : null);
        response.addProperty("previous", page > 1 ? pageUrl(request, page - 1) : null);
        response.add("results", results);
        return response;
    }

    List<JsonObject> pageItems(Request request, List<JsonObject> items) {
        int pageSize = pageSize(request, items);
        int page = pageNumber(request);
        int pages = Math.max(1, (items.size() + pageSize - 1) / pageSize);
        if (page < 1 || page > pages) {
            return null;
        }
        return items.subList((page - 1) * pageSize, Math.min(items.size(), page * pageSize));
    }

    private int pageSize(Request request, List<JsonObject> items) {
        boolean paginate = !"false".equalsIgnoreCase(request.query.get("pagination"));
        return paginate ? state.get("page_size").getAsInt() : Math.max(1, items.size());
    }

    private static int pageNumber(Request request) {
        if ("false".equalsIgnoreCase(request.query.get("pagination"))) {
            return 1;
        }
        try {
            return request.query.get("page") == null ? 1 : Integer.parseInt(request.query.get("page"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /* <------------------------- STATE HELPERS -------------------------> */

    /** Points earned (or spent, when negative): a new entry in the user's point transactions, returned. */
    JsonObject earn(JsonObject user, double value, String description) {
        JsonArray transactions = state.getAsJsonArray("point_transactions");
        int pk = 0;
        for (JsonElement element : transactions) {
            pk = Math.max(pk, element.getAsJsonObject().get("pk").getAsInt());
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("pk", pk + 1);
        transaction.add("user", user.get("pk"));
        transaction.addProperty("value", value);
        transaction.addProperty("description", description);
        transaction.addProperty("created", Instant.now().toString());
        transactions.add(transaction);
        return transaction;
    }

    double pointsOf(JsonObject user) {
        double sum = 0;
        for (JsonElement element : state.getAsJsonArray("point_transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            if (transaction.get("user").equals(user.get("pk"))) {
                sum += transaction.get("value").getAsDouble();
            }
        }
        return sum;
    }

    String tierFor(double points) {
        String tier = null;
        double best = Double.NEGATIVE_INFINITY;
        for (JsonElement element : state.getAsJsonArray("point_tiers")) {
            double min = element.getAsJsonObject().get("min_points").getAsDouble();
            if (min <= points && min > best) {
                best = min;
                tier = element.getAsJsonObject().get("name").getAsString();
            }
        }
        return tier;
    }

    List<JsonObject> feedNewestFirst() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("feed")) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.get("created").getAsString()).reversed());
        return items;
    }

    // "news" for news posts, else the type of the item's object (quiz, polling, event...).
    static String typeOf(JsonObject item) {
        if (bool(item, "is_news")) {
            return "news";
        }
        JsonElement object = item.get("object");
        return object != null && object.isJsonObject() ? string(object.getAsJsonObject(), "type") : null;
    }

    // The app reads "object", and an object's "image", as JSON text, so they are sent as strings.
    static JsonObject feedItemOut(JsonObject item) {
        JsonObject out = item.deepCopy();
        out.remove("featured");
        JsonElement object = out.get("object");
        if (object != null && object.isJsonObject()) {
            JsonObject copy = object.getAsJsonObject();
            if (copy.has("image") && copy.get("image").isJsonObject()) {
                copy.addProperty("image", GSON.toJson(copy.get("image")));
            }
            out.addProperty("object", GSON.toJson(copy));
        }
        return out;
    }

    String pageUrl(Request request, int page) {
        StringBuilder query = new StringBuilder();
        if (request.rawQuery != null) {
            for (String pair : request.rawQuery.split("&")) {
                if (!pair.isEmpty() && !pair.startsWith("page=") && !pair.equals("page")) {
                    query.append(pair).append('&');
                }
            }
        }
        query.append("page=").append(URLEncoder.encode(String.valueOf(page), StandardCharsets.UTF_8));
        return url() + request.path + "?" + query;
    }

    private static boolean sameDay(String date, MonthDay day) {
        if (date == null) {
            return false;
        }
        try {
            return MonthDay.from(LocalDate.parse(date)).equals(day);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static JsonObject greeting(JsonObject user, String type, String date) {
        JsonObject greeting = new JsonObject();
        greeting.add("id", user.get("pk"));
        greeting.add("user_first_name", orNull(user.get("first_name")));
        greeting.add("user_last_name", orNull(user.get("last_name")));
        greeting.add("thumbnail", orNull(user.get("profile_pic_url")));
        greeting.add("user_email", orNull(user.get("email")));
        greeting.addProperty("date", date);
        greeting.addProperty("type", type);
        return greeting;
    }

    /* <------------------------- REQUEST PARSING -------------------------> */

    // Text fields of a multipart/form-data or application/x-www-form-urlencoded body.
    static Map<String, String> formFields(Request request) {
        String type = request.contentType == null ? "" : request.contentType;
        if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            return parsePairs(new String(request.body, StandardCharsets.UTF_8));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !boundaryMatch.find()) {
            return fields;
        }
        // ISO-8859-1 keeps one char per byte, so each part's bytes can be cut out by index.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundaryMatch.group(1);
        Pattern namePattern = Pattern.compile("name=\"([^\"]*)\"");
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (body.startsWith("--", partStart)) {
                break;
            }
            int next = body.indexOf("\r\n" + delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = body.substring(partStart, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                Matcher name = namePattern.matcher(headers);
                if (name.find() && !headers.contains("filename=")) {
                    byte[] value = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                    fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
        return fields;
    }

    static JsonObject jsonBody(Request request) {
        try {
            JsonElement element = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parsePairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return pairs;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /* <------------------------- JSON HELPERS -------------------------> */

    static String string(JsonObject object, String name) {
        if (object == null) {
            return null;
        }
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean bool(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static JsonElement orNull(JsonElement element) {
        return element == null ? JsonNull.INSTANCE : element;
    }

    static JsonArray single(String message) {
        JsonArray array = new JsonArray();
        array.add(message);
        return array;
    }

    static JsonObject detail(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("detail", message);
        return object;
    }
}
