/*
 * Only results is read; it lacks @Expose, which a default Gson ignores anyway.
 */
package network.response;

import bean.Training;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of trainings, new or completed.
 */
public class KnowledgeListResponse {

    @SerializedName("results")
    public List<Training> results;
}
