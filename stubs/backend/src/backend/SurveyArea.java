// Backend stand-in: the routes of surveys and polls.
package backend;

import com.google.gson.JsonObject;

class SurveyArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
