// Backend stand-in: the routes of trainings and their sessions.
package backend;

import com.google.gson.JsonObject;

class TrainingArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
