/*
 * On first creation, fills the form from the view model's copy of the passed profile. On save, it
 * sends the trimmed field texts, and the fields the form lacks are taken from that same copy. The
 * form is filled only when savedInstanceState is null: after recreation the EditText and Spinner
 * views restore their own state and the view model already holds the profile. Each dialog model
 * from the view model replaces any dialog still showing.
 */
package activity.userprofile;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import helper.DialogHelper;

import model.UserProfileModel;

import viewmodel.EditProfileViewModel;

/**
 * Edits the profile the account tab hands over (extra "user_profile", a UserProfileModel) and sends it; the
 * email, NIK and department go back as they came.
 */
public class EditProfileActivity extends AppCompatActivity {
    public static final String EXTRA_PROFILE = "user_profile";

    public EditProfileViewModel viewModel;
    public EditText firstName, lastName, phone, address, website, facebook, twitter, jobTitle, bio;
    public Spinner martialStatus;
    public AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        firstName = findViewById(R.id.etEditProfileFirstName);
        lastName = findViewById(R.id.etEditProfileLastName);
        phone = findViewById(R.id.etEditProfilePhone);
        address = findViewById(R.id.etEditProfileAddress);
        website = findViewById(R.id.etEditProfileWebsite);
        facebook = findViewById(R.id.etEditProfileFacebook);
        twitter = findViewById(R.id.etEditProfileTwitter);
        jobTitle = findViewById(R.id.etEditProfileJobTitle);
        bio = findViewById(R.id.etEditProfileBio);
        martialStatus = findViewById(R.id.spEditProfileMartialStatus);

        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        // The spinner entries are the same strings the profile's status is matched against below.
        martialStatus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, viewModel.getMartialStatusList()));
        if (savedInstanceState == null) {
            // Precondition: after init the current profile must be non-null, since its getters are
            // called directly.
            viewModel.init(getIntent().getParcelableExtra(EXTRA_PROFILE));
            UserProfileModel profile = viewModel.getCurrentUserProfileMutable().getValue();
            firstName.setText(profile.getFirstName());
            lastName.setText(profile.getLastName());
            phone.setText(profile.getPhoneNumber());
            address.setText(profile.getAddress());
            website.setText(profile.getWebsite());
            facebook.setText(profile.getFacebook());
            twitter.setText(profile.getTwitter());
            jobTitle.setText(profile.getJobTitle());
            bio.setText(profile.getShortBio());
            // indexOf gives -1 for a status not in the list, and max turns that into 0; for
            // example, an unknown status selects the first entry.
            martialStatus.setSelection(Math.max(0, viewModel.getMartialStatusList().indexOf(profile.getMartialStatus())));
        }

        viewModel.getDialogModelMutable().observe(this, model -> {
            // Dismissing the previous dialog keeps at most one open; the field then holds whatever
            // DialogHelper.show returns.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = DialogHelper.show(this, model);
        });

        findViewById(R.id.btnEditProfileSave).setOnClickListener(v -> {
            UserProfileModel profile = viewModel.getCurrentUserProfileMutable().getValue();
            // Instagram, which has no field in this form, is sent unchanged from the stored
            // profile; the spinner's selected item is cast to String.
            viewModel.updateProfileData(text(firstName), text(lastName), profile.getEmail(), text(phone), text(address),
                    text(website), (String) martialStatus.getSelectedItem(), text(facebook), profile.getInstagram(),
                    text(twitter), profile.getNik(), text(jobTitle), text(bio), profile.getDeptName());
        });
    }

    /**
     * Trims both ends, so a field of only spaces is sent as an empty string.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
