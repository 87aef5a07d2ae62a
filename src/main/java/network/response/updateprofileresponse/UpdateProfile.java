package network.response.updateprofileresponse;

import network.response.getprofiledetail.GetProfileDetail;

/**
 * The profile update answers with the updated user in the same shape as the profile detail.
 */
public class UpdateProfile extends GetProfileDetail {
}
