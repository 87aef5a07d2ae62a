package network.response.getrewarddashboardresponse;

/**
 * A featured discount reward has the same fields as a featured point reward.
 */
public class FeaturedDiscountItem extends FeaturedPointItem {
}
