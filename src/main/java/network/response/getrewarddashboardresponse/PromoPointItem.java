package network.response.getrewarddashboardresponse;

/**
 * A promo point reward has the same fields as a promo discount reward.
 */
public class PromoPointItem extends PromoDiscountItem {
}
