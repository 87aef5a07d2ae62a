package model;

/**
 * Reply to a suggested challenge; no present code reads its fields.
 */
public class SuggestChallengeResponse {
}
