/*
 * A request body serialized field by field, so the snake_case name user_activity is itself the
 * JSON key. The constructor's camelCase parameter maps onto it.
 */
package model.challenge;

/**
 * JSON body posted to user_activity to proceed with a challenge; field names are the JSON keys,
 * the same ones the multipart challenge submissions use.
 */
public class ProceedChallengeParam {
    /**
     * Boxed, so the challenge id may be null; the four int fields always carry a number.
     */
    public Integer challenge;
    public UserActivityModel user_activity;
    public int target;
    public int type;
    public int user;
    public int status;

    public ProceedChallengeParam(Integer challenge, UserActivityModel userActivity, int target, int type, int user, int status) {
        this.challenge = challenge;
        this.user_activity = userActivity;
        this.target = target;
        this.type = type;
        this.user = user;
        this.status = status;
    }
}
