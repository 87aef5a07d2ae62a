/*
 * Shows one notification's title, description and picture in a Material dialog with a close icon.
 * newInstance packs the model into the arguments as a Parcelable, and onCreate unpacks it into
 * notificationModel. onViewCreated, run from MaterialDialogFragment.onCreateDialog after onCreate,
 * fills the views from it. The picture is fetched with Glide from the address that GlideUrl.getUrl
 * builds from the model's image URL.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import model.NotificationModel;

import utils.GlideUrl;

public class NotificationDetailDialog extends MaterialDialogFragment {
    public static final String TAG = "notification_detail_dialog_tag";
    public static final String ARG_NOTIFICATION_MODEL = "notification_model";
    public NotificationModel notificationModel;

    public static NotificationDetailDialog newInstance(NotificationModel notificationModel) {
        NotificationDetailDialog instance = new NotificationDetailDialog();
        Bundle args = new Bundle();
        // Stored as a Parcelable in the arguments so the model survives fragment recreation; the
        // dialog must be built through this factory for onCreate to find it.
        args.putParcelable(ARG_NOTIFICATION_MODEL, notificationModel);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement DialogAction
        DialogAction dialogAction = (DialogAction) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // onViewCreated reads the title, description and image from this model without a null
            // check, so a model must be present under ARG_NOTIFICATION_MODEL.
            notificationModel = getArguments().getParcelable(ARG_NOTIFICATION_MODEL);
        }else {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_notification_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tvDialogNotifDetailTitle);
        TextView tvDescription = view.findViewById(R.id.tvDialogNotifDetailDescription);
        ImageView ivCover = view.findViewById(R.id.ivDialogNotifDetailPicture);
        ImageView ivCloseIcon = view.findViewById(R.id.ivDialogNotifDetailCloseIcon);

        tvTitle.setText(notificationModel.getTitle());
        tvDescription.setText(notificationModel.getDescription());
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the dialog goes away.
        Glide.with(this)
                .load(GlideUrl.getUrl(notificationModel.getImageUrl()))
                .into(ivCover);
        ivCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DialogAction{
        void goToDetailScreen();
    }
}
