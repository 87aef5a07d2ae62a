// Backend stand-in: the routes of groups, forums and notifications.
package backend;

import com.google.gson.JsonObject;

class GroupArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
