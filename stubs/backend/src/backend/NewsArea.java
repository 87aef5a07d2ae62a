// Backend stand-in: the routes of news, comments, likes, bookmarks, announcements and reports.
package backend;

import com.google.gson.JsonObject;

class NewsArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
