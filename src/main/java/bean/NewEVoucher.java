package bean;

/**
 * The voucher carried by VoucherEvent.VoucherClicked.
 */
public class NewEVoucher {
}
