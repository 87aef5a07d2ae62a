/*
 * Shows a two-choice sheet, camera or gallery, and reports the pick to the host activity through
 * DialogAction. newInstance stores the media type in the arguments, and onAttach casts the host
 * context to DialogAction. onCreate reads the type back, and the click handlers in onViewCreated
 * pick the image or video call from it. Every choice closes the dialog after the callback runs.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.root.skor.R;

public class ImagePickerOptionDialog extends MaterialDialogFragment{
    public static final String TAG = "image_picker_option_tag";
    /**
     * Values for the media_type argument; any value other than MEDIA_TYPE_VIDEO, this one
     * included, takes the image paths.
     */
    public static final int MEDIA_TYPEPICTURE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public DialogAction dialogAction;
    public int mediaType;

    public interface DialogAction {
        void pickImageFromGallery();

        void pickImageFromCamera();

        void pickVideoFromGallery();

        void pickVideoFromCamera();
    }

    /**
     * The type goes in the arguments Bundle rather than a field, so it is restored when the
     * fragment is recreated; onCreate throws if the dialog is created without these arguments.
     */
    public static ImagePickerOptionDialog newInstance(int mediaType) {
        ImagePickerOptionDialog instance = new ImagePickerOptionDialog();
        Bundle args = new Bundle();
        args.putInt("media_type", mediaType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement DialogAction; the click
        // handlers call it without a null check.
        dialogAction = (DialogAction) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null){
            throw new RuntimeException("Must passed media type");
        }
        mediaType = getArguments().getInt("media_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_image_picker_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnCancel = view.findViewById(R.id.btnDialogImagePickerCancel);
        FrameLayout flCamera = view.findViewById(R.id.flDialogImagePickerCameraHolder);
        FrameLayout flGallery = view.findViewById(R.id.flDialogImagePickerGalleryHolder);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        flCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, mediaType 1 calls pickVideoFromCamera, while 0 or any other number
                // calls pickImageFromCamera.
                if (mediaType == MEDIA_TYPE_VIDEO){
                    dialogAction.pickVideoFromCamera();
                }else {
                    dialogAction.pickImageFromCamera();
                }

                dismiss();
            }
        });

        flGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaType == MEDIA_TYPE_VIDEO){
                    dialogAction.pickVideoFromGallery();
                }else {
                    dialogAction.pickImageFromGallery();
                }
                dismiss();
            }
        });
    }
}
