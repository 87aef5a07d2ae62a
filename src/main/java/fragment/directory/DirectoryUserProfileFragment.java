/*
 * Shows the user currently selected in the activity-scoped DirectoryViewModel. The selection is
 * read once when the view is created and is not observed, so later changes to it are not
 * reflected. Every text line goes through setText, which hides a line whose value is blank. The
 * avatar is a round initials drawable; when a picture URL exists, Glide loads the picture over it.
 */
package fragment.directory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.root.skor.R;

import model.DirectoryModel;

import utils.GlideUrl;

import viewmodel.DirectoryViewModel;

/**
 * The profile of the user selected in the activity's DirectoryViewModel. A private profile shows
 * no contact details.
 */
public class DirectoryUserProfileFragment extends Fragment {

    public DirectoryUserProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_directory_user_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once, not observed. With no selected user, the layout stays exactly as inflated.
        DirectoryModel user = new ViewModelProvider(requireActivity()).get(DirectoryViewModel.class).getSelectedUser();
        if (user == null) {
            return;
        }

        // Null names become "" so the concatenation and the substring calls below never see null.
        String firstName = user.getFirstName() == null ? "" : user.getFirstName();
        String lastName = user.getLastName() == null ? "" : user.getLastName();
        // For example, first "Ana" and last null give "Ana " before trim and "Ana" after it.
        String fullName = (firstName + " " + lastName).trim();

        setText(view, R.id.tvDirProfileName, fullName);
        setText(view, R.id.tvDirProfileJobTitle, user.getJobTitle());
        setText(view, R.id.tvDirProfileDept, user.getDept());
        setText(view, R.id.tvDirProfileCompany, user.getCompanyName());
        setText(view, R.id.tvDirProfileBio, user.getShortBio());

        // For a private profile, email, phone and address are passed as null so setText hides
        // them, and the private notice is shown instead.
        boolean hidden = user.isPrivate();
        view.findViewById(R.id.tvDirProfilePrivate).setVisibility(hidden ? View.VISIBLE : View.GONE);
        setText(view, R.id.tvDirProfileEmail, hidden ? null : user.getEmail());
        setText(view, R.id.tvDirProfilePhone, hidden ? null : user.getPhoneNumber());
        setText(view, R.id.tvDirProfileAddress, hidden ? null : user.getAddress());

        // For example, "ana" and "lee" give "AL". An empty first or last name simply contributes
        // nothing.
        String initials = (firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase())
                + (lastName.isEmpty() ? "" : lastName.substring(0, 1).toUpperCase());
        // The colour is picked from the full name, so the same name always gets the same colour.
        TextDrawable initialsDrawable = TextDrawable.builder()
                .buildRound(initials, ColorGenerator.MATERIAL.getColor(fullName));
        ImageView picture = view.findViewById(R.id.ivDirProfilePic);
        String url = GlideUrl.getUrl(user.getPicUrl());
        // When GlideUrl returns an empty string, Glide is skipped and the initials are shown
        // directly.
        if (url.isEmpty()) {
            picture.setImageDrawable(initialsDrawable);
        } else {
            // The initials stand in while the picture loads and also if loading fails. circleCrop
            // keeps the picture round like the initials.
            Glide.with(this)
                    .load(url)
                    .placeholder(initialsDrawable)
                    .error(initialsDrawable)
                    .circleCrop()
                    .into(picture);
        }
    }

    // Empty values hide their line.
    private static void setText(View root, int id, String value) {
        TextView textView = root.findViewById(id);
        // The check uses trim, so a value of only spaces also hides its line.
        if (value == null || value.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }
}
