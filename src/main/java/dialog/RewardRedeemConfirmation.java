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

import java.text.NumberFormat;

import utils.GlideUrl;

/**
 * Asks the user to confirm a redemption that needs no input. Redeem reports redeemRewardPressed to
 * the host, which must implement DialogCallback, and closes the dialog; Cancel only closes it.
 */
public class RewardRedeemConfirmation extends DialogFragment {

    public static final String ARGS_MERCHANT_NAME = "merchant_name";
    public static final String ARGS_VOUCHER_NAME = "voucher_name";
    public static final String ARGS_IMAGE_URL = "image_url";
    public static final String ARGS_POINT = "point";

    public DialogCallback dialogCallback;

    public static RewardRedeemConfirmation getInstance(String merchantName, String voucherName, String imageUrl, int point) {
        RewardRedeemConfirmation dialog = new RewardRedeemConfirmation();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MERCHANT_NAME, merchantName);
        bundle.putString(ARGS_VOUCHER_NAME, voucherName);
        bundle.putString(ARGS_IMAGE_URL, imageUrl);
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
        TextView voucherName = view.findViewById(R.id.tvDlgSuccessRedeemDescription);
        TextView rewardPoint = view.findViewById(R.id.tvDlgRedeemRewardPoint);
        MaterialButton redeemButton = view.findViewById(R.id.btnDlgRedeemRewardRedeem);
        MaterialButton cancelButton = view.findViewById(R.id.btnDlgRedeemRewardCancel);

        Bundle args = requireArguments();
        merchantName.setText(args.getString(ARGS_MERCHANT_NAME));
        voucherName.setText(args.getString(ARGS_VOUCHER_NAME));
        // 12500 reads "12,500 Points" in an English locale.
        rewardPoint.setText(NumberFormat.getInstance().format(args.getInt(ARGS_POINT)) + " Points");

        Glide.with(this)
                .load(GlideUrl.getUrl(args.getString(ARGS_IMAGE_URL)))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(rewardImage);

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
