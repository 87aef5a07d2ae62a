/*
 * Groups two event types: VoucherClicked carries a whole NewEVoucher, while VoucherRedeemed
 * carries only a voucher's integer id. Both keep their value in a public field with a matching
 * getter.
 */
package event;

import bean.NewEVoucher;

public class VoucherEvent {

    public static class VoucherClicked{

        public NewEVoucher newEVoucher;

        public VoucherClicked(NewEVoucher newEVoucher) {
            this.newEVoucher = newEVoucher;
        }

        public NewEVoucher getNewEVoucher() {
            return newEVoucher;
        }
    }

    public static class VoucherRedeemed{

        public int voucherId;

        public VoucherRedeemed(int voucherId) {
            this.voucherId = voucherId;
        }

        public int getVoucherId() {
            return voucherId;
        }
    }
}
