package bean.Challenges;

import java.io.Serializable;

/**
 * Element type of Extra's invitesSend list, which Extra parcels with writeList.
 */
public class InvitesSend implements Serializable {
}
