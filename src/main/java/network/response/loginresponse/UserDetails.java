/*
 * Reuses GetProfileDetail as the user sent at login and in searches. Only getMemberCard changes:
 * it returns a String built from the inherited memberCard, or null.
 */
package network.response.loginresponse;

import network.response.getprofiledetail.GetProfileDetail;

/**
 * The user sent with a login and in user searches: the same object as the profile detail.
 */
public class UserDetails extends GetProfileDetail {

    /**
     * Login stores the member card as text; a non-text value is kept in its JSON text form.
     */
    @Override
    public String getMemberCard() {
        return memberCard == null ? null : memberCard.toString();
    }
}
