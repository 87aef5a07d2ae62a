/*
 * getInstance builds a throwaway parent instance only to reuse its argument building, then copies
 * that Bundle onto a new instance of this subclass with the point cost already formatted as text.
 */
package dialog;

import dialogfragment.RedeemRewardConfDialog;

import java.text.NumberFormat;

/**
 * The confirmation of a redemption that needs no input: the first commit's RedeemRewardConfDialog,
 * under the name RewardDetailActivity opens. Redeem starts the redemption on the activity's
 * RewardDetailViewModel and closes the dialog; Cancel only closes it.
 */
public class RewardRedeemConfirmation extends RedeemRewardConfDialog {

    /**
     * NumberFormat.getInstance() follows the default locale, so the grouping separator varies;
     * only the word Points is fixed.
     */
    public static RewardRedeemConfirmation getInstance(String merchantName, String voucherName, String imageUrl, int point) {
        RewardRedeemConfirmation dialog = new RewardRedeemConfirmation();
        // 12500 reads "12,500 Points" in an English locale.
        dialog.setArguments(RedeemRewardConfDialog.getInstance(merchantName, voucherName, imageUrl,
                NumberFormat.getInstance().format(point) + " Points").getArguments());
        return dialog;
    }

    /** What the host does when a redemption is confirmed (RewardDetailActivity: the same redeemVoucher()). */
    public interface DialogCallback {
        void redeemRewardPressed();
    }
}
