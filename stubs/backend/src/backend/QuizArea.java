// Backend stand-in: the routes of quizzes, quiz creation and leaderboards.
package backend;

import com.google.gson.JsonObject;

class QuizArea implements BackendStandIn.Area {

    @Override
    public BackendStandIn.Reply route(BackendStandIn backend, BackendStandIn.Request request, JsonObject user) {
        return null;
    }
}
