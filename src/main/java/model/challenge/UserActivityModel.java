package model.challenge;

/**
 * The user_activity object sent when proceeding with a challenge.
 */
public class UserActivityModel {
    public Boolean start_challenge;

    public void setStartChallenge(Boolean startChallenge) {
        this.start_challenge = startChallenge;
    }
}
