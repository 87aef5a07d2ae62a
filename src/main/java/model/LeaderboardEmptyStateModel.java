/*
 * A plain holder; typeState means nothing unless isEmptyState is true.
 */
package model;

/**
 * Whether a leaderboard is empty, and which one: 1 for points, 2 for stars.
 */
public class LeaderboardEmptyStateModel {
    /**
     * Both fields are public and have no getters, so readers use them directly.
     */
    public boolean isEmptyState;
    public int typeState;

    public LeaderboardEmptyStateModel(boolean isEmptyState, int typeState) {
        this.isEmptyState = isEmptyState;
        this.typeState = typeState;
    }
}
