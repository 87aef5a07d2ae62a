// Backend stand-in: the routes of profile, password, devices and support contacts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AccountArea implements BackendStandIn.Area {

    private static final Pattern FCM = Pattern.compile("push_notifications/api/fcm/([^/]*)/");
    private static final Pattern DISCONNECT = Pattern.compile("services/api/disconnect/([^/]+)/");
    private static final Pattern PICTURE = Pattern.compile("name=\"profile_pic\"; filename=\"([^\"]*)\"");
    // Form fields an update may change, and the user field each one is kept in.
    private static final String[][] EDITABLE = {
        {"first_name", "first_name"}, {"last_name", "last_name"}, {"email", "email"},
        {"phone_number", "phone_number"}, {"address", "address"}, {"website", "website"},
        {"facebook", "facebook"}, {"twitter", "twitter"}, {"job_title", "job_title"},
        {"short_bio", "short_bio"}, {"department", "department_name"}
    };

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        String call = request.method + " " + request.path;
        Matcher m;
        if (call.equals("PUT profiles/api/users/current/")) {
            return updateProfile(backend, request, user);
        } else if (call.equals("POST profiles/api/users/current/set_password/")) {
            return setPassword(BackendStandIn.jsonBody(request), user);
        } else if (call.equals("GET profiles/api/contact_details/emergency_contact/")) {
            return new BackendStandIn.Reply(200, backend.data().getAsJsonArray("emergency_contacts").deepCopy());
        } else if (call.equals("GET services/api/connect/")) {
            return connectedServices(backend, user);
        } else if (request.method.equals("POST") && (m = DISCONNECT.matcher(request.path)).matches()) {
            return disconnect(backend, m.group(1), user);
        } else if (request.method.equals("DELETE") && (m = FCM.matcher(request.path)).matches()) {
            return deleteFcm(backend, m.group(1), user);
        }
        return null;
    }

    private BackendStandIn.Reply updateProfile(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        Map<String, String> fields = BackendStandIn.formFields(request);
        Matcher picture = PICTURE.matcher(new String(request.body, StandardCharsets.ISO_8859_1));
        if (fields.isEmpty() && !picture.find(0)) {
            return new BackendStandIn.Reply(400, BackendStandIn.detail("No profile field or picture was sent."));
        }
        JsonObject error = new JsonObject();
        String email = fields.get("email");
        JsonObject owner = email == null ? null : backend.findUser("email", email.trim());
        if (email != null && (email.trim().isEmpty() || owner != null && owner != user)) {
            error.add("email", BackendStandIn.single(email.trim().isEmpty() ? "This field may not be blank." : "This email is already used."));
        }
        JsonObject statuses = backend.data().getAsJsonObject("martial_status_choices");
        String status = fields.get("martial_status");
        if (status != null && !statuses.has(status)) {
            error.add("martial_status", BackendStandIn.single("\"" + status + "\" is not a valid choice."));
        }
        if (error.size() > 0) {
            return new BackendStandIn.Reply(400, error);
        }
        for (String[] field : EDITABLE) {
            if (fields.containsKey(field[0])) {
                user.addProperty(field[1], fields.get(field[0]).trim());
            }
        }
        if (status != null) {
            user.add("martial_status", statuses.get(status));
        }
        if (picture.find(0)) {
            // The picture is kept under a new media path, so the profile's next read shows the change.
            JsonObject counter = backend.data().getAsJsonObject("uploads");
            int n = counter.get("next").getAsInt();
            counter.addProperty("next", n + 1);
            String name = picture.group(1);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            user.addProperty("profile_pic_url", "/media/profile/" + user.get("pk").getAsString() + "-" + n + ext);
        }
        return new BackendStandIn.Reply(200, backend.profile(user));
    }

    private BackendStandIn.Reply setPassword(JsonObject body, JsonObject user) {
        String current = BackendStandIn.string(body, "current_password");
        String next = BackendStandIn.string(body, "new_password");
        JsonObject error = new JsonObject();
        if (current == null || !current.equals(BackendStandIn.string(user, "password"))) {
            error.add("current_password", BackendStandIn.single("Invalid password."));
        }
        if (next == null || next.isEmpty()) {
            error.add("new_password", BackendStandIn.single("This field may not be blank."));
        }
        if (error.size() > 0) {
            return new BackendStandIn.Reply(400, error);
        }
        user.addProperty("password", next);
        user.addProperty("using_default_password", false);
        return new BackendStandIn.Reply(204, null);
    }

    // Each service in its group; "url" is "false" for one the user has connected, else its connect page.
    private BackendStandIn.Reply connectedServices(BackendStandIn backend, JsonObject user) {
        JsonObject urls = new JsonObject();
        urls.add("activity_tracker", new JsonArray());
        urls.add("step_counter", new JsonArray());
        for (JsonElement element : backend.data().getAsJsonArray("device_services")) {
            JsonObject service = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("service_name", service.get("service_name"));
            out.add("logo", service.get("logo"));
            out.add("url", connected(service, user) ? new JsonPrimitive("false") : service.get("connect_url"));
            urls.getAsJsonArray(service.get("group").getAsString()).add(out);
        }
        JsonObject response = new JsonObject();
        response.add("urls", urls);
        return new BackendStandIn.Reply(200, response);
    }

    private BackendStandIn.Reply disconnect(BackendStandIn backend, String name, JsonObject user) {
        for (JsonElement element : backend.data().getAsJsonArray("device_services")) {
            JsonObject service = element.getAsJsonObject();
            if (service.get("service_name").getAsString().equals(name) && connected(service, user)) {
                service.getAsJsonArray("connected_users").remove(user.get("pk"));
                return new BackendStandIn.Reply(204, null);
            }
        }
        return new BackendStandIn.Reply(404, BackendStandIn.detail("No connected service named " + name + "."));
    }

    private static boolean connected(JsonObject service, JsonObject user) {
        return service.getAsJsonArray("connected_users").contains(user.get("pk"));
    }

    private BackendStandIn.Reply deleteFcm(BackendStandIn backend, String registrationId, JsonObject user) {
        JsonArray devices = backend.data().getAsJsonArray("fcm_devices");
        for (int i = 0; i < devices.size(); i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            if (device.get("user").equals(user.get("pk")) && registrationId.equals(BackendStandIn.string(device, "registration_id"))) {
                devices.remove(i);
                return new BackendStandIn.Reply(204, null);
            }
        }
        return new BackendStandIn.Reply(404, BackendStandIn.detail("Not found."));
    }
}
