package network.response.getrewarddashboardresponse;

/**
 * A reward's category: the same object as the voucher list's category.
 */
public class Category extends network.response.getvoucherlist.Category {
}
