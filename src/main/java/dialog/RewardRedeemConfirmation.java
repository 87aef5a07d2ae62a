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

import java.text.NumberFormat;

/**
 * Asks the user to confirm a redemption that needs no input. Redeem reports redeemRewardPressed to
 * the host, which must implement DialogCallback, and closes the dialog; Cancel only closes it.
 */
public class RewardRedeemConfirmation extends RewardDialogFragment {

    public static final String ARGS_POINT = "point";

    public DialogCallback dialogCallback;

    public static RewardRedeemConfirmation getInstance(String merchantName, String voucherName, String imageUrl, int point) {
        RewardRedeemConfirmation dialog = new RewardRedeemConfirmation();
        Bundle bundle = rewardArguments(merchantName, voucherName, imageUrl);
        bundle.putInt(ARGS_POINT, point);
        dialog.setArguments(bundle);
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
        return inflater.inflate(R.layout.dialog_redeem_reward_conf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showReward(view, R.id.tvDlgSuccessRedeemDescription);
        TextView rewardPoint = view.findViewById(R.id.tvDlgRedeemRewardPoint);
        MaterialButton redeemButton = view.findViewById(R.id.btnDlgRedeemRewardRedeem);
        MaterialButton cancelButton = view.findViewById(R.id.btnDlgRedeemRewardCancel);

        // 12500 reads "12,500 Points" in an English locale.
        rewardPoint.setText(NumberFormat.getInstance().format(requireArguments().getInt(ARGS_POINT)) + " Points");

        redeemButton.setText("Redeem");
        cancelButton.setText("Cancel");
        redeemButton.setOnClickListener(v -> {
            dismiss();
            dialogCallback.redeemRewardPressed();
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public interface DialogCallback {
        void redeemRewardPressed();
    }
}
