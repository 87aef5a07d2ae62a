// Backend stand-in: the routes of challenges, invites, user activities and posted articles.
package backend;

import com.google.gson.JsonObject;

class ChallengeArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
