/*
 * Hosts the announcement fragments in one container, driven by AnnouncementViewModel's fragment
 * LiveData. Each fragment posted there replaces the one shown, and when one is already shown the
 * swap goes on the back stack. On a first start the intent extra picks the screen. After
 * re-creation the view model hands its last fragment to the new observer; the fragment manager has
 * already restored that fragment, so this delivery is recognised and skipped.
 */
package activity.announcement;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import viewmodel.AnnouncementViewModel;

/**
 * Announcements: the list, or one announcement's detail when opened with "announcement_id" (the
 * announcement's own id). The fragments share this activity's AnnouncementViewModel; a list tap
 * shows the detail above the list, so back returns to it.
 */
public class AnnouncementActivity extends AppCompatActivity {
    public static final String EXTRA_ANNOUNCEMENT_ID = "announcement_id";

    private Fragment restoredFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        Toolbar toolbar = findViewById(R.id.tbAnnouncement);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AnnouncementViewModel viewModel = new ViewModelProvider(this).get(AnnouncementViewModel.class);
        if (savedInstanceState != null) {
            // Remembers the fragment the LiveData will hand to the new observer, so the observer
            // can skip that one delivery.
            restoredFragment = viewModel.getFragmentMutable().getValue();
        }
        viewModel.getFragmentMutable().observe(this, fragment -> {
            // The handed-back fragment is already in the container from saved state, so it is not
            // replaced again; the marker is cleared so later posts are handled normally.
            if (fragment == restoredFragment) {
                restoredFragment = null;
                return;
            }
            // The first fragment is not put on the back stack, so back from it closes the activity
            // instead of leaving an empty container.
            boolean shown = getSupportFragmentManager().findFragmentById(R.id.flAnnouncementFragHolder) != null;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flAnnouncementFragHolder, fragment);
            if (shown) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        });

        // The LiveData hands the last fragment to a re-created activity, so the screen is chosen once.
        if (savedInstanceState == null) {
            String announcementId = getIntent().getStringExtra(EXTRA_ANNOUNCEMENT_ID);
            if (announcementId != null) {
                viewModel.setAnnouncementId(announcementId);
                viewModel.setAnnouncementScreen(AnnouncementViewModel.AnnouncementScreen.SCREEN_ANNOUNCEMENT_DETAIL);
            } else {
                viewModel.setAnnouncementScreen(AnnouncementViewModel.AnnouncementScreen.SCREEN_ANNOUNCEMENT_LIST);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
