/*
 * Subclasses build their arguments with rewardArguments in their factory and call showReward from
 * onViewCreated, so both sides agree on the ARGS_ keys. showReward uses requireArguments, which
 * throws if no Bundle was set. onResume sizes the window each time the dialog comes back on
 * screen.
 */
package dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.root.skor.R;

import utils.GlideUrl;

/**
 * What the reward redemption dialogs share: the reward's merchant, voucher and image in the
 * arguments and on screen, and a centred window 90% of the screen wide.
 */
abstract class RewardDialogFragment extends DialogFragment {

    public static final String ARGS_MERCHANT_NAME = "merchant_name";
    public static final String ARGS_VOUCHER_NAME = "voucher_name";
    public static final String ARGS_IMAGE_URL = "image_url";

    /**
     * Null values are stored as given and come back as null in showReward.
     */
    static Bundle rewardArguments(String merchantName, String voucherName, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MERCHANT_NAME, merchantName);
        bundle.putString(ARGS_VOUCHER_NAME, voucherName);
        bundle.putString(ARGS_IMAGE_URL, imageUrl);
        return bundle;
    }

    @Override
    public void onResume() {
        // The size is applied on every resume, so the width follows the display's current width.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // For example, a screen 1080 pixels wide gives 1080 * 0.90 = 972.0, cast down to a
        // 972-pixel window; the height follows the content.
        window.setLayout((int) (size.x * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    /**
     * Shows the merchant name, the voucher name (in the view voucherNameId) and the reward image
     * from the arguments.
     */
    void showReward(View view, int voucherNameId) {
        // The image and merchant-name ids are fixed, so every subclass layout must contain them;
        // only the voucher text view's id varies.
        ImageView rewardImage = view.findViewById(R.id.ivDlgSuccessRedeemRewardImage);
        TextView merchantName = view.findViewById(R.id.tvDlgSuccessRedeemRewardName);
        TextView voucherName = view.findViewById(voucherNameId);

        Bundle args = requireArguments();
        merchantName.setText(args.getString(ARGS_MERCHANT_NAME));
        voucherName.setText(args.getString(ARGS_VOUCHER_NAME));

        // The URL goes through GlideUrl.getUrl before loading; CenterCrop fills the view first,
        // then RoundedCorners(20) rounds the cropped bitmap's corners with a 20-pixel radius.
        Glide.with(this)
                .load(GlideUrl.getUrl(args.getString(ARGS_IMAGE_URL)))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(rewardImage);
    }
}
