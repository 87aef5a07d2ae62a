package model.challenge;

/**
 * JSON body of a challenge invitation; no present code builds one.
 */
public class SendInvitationParam {
}
