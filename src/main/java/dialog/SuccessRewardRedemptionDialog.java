package dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

import utils.GlideUrl;

/**
 * Shown after a successful redemption with the reward and the server's message. It can only be
 * closed with its button, which reports thankYouConfirmation to the host (the host must implement
 * DialogCallback) so the redemption flow always finishes.
 */
public class SuccessRewardRedemptionDialog extends DialogFragment {

    public static final String ARGS_MERCHANT_NAME = "merchant_name";
    public static final String ARGS_VOUCHER_NAME = "voucher_name";
    public static final String ARGS_IMAGE_URL = "image_url";
    public static final String ARGS_MESSAGE = "message";

    public DialogCallback dialogCallback;

    public static SuccessRewardRedemptionDialog getInstance(String merchantName, String voucherName, String imageUrl, String message) {
        SuccessRewardRedemptionDialog dialog = new SuccessRewardRedemptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MERCHANT_NAME, merchantName);
        bundle.putString(ARGS_VOUCHER_NAME, voucherName);
        bundle.putString(ARGS_IMAGE_URL, imageUrl);
        bundle.putString(ARGS_MESSAGE, message);
        dialog.setArguments(bundle);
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
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        window.setLayout((int) (size.x * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView rewardImage = view.findViewById(R.id.ivDlgSuccessRedeemRewardImage);
        TextView merchantName = view.findViewById(R.id.tvDlgSuccessRedeemRewardName);
        TextView voucherName = view.findViewById(R.id.tvDlgSuccessRedeemVoucherName);
        TextView message = view.findViewById(R.id.tvDlgSuccessRedeemDescription);
        MaterialButton okButton = view.findViewById(R.id.btnDlgSuccessRedeemOk);

        Bundle args = requireArguments();
        merchantName.setText(args.getString(ARGS_MERCHANT_NAME));
        voucherName.setText(args.getString(ARGS_VOUCHER_NAME));
        message.setText(args.getString(ARGS_MESSAGE));

        Glide.with(this)
                .load(GlideUrl.getUrl(args.getString(ARGS_IMAGE_URL)))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(rewardImage);

        okButton.setOnClickListener(v -> {
            dismiss();
            dialogCallback.thankYouConfirmation();
        });
    }

    public interface DialogCallback {
        void thankYouConfirmation();
    }
}
