// Backend stand-in: the routes of profile, password, devices and support contacts.
package backend;

import com.google.gson.JsonObject;

class AccountArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
