/*
 * Gson fills results from the JSON, and the caller records the HTTP status separately through
 * setResponseCode.
 */
package bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * News categories from feeds/api/categories/. results starts empty, so a response built by hand
 * (or one without "results") iterates as no categories.
 */
public class NewsCategoryResponse {

    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList<>();

    /**
     * HTTP status of the call, set by the caller; not part of the JSON.
     */
    private transient int responseCode;

    public List<Result> getResults() {
        return results;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * One category; only its name is mapped from the JSON.
     */
    public static class Result {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
