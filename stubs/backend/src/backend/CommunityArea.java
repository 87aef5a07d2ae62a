// Backend stand-in: the routes of greetings, events, calendar reminders and the directory.
package backend;

import com.google.gson.JsonObject;

class CommunityArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
