package model;

/**
 * JSON body of a suggested challenge; no present code builds one.
 */
public class SuggestChallengeParam {
}
