/*
 * Two optional fields with setters. A caller sets start_challenge to begin, or passcode for a
 * scanned code; a field left unset stays null.
 */
package model.challenge;

/**
 * The user_activity object sent when proceeding with a challenge: a start, or a scanned QR code.
 */
public class UserActivityModel {
    /**
     * Boolean rather than boolean, so an unset flag stays null instead of false.
     */
    public Boolean start_challenge;
    public String passcode;

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setStartChallenge(Boolean startChallenge) {
        this.start_challenge = startChallenge;
    }
}
