/*
 * One invitation request carrying the challenge id and the invited user ids, both stored as
 * passed.
 */
package model.challenge;

import java.util.List;

/**
 * JSON body of a challenge invitation: the challenge and the invited users' ids.
 */
public class SendInvitationParam {
    public Integer challenge;
    public List<Integer> users;

    /**
     * The list reference is kept, not copied, so changes made to it before serialization show up
     * in the body.
     */
    public SendInvitationParam(Integer challenge, List<Integer> users) {
        this.challenge = challenge;
        this.users = users;
    }
}
