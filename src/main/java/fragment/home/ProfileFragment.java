/*
 * Shows the signed-in user's profile from a fragment-scoped ProfileViewModel and lets the user
 * replace the picture or log out. The picker dialog and the logout dialog are shown from here, but
 * their results come back through the public methods pickImageFromGallery, pickImageFromCamera and
 * logout. A picked or captured image is passed to the view model in onActivityResult and then
 * uploaded with updateProfile. When the resulting dialog model is posted, the profile is read
 * again. Logout first removes this device's push token on the server, then clears the stored
 * session and restarts at the login screen.
 */
package fragment.home;

import activity.userprofile.ChangePasswordActivity;
import activity.userprofile.EditProfileActivity;
import activity.userprofile.LoginActivity;
import activity.userprofile.ManageDeviceActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.root.skor.R;

import database.PrefManager;

import dialog.ImagePickerOptionDialog;
import dialog.LogoutConfirmationDialog;

import helper.DialogHelper;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import repository.ProfileRepository;

import retrofit2.Response;

import utils.GlideUrl;

import viewmodel.ProfileViewModel;

/**
 * The home screen's account tab: the profile, a new picture from the gallery or the camera, the rows to the
 * edit-profile, change-password and connected-devices screens, and logout. HomeActivity receives the picker's
 * and the logout dialog's callbacks and hands them here.
 */
public class ProfileFragment extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static final int REQUEST_GALLERY = 301;
    public static final int REQUEST_CAMERA = 302;

    public ProfileViewModel viewModel;
    public ImageView picture;
    public TextView name, email, jobTitle, tier, points;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        picture = view.findViewById(R.id.ivProfilePic);
        name = view.findViewById(R.id.tvProfileName);
        email = view.findViewById(R.id.tvProfileEmail);
        jobTitle = view.findViewById(R.id.tvProfileJobTitle);
        tier = view.findViewById(R.id.tvProfileTier);
        points = view.findViewById(R.id.tvProfilePoints);

        // The dialog is shown in the parent manager under its TAG. The choice the user makes there
        // is not handled in this listener.
        view.findViewById(R.id.tvProfileChangePicture).setOnClickListener(v ->
                ImagePickerOptionDialog.newInstance(ImagePickerOptionDialog.MEDIA_TYPEPICTURE)
                        .show(getParentFragmentManager(), ImagePickerOptionDialog.TAG));
        view.findViewById(R.id.tvProfileEditProfile).setOnClickListener(v -> {
            // Edit opens only once a profile has loaded, and it carries that loaded profile as the
            // extra. A tap before loading does nothing.
            if (viewModel.getUserProfileMutable().getValue() != null) {
                startActivity(new Intent(requireContext(), EditProfileActivity.class)
                        .putExtra(EditProfileActivity.EXTRA_PROFILE, viewModel.getUserProfileMutable().getValue()));
            }
        });
        view.findViewById(R.id.tvProfileChangePassword).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ChangePasswordActivity.class)));
        view.findViewById(R.id.tvProfileDevices).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ManageDeviceActivity.class)));
        // Shown under LogoutConfirmationDialog.TAG, which leave() later uses to find and dismiss
        // it.
        view.findViewById(R.id.btnProfileLogout).setOnClickListener(v ->
                new LogoutConfirmationDialog().show(getParentFragmentManager(), LogoutConfirmationDialog.TAG));

        observeViewModel();
        return view;
    }

    public final void observeViewModel() {
        // Fragment scope: the profile and the picked picture live as long as this fragment.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.getUserProfileMutable().observe(getViewLifecycleOwner(), profile -> {
            name.setText(profile.getFirstName() + " " + profile.getLastName());
            email.setText(profile.getEmail());
            jobTitle.setText(profile.getJobTitle());
            tier.setText(getString(R.string.account_tier, profile.getMemberLevel()));
            points.setText(getString(R.string.account_points, profile.getPoints()));
        });
        viewModel.getCurrentProfilePicture().observe(getViewLifecycleOwner(), url -> {
            // a picture picked here is already shown from its file
            if (viewModel.getProfilePicture().getValue() == null) {
                Glide.with(this).load(GlideUrl.getUrl(url)).placeholder(R.drawable.default_image).into(picture);
            }
        });
        viewModel.getProfilePicture().observe(getViewLifecycleOwner(), file ->
                Glide.with(this).load(file).placeholder(R.drawable.default_image).into(picture));
        viewModel.getDialogModelMutable().observe(getViewLifecycleOwner(), model -> {
            DialogHelper.show(requireContext(), model);
            // the profile read again carries the picture the server now keeps
            viewModel.getProfileInfo();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // read on each return, so the tab shows what the edit-profile screen changed
        viewModel.getProfileInfo();
    }

    public void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    public void pickImageFromCamera() {
        try {
            // The view model creates the file the camera will write into. If creating it fails,
            // the camera is not launched and nothing is shown.
            viewModel.setupFileForImageFromCamera();
        } catch (IOException e) {
            return;
        }
        // the camera writes the picture into the file the view model made
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a FileProvider content URI for the temp file instead of a raw file
        // path. The authority must match a FileProvider declared for the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(),
                "com.root.skor.fileprovider", viewModel.getTempFileForCameraMutable().getValue()));
        // Lets the camera app write to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes into the temp file, so its URI is built from that file. The second
            // argument is true for the camera and false for the gallery.
            viewModel.updateProfilePicture(Uri.fromFile(viewModel.getTempFileForCameraMutable().getValue()), true);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            viewModel.updateProfilePicture(data.getData(), false);
        } else {
            return;
        }
        // Reached only after a picture has been set; unknown request codes and gallery results
        // without data return before this point.
        viewModel.updateProfile();
    }

    /** Drops this device's push token on the server, then the session, and goes back to login. */
    public void logout() {
        // Fetching the token is asynchronous, so the logout continues in its completion listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // the token the login registered; an empty one when the push service can't be had, as at login
            String token = task.isSuccessful() && task.getResult() != null ? task.getResult() : "";
            // Success and error both call leave(), so the user is logged out even when the server
            // call fails.
            ProfileRepository.getInstance(requireContext()).deleteFcm(token)
                    .subscribe(new DisposableSingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSuccess(@NonNull Response<ResponseBody> response) {
                            leave();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            leave();
                        }
                    });
        });
    }

    private void leave() {
        // The stored session is cleared before the login screen starts.
        PrefManager.getInstance().clearSharedPref();
        DialogFragment dialog = (DialogFragment) getParentFragmentManager().findFragmentByTag(LogoutConfirmationDialog.TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from login does not return
        // here.
        startActivity(new Intent(requireContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        requireActivity().finish();
    }
}
