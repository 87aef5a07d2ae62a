/*
 * Gson shape of the report reason list. Each Reason pairs an int id with a display name, and
 * results stays null if its key is missing.
 */
package network.response.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reasons a post can be reported for (feeds/api/report-reason).
 */
public class ReportReasonResponse {

    @SerializedName("results")
    public List<Reason> results;

    public List<Reason> getResults() {
        return results;
    }

    public static class Reason {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
