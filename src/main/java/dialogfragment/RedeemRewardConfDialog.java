/*
 * Asks the user to confirm redeeming a reward. getInstance packs the reward's name, description,
 * image and point text into arguments, and onViewCreated finds the views and fills them.
 * onActivityCreated runs after that, so the buttons exist when it sets their listeners and links
 * the dialog to a RewardDetailViewModel shared with the host activity. The redeem button only
 * calls the view model; the observer of its isRedeeming value closes the dialog.
 */
package dialogfragment;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

import utils.GlideUrl;

import viewmodel.RewardDetailViewModel;

public class RedeemRewardConfDialog extends DialogFragment {

    public ImageView rewardImage;

    public TextView rewardName, rewardDescription, rewardPoint;

    public MaterialButton redeemButton, cancelButton;

    public RewardDetailViewModel viewModel;

    public RedeemRewardConfDialog(){}

    public static RedeemRewardConfDialog getInstance(String name, String desc, String image, String point) {
        RedeemRewardConfDialog dialog = new RedeemRewardConfDialog();
        Bundle bundle = new Bundle();
        bundle.putString("reward_name", name);
        bundle.putString("reward_desc", desc);
        bundle.putString("reward_image", image);
        bundle.putString("reward_point", point);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so the dialog gets the same instance as the activity and any
        // other fragment that asks for it there.
        viewModel = new ViewModelProvider(requireActivity()).get(RewardDetailViewModel.class);

        // Tied to the view's lifecycle, so updates stop when the view is destroyed and a recreated
        // view gets one fresh observer.
        viewModel.getIsRedeeming().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRedeem) {
                // A null value would throw on unboxing; only true closes the dialog, false keeps
                // it open. isRedeeming stays true after an attempt, so the value a reopened dialog
                // is handed while it starts is an old one: only a redemption started while it is
                // shown closes it.
                if (isRedeem && isResumed()){
                    dismiss();
                }

            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; closing is left to the isRedeeming observer above.
                viewModel.redeemVoucher();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_redeem_reward_conf, container);
    }

    @Override
    public void onResume() {

        // The window is resized on each resume, before super.onResume; getDialog() is non-null
        // only while the fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // Width is 90% of the display width, truncated to int, so a 1080-pixel display gives 972;
        // height wraps the content.
        window.setLayout((int) (width*0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardImage = view.findViewById(R.id.ivDlgSuccessRedeemRewardImage);

        rewardName = view.findViewById(R.id.tvDlgSuccessRedeemRewardName);
        rewardDescription = view.findViewById(R.id.tvDlgSuccessRedeemDescription);
        rewardPoint = view.findViewById(R.id.tvDlgRedeemRewardPoint);

        redeemButton = view.findViewById(R.id.btnDlgRedeemRewardRedeem);
        cancelButton = view.findViewById(R.id.btnDlgRedeemRewardCancel);


        // The two-argument fromHtml exists from API 24 (N), and older systems use the one-argument
        // form. toString drops the markup, and trim removes leading and trailing whitespace, such
        // as line breaks left by block tags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rewardDescription.setText(Html.fromHtml(getArguments().getString("reward_desc"), Html.FROM_HTML_MODE_LEGACY).toString().trim());
        } else {
            //noinspection deprecation
            rewardDescription.setText(Html.fromHtml(getArguments().getString("reward_desc")).toString().trim());
        }

        // The image argument goes through GlideUrl.getUrl before loading; the bitmap is
        // center-cropped to the view and then given corners with a 20-pixel radius.
        Glide.with(this)
                .load(GlideUrl.getUrl(getArguments().getString("reward_image")))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(rewardImage);

        // The point string is shown exactly as it was passed to getInstance.
        rewardPoint.setText(getArguments().getString("reward_point"));
        rewardName.setText(getArguments().getString("reward_name"));

    }
}
