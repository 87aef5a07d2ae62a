package event;

import bean.Challenges.MyChallenges;

import model.NewsModel;

/**
 * Update feed item that has been altered.
 * Carries either a {@link NewsModel} or a {@link MyChallenges} together with its adapter position.
 * */
public class RefreshFeedEvent {

    /**
     * Only one of newsModel and myChallenges is set, depending on the constructor used; the other
     * stays null.
     */
    public NewsModel newsModel;

    public MyChallenges myChallenges;

    public int adapterPosition;

    public RefreshFeedEvent(NewsModel newsModel, int adapterPosition) {
        this.newsModel = newsModel;
        this.adapterPosition = adapterPosition;
    }

    /**
     * Use this constructor when updating challenge feeds
     * */
    public RefreshFeedEvent(MyChallenges myChallenges, int adapterPosition) {
        this.myChallenges = myChallenges;
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public MyChallenges getMyChallenges() {
        return myChallenges;
    }

    public NewsModel getNewsModel() {
        return newsModel;
    }
}
