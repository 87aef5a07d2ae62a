// Backend stand-in: the routes of rewards, redemptions, vouchers, points and history.
package backend;

import com.google.gson.JsonObject;

class RewardArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
