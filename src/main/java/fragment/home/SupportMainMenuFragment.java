/*
 * Shows the organization's emergency contacts and turns each into a tappable row that opens
 * another app. The fragment gets its own ContactSupportViewModel, watches its loading flag to
 * toggle the progress bar, and ties four LiveData values to four rows through bind. Only then does
 * it ask the view model to fetch the contacts. Each row stays hidden until its value arrives, and
 * a tap builds an Intent from the row's scheme and value.
 */
package fragment.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import viewmodel.ContactSupportViewModel;

/**
 * The home screen's support tab: the organization's emergency contacts, each opening the phone, SMS, mail or
 * browser app.
 */
public class SupportMainMenuFragment extends Fragment {

    public ContactSupportViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_main_menu, container, false);
        // Scoped to this fragment, not the activity, so the contacts are fetched again for each
        // new instance of this screen.
        viewModel = new ViewModelProvider(this).get(ContactSupportViewModel.class);
        viewModel.getIsGettingEmergencyContactMutable().observe(getViewLifecycleOwner(), loading ->
                view.findViewById(R.id.pbSupport).setVisibility(loading ? View.VISIBLE : View.GONE));
        bind(view.findViewById(R.id.tvSupportPhone), viewModel.getPhoneNumberMutable(), R.string.support_phone, "tel:", Intent.ACTION_DIAL);
        bind(view.findViewById(R.id.tvSupportSms), viewModel.getSmsMutable(), R.string.support_sms, "smsto:", Intent.ACTION_SENDTO);
        bind(view.findViewById(R.id.tvSupportEmail), viewModel.getEmailMutable(), R.string.support_email, "mailto:", Intent.ACTION_SENDTO);
        // The scheme is empty, so the website value must already be a full URL for ACTION_VIEW to
        // find a browser.
        bind(view.findViewById(R.id.tvSupportWebsite), viewModel.getWebsiteMutable(), R.string.support_website, "", Intent.ACTION_VIEW);
        // Called after every row observes its value, so each result that arrives fills in its row.
        viewModel.getEmergencyServiceContact();
        return view;
    }

    // A contact row shows its value and, tapped, opens the app for it; it stays hidden until the value comes.
    private void bind(TextView row, LiveData<String> value, int label, String scheme, String action) {
        // Starts hidden, so a row whose value never comes, or comes empty, is never shown or
        // tapped.
        row.setVisibility(View.GONE);
        value.observe(getViewLifecycleOwner(), text -> {
            row.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
            // The label string's placeholder takes the value; for example, a support_phone of
            // "Call %s" would show "Call 112".
            row.setText(getString(label, text));
            // The listener is replaced on every update, so a tap always uses the latest value.
            row.setOnClickListener(v -> {
                try {
                    // For example, "tel:" plus "112" gives the URI tel:112, which ACTION_DIAL
                    // opens in the dialer without placing the call.
                    startActivity(new Intent(action, Uri.parse(scheme + text)));
                } catch (ActivityNotFoundException e) {
                    // no app on the device for it
                }
            });
        });
    }
}
