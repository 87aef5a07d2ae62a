/*
 * Carries one survey or poll entry for the list screen as public fields, set once by the
 * constructor and read through getters. Nothing is derived, converted or checked here; counts, the
 * reward amount and the creation time are kept exactly as passed.
 */
package model;

import java.util.List;

/**
 * One survey or poll in the list; creationType 0 is a survey, anything else a poll.
 */
public class SurveyPollModel {
    public int id;
    public String title;
    public long rewardAmount;
    public String currencyLabel;
    public int totalLike;
    /**
     * The element type is left open as List<?>, so entries can be read only as Object and nothing
     * but null can be added. The constructor keeps the reference it is given rather than a copy.
     */
    public List<?> surveyComments;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    public String created;
    public int totalView;
    /**
     * Stored with no range check, so a caller telling a survey from a poll must compare against 0
     * itself.
     */
    public int creationType;
    public boolean completed;
    public String creator;

    public SurveyPollModel(int id, String title, long rewardAmount, String currencyLabel, int totalLike,
                           List<?> surveyComments, String created, int totalView, int creationType,
                           boolean completed, String creator) {
        this.id = id;
        this.title = title;
        this.rewardAmount = rewardAmount;
        this.currencyLabel = currencyLabel;
        this.totalLike = totalLike;
        this.surveyComments = surveyComments;
        this.created = created;
        this.totalView = totalView;
        this.creationType = creationType;
        this.completed = completed;
        this.creator = creator;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }

    public String getCurrencyLabel() {
        return currencyLabel;
    }

    public int getTotalLike() {
        return totalLike;
    }

    public List<?> getSurveyComments() {
        return surveyComments;
    }

    public String getCreated() {
        return created;
    }

    public int getTotalView() {
        return totalView;
    }

    public int getCreationType() {
        return creationType;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getCreator() {
        return creator;
    }
}
