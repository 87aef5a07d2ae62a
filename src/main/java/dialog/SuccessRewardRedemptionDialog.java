/*
 * getInstance adds the message to the shared reward Bundle and makes the dialog non-cancelable;
 * onViewCreated binds the reward through showReward and the message from the same arguments. The
 * host Context is cast to DialogCallback in onAttach, so a host without it fails with
 * ClassCastException when the dialog attaches, not when OK is tapped.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

/**
 * Shown after a successful redemption with the reward and the server's message. It can only be
 * closed with its button, which reports thankYouConfirmation to the host (the host must implement
 * DialogCallback) so the redemption flow always finishes.
 */
public class SuccessRewardRedemptionDialog extends RewardDialogFragment {

    public static final String ARGS_MESSAGE = "message";

    public DialogCallback dialogCallback;

    public static SuccessRewardRedemptionDialog getInstance(String merchantName, String voucherName, String imageUrl, String message) {
        SuccessRewardRedemptionDialog dialog = new SuccessRewardRedemptionDialog();
        Bundle bundle = rewardArguments(merchantName, voucherName, imageUrl);
        bundle.putString(ARGS_MESSAGE, message);
        dialog.setArguments(bundle);
        // This is what stops back presses and outside taps from closing it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        dialogCallback = (DialogCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_success_reward_redemption, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tvDlgSuccessRedeemVoucherName is this layout's voucher view; the image and merchant name
        // use the base class's fixed ids.
        showReward(view, R.id.tvDlgSuccessRedeemVoucherName);
        TextView message = view.findViewById(R.id.tvDlgSuccessRedeemDescription);
        MaterialButton okButton = view.findViewById(R.id.btnDlgSuccessRedeemOk);

        message.setText(requireArguments().getString(ARGS_MESSAGE));

        okButton.setOnClickListener(v -> {
            // dismiss() is called before the callback, so the host's handler runs after the
            // dismissal has been requested.
            dismiss();
            dialogCallback.thankYouConfirmation();
        });
    }

    /**
     * The host implements this; it is called once per OK tap.
     */
    public interface DialogCallback {
        void thankYouConfirmation();
    }
}
