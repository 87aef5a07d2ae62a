package network.response.getannouncementdetail;

import network.response.AnnouncementResponse;

/**
 * The detail endpoint returns one announcement in the same shape as the list entries.
 */
public class GetAnnouncementDetail extends AnnouncementResponse {
}
