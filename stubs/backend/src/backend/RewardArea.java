// Backend stand-in: the routes of rewards, redemptions, vouchers, points and history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RewardArea implements BackendStandIn.Area {

    private static final Pattern REWARD = Pattern.compile("rewards/api/rewards/(\\d+)/");
    private static final Pattern WALLET = Pattern.compile("wallet/api/wallet/(\\d+)/");
    private static final Pattern HISTORY = Pattern.compile("finance/api/(transactions|star_transactions)/(weekly|monthly)/");

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        JsonObject state = backend.data();
        String path = request.path;
        Matcher m;
        if (request.method.equals("POST")) {
            switch (path) {
                case "redemptions/api/redemptions/":
                    return redeem(backend, state, user, BackendStandIn.jsonBody(request));
                case "wallet/api/use_voucher/":
                    return useVoucher(state, user, BackendStandIn.jsonBody(request));
                default:
                    return null;
            }
        }
        if (!request.method.equals("GET")) {
            return null;
        }
        switch (path) {
            case "rewards/api/rewards/dashboard/":
                return new BackendStandIn.Reply(200, dashboard(state));
            case "rewards/api/categories/":
                return categories(state, request.query.get("type"));
            case "rewards/api/rewards/":
                return rewards(backend, state, request);
            case "rewards/api/cities/":
                JsonObject cities = new JsonObject();
                cities.add("results", state.get("reward_cities").deepCopy());
                return new BackendStandIn.Reply(200, cities);
            case "wallet/api/wallet/":
                return walletList(backend, state, user, request);
            case "finance/api/transactions/points_summary/":
                return new BackendStandIn.Reply(200, pointsSummary(backend, state, user));
            default:
                break;
        }
        if ((m = REWARD.matcher(path)).matches()) {
            JsonObject reward = find(state, "rewards", "pk", m.group(1));
            return reward == null ? notFound() : new BackendStandIn.Reply(200, rewardOut(state, reward));
        }
        if ((m = WALLET.matcher(path)).matches()) {
            JsonObject entry = find(state, "wallet", "id", m.group(1));
            if (entry == null || !entry.get("user").equals(user.get("pk"))) {
                return notFound();
            }
            return new BackendStandIn.Reply(200, walletOut(state, entry));
        }
        if ((m = HISTORY.matcher(path)).matches()) {
            return history(state, user, m.group(1).equals("transactions") ? "point_transactions" : m.group(1), m.group(2), request.query.get("category"), request.query.get("date"));
        }
        return null;
    }

    /* <------------------------- REWARDS -------------------------> */

    // A reward can be redeemed when the organization offers it and it is in stock.
    private static boolean redeemable(JsonObject reward) {
        return BackendStandIn.bool(reward, "redeemable") && reward.get("quantity").getAsInt() > 0;
    }

    private static boolean isDiscount(JsonObject reward) {
        return BackendStandIn.bool(reward, "discount");
    }

    // The reward as the app's detail and list items read it; the merchant's passcode stays here.
    private static JsonObject rewardOut(JsonObject state, JsonObject reward) {
        JsonObject out = reward.deepCopy();
        out.remove("passcode");
        out.remove("cities");
        out.remove("featured");
        out.remove("discount");
        out.addProperty("redeemable", redeemable(reward));
        out.addProperty("points_label", String.valueOf(reward.get("points").getAsInt()));
        out.add("website", BackendStandIn.orNull(reward.getAsJsonObject("merchant").get("website")));
        JsonObject category = find(state, "reward_categories", "slug", BackendStandIn.string(reward, "category"));
        if (category != null) {
            category = category.deepCopy();
            category.remove("type");
        }
        out.add("category", BackendStandIn.orNull(category));
        if (!out.has("options")) {
            out.add("options", JsonNull.INSTANCE);
        }
        for (JsonElement location : out.getAsJsonArray("locations")) {
            location.getAsJsonObject().add("reward", reward.get("pk"));
            location.getAsJsonObject().add("contact_details", reward.get("contact_details").deepCopy());
        }
        return out;
    }

    private static List<JsonObject> rewardList(JsonObject state) {
        List<JsonObject> rewards = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("rewards")) {
            rewards.add(element.getAsJsonObject());
        }
        rewards.sort((a, b) -> b.get("pk").getAsInt() - a.get("pk").getAsInt());
        return rewards;
    }

    // Latest: every reward, newest first; featured: those marked featured; promo: those with a lowered price.
    private static JsonObject dashboard(JsonObject state) {
        JsonObject out = new JsonObject();
        for (String section : new String[] {"latest", "featured", "promo"}) {
            JsonArray point = new JsonArray();
            JsonArray discount = new JsonArray();
            for (JsonObject reward : rewardList(state)) {
                boolean in = section.equals("latest") || (section.equals("featured") ? BackendStandIn.bool(reward, "featured")
                        : reward.has("original_points"));
                if (in) {
                    (isDiscount(reward) ? discount : point).add(rewardOut(state, reward));
                }
            }
            JsonObject lists = new JsonObject();
            lists.add("point", point);
            lists.add("discount", discount);
            out.add(section, lists);
        }
        return out;
    }

    // Categories of one type: "discount", else the point rewards' categories.
    private static BackendStandIn.Reply categories(JsonObject state, String type) {
        String wanted = "discount".equals(type) ? "discount" : "point";
        JsonArray out = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("reward_categories")) {
            if (wanted.equals(BackendStandIn.string(element.getAsJsonObject(), "type"))) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.remove("type");
                out.add(category);
            }
        }
        return new BackendStandIn.Reply(200, out);
    }

    // Rewards filtered by category slug, city id and type ("discount" or "point"), paged.
    private static BackendStandIn.Reply rewards(BackendStandIn backend, JsonObject state, BackendStandIn.Request request) {
        String category = request.query.get("category");
        String city = request.query.get("city");
        String type = request.query.get("type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject reward : rewardList(state)) {
            if (category != null && !category.isEmpty() && !category.equals(BackendStandIn.string(reward, "category"))) {
                continue;
            }
            if (city != null && !city.isEmpty() && !reward.getAsJsonArray("cities").toString().matches(".*\\b" + Pattern.quote(city) + "\\b.*")) {
                continue;
            }
            if (type != null && !type.isEmpty() && isDiscount(reward) != type.equals("discount")) {
                continue;
            }
            items.add(reward);
        }
        JsonObject page = backend.page(request, items, reward -> rewardOut(state, reward));
        return page == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page.")) : new BackendStandIn.Reply(200, page);
    }

    /* <------------------------- REDEMPTIONS -------------------------> */

    /**
     * Redeems {reward, user_data{email|phone|mobile}, password}: the reward must be redeemable, in stock and
     * affordable, the user data its type needs must be there, and the merchant's passcode must match where the type
     * asks for one. Then the points are spent, the stock falls and a voucher joins the wallet.
     */
    private BackendStandIn.Reply redeem(BackendStandIn backend, JsonObject state, JsonObject user, JsonObject body) {
        if (body == null || body.get("reward") == null || body.get("reward").isJsonNull()) {
            return badRequest("reward", "This field is required.");
        }
        JsonObject reward = find(state, "rewards", "pk", body.get("reward").getAsString());
        if (reward == null) {
            return badRequest("reward", "Invalid reward.");
        }
        String type = BackendStandIn.string(reward, "redemption_type");
        JsonObject userData = body.has("user_data") && body.get("user_data").isJsonObject() ? body.getAsJsonObject("user_data") : new JsonObject();
        String needed = null;
        switch (type) {
            case "mobile_topup":
            case "data_topup":
            case "electricity_topup":
            case "gopay":
            case "balance_topup":
                needed = "phone";
                break;
            case "e_voucher":
            case "physical_voucher":
            case "promo_code":
                needed = "email";
                break;
            case "dana_cash_transfer":
                return new BackendStandIn.Reply(400, BackendStandIn.detail("This reward is paid out by cash transfer."));
            default:
                break;
        }
        String value = needed == null ? null : BackendStandIn.string(userData, needed);
        if (needed != null && (value == null || value.trim().isEmpty())) {
            return badRequest(needed, "A " + (needed.equals("phone") ? "phone number" : needed) + " is required for this reward.");
        }
        if (!redeemable(reward)) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail(reward.get("quantity").getAsInt() > 0
                    ? "This reward can't be redeemed." : "This reward is out of stock."));
        }
        int points = reward.get("points").getAsInt();
        if (backend.pointsOf(user) < points) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("You don't have enough points to redeem this reward."));
        }
        if ((type.equals("flash_password") || type.equals("promo_code"))
                && !BackendStandIn.string(reward, "passcode").equals(BackendStandIn.string(body, "password"))) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("Wrong passcode."));
        }

        String now = Instant.now().toString();
        String code = BackendStandIn.string(reward.getAsJsonObject("merchant"), "code") + "-" + (nextId(state, "wallet", "id"));
        JsonObject spend = new JsonObject();
        spend.addProperty("pk", nextId(state, "point_transactions", "pk"));
        spend.add("user", user.get("pk"));
        spend.addProperty("value", -points);
        spend.addProperty("category", "redemption");
        spend.addProperty("description", "Redeemed: " + BackendStandIn.string(reward, "name"));
        spend.addProperty("redemption_code", code);
        spend.addProperty("created", now);
        state.getAsJsonArray("point_transactions").add(spend);
        reward.addProperty("quantity", reward.get("quantity").getAsInt() - 1);

        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId(state, "wallet", "id"));
        entry.add("user", user.get("pk"));
        entry.add("reward", reward.get("pk"));
        entry.addProperty("code", code);
        entry.add("evoucher_valid_until", reward.get("valid_until"));
        entry.addProperty("is_used", type.startsWith("flash"));
        entry.add("user_data", userData.deepCopy());
        entry.addProperty("created", now);
        state.getAsJsonArray("wallet").add(entry);

        JsonObject out = new JsonObject();
        out.addProperty("description", "<p>" + BackendStandIn.string(reward, "name") + ": " + points + " points spent.</p>");
        out.addProperty("reference", code);
        return new BackendStandIn.Reply(201, out);
    }

    /* <------------------------- WALLET -------------------------> */

    private static boolean expired(JsonObject entry) {
        return Instant.parse(BackendStandIn.string(entry, "evoucher_valid_until")).isBefore(Instant.now());
    }

    private static JsonObject walletOut(JsonObject state, JsonObject entry) {
        JsonObject reward = find(state, "rewards", "pk", entry.get("reward").getAsString());
        JsonObject out = new JsonObject();
        out.add("id", entry.get("id"));
        out.add("reward", rewardOut(state, reward));
        out.add("code", entry.get("code"));
        out.add("evoucher_valid_until", entry.get("evoucher_valid_until"));
        // "true" when using the voucher needs the merchant's passcode.
        out.addProperty("used_validation_type", String.valueOf(reward.has("passcode")));
        out.add("is_used", entry.get("is_used"));
        out.addProperty("expired", expired(entry));
        out.addProperty("status", BackendStandIn.bool(entry, "is_used") ? "used" : expired(entry) ? "expired" : "available");
        out.add("created", entry.get("created"));
        return out;
    }

    // The user's vouchers, newest first: is_available=true gives those still usable, false the used or expired ones.
    private static BackendStandIn.Reply walletList(BackendStandIn backend, JsonObject state, JsonObject user, BackendStandIn.Request request) {
        String available = request.query.get("is_available");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("wallet")) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.get("user").equals(user.get("pk"))) {
                continue;
            }
            boolean usable = !BackendStandIn.bool(entry, "is_used") && !expired(entry);
            if (available == null || available.isEmpty() || usable == Boolean.parseBoolean(available)) {
                items.add(entry);
            }
        }
        items.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonObject page = backend.page(request, items, entry -> walletOut(state, entry));
        return page == null ? new BackendStandIn.Reply(404, BackendStandIn.detail("Invalid page.")) : new BackendStandIn.Reply(200, page);
    }

    // Uses {wallet_id[, reward, password]}: the user's voucher, not used nor expired, with the merchant's passcode when it needs one.
    private static BackendStandIn.Reply useVoucher(JsonObject state, JsonObject user, JsonObject body) {
        if (body == null || body.get("wallet_id") == null) {
            return badRequest("wallet_id", "This field is required.");
        }
        JsonObject entry = find(state, "wallet", "id", body.get("wallet_id").getAsString());
        if (entry == null || !entry.get("user").equals(user.get("pk"))) {
            return notFound();
        }
        if (BackendStandIn.bool(entry, "is_used")) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("This voucher has already been used."));
        }
        if (expired(entry)) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("This voucher has expired."));
        }
        JsonObject reward = find(state, "rewards", "pk", entry.get("reward").getAsString());
        if (reward.has("passcode") && !BackendStandIn.string(reward, "passcode").equals(BackendStandIn.string(body, "password"))) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("Wrong passcode."));
        }
        entry.addProperty("is_used", true);
        entry.addProperty("used", Instant.now().toString());
        return new BackendStandIn.Reply(200, walletOut(state, entry));
    }

    /* <------------------------- POINTS -------------------------> */

    private static List<JsonObject> transactionsOf(JsonObject state, String kind, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("user").equals(user.get("pk"))) {
                items.add(element.getAsJsonObject());
            }
        }
        items.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        return items;
    }

    private static String categoryOf(JsonObject transaction) {
        String category = BackendStandIn.string(transaction, "category");
        return category == null ? "other" : category;
    }

    private static LocalDate dayOf(JsonObject transaction) {
        String created = transaction.get("created").getAsString();
        return created.length() == 10 ? LocalDate.parse(created) : Instant.parse(created).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static JsonObject pointsSummary(BackendStandIn backend, JsonObject state, JsonObject user) {
        int earned = 0;
        int spent = 0;
        int today = 0;
        Map<String, int[]> byCategory = new LinkedHashMap<>();
        for (JsonElement element : state.getAsJsonArray("point_categories")) {
            byCategory.put(BackendStandIn.string(element.getAsJsonObject(), "slug"), new int[2]);
        }
        for (JsonObject transaction : transactionsOf(state, "point_transactions", user)) {
            int value = transaction.get("value").getAsInt();
            if (value < 0) {
                spent -= value;
                continue;
            }
            earned += value;
            if (dayOf(transaction).equals(LocalDate.now())) {
                today += value;
            }
            int[] sums = byCategory.computeIfAbsent(categoryOf(transaction), k -> byCategory.get("other"));
            sums[0]++;
            sums[1] += value;
        }
        double balance = backend.pointsOf(user);
        JsonObject next = null;
        for (JsonElement element : state.getAsJsonArray("point_tiers")) {
            JsonObject tier = element.getAsJsonObject();
            if (tier.get("min_points").getAsDouble() > balance && (next == null || tier.get("min_points").getAsDouble() < next.get("min_points").getAsDouble())) {
                next = tier;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_points", earned);
        out.addProperty("remaining_points", (int) balance);
        out.addProperty("redeemed_points", spent);
        out.addProperty("today_points", today);
        out.addProperty("current_tier", backend.tierFor(balance));
        out.add("next_tier", next == null ? JsonNull.INSTANCE : next.get("name"));
        out.addProperty("points_to_next_tier", next == null ? 0 : (int) (next.get("min_points").getAsDouble() - balance));
        JsonObject featured = null;
        for (JsonObject reward : rewardList(state)) {
            if (BackendStandIn.bool(reward, "featured") && redeemable(reward)) {
                featured = rewardOut(state, reward);
            }
        }
        out.add("featured_reward", BackendStandIn.orNull(featured));
        JsonArray categories = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("point_categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            int[] sums = byCategory.get(BackendStandIn.string(category, "slug"));
            category.addProperty("value", sums[0]);
            category.addProperty("points", sums[1]);
            categories.add(category);
        }
        out.add("point_categories", categories);
        return out;
    }

    // Point (or star) transactions of the week (Sunday to Saturday) or month around date, optionally of one category.
    private static BackendStandIn.Reply history(JsonObject state, JsonObject user, String kind, String timeframe, String category, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            return badRequest("date", "Enter a date as yyyy-MM-dd.");
        }
        LocalDate start = timeframe.equals("weekly") ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)) : day.withDayOfMonth(1);
        LocalDate end = timeframe.equals("weekly") ? start.plusDays(6) : day.with(TemporalAdjusters.lastDayOfMonth());
        JsonArray out = new JsonArray();
        for (JsonObject transaction : transactionsOf(state, kind, user)) {
            LocalDate when = dayOf(transaction);
            if (when.isBefore(start) || when.isAfter(end)
                    || (category != null && !category.isEmpty() && !category.equals(categoryOf(transaction)))) {
                continue;
            }
            JsonObject known = find(state, "point_categories", "slug", categoryOf(transaction));
            JsonObject reason = new JsonObject();
            reason.add("pk", transaction.get("pk"));
            reason.add("name", transaction.get("description"));
            reason.add("points", transaction.get("value"));
            JsonObject context = new JsonObject();
            context.add("redemption_code", BackendStandIn.orNull(transaction.get("redemption_code")));
            context.add("unit", state.get("point_label"));
            context.addProperty("activity_type", categoryOf(transaction));
            JsonObject item = new JsonObject();
            item.add("pk", transaction.get("pk"));
            item.add("points", transaction.get("value"));
            item.add("created", transaction.get("created"));
            item.add("icon", known == null ? JsonNull.INSTANCE : known.get("icon"));
            item.add("reason", reason);
            item.add("context", context);
            out.add(item);
        }
        return new BackendStandIn.Reply(200, out);
    }

    /* <------------------------- HELPERS -------------------------> */

    private static JsonObject find(JsonObject state, String array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : state.getAsJsonArray(array)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static int nextId(JsonObject state, String array, String key) {
        int max = 0;
        for (JsonElement element : state.getAsJsonArray(array)) {
            max = Math.max(max, element.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static BackendStandIn.Reply notFound() {
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }

    private static BackendStandIn.Reply badRequest(String field, String message) {
        JsonObject error = new JsonObject();
        error.add(field, BackendStandIn.single(message));
        return new BackendStandIn.Reply(400, error);
    }
}
