/*
 * Checks the staff directory screen end to end in Robolectric: the letter-grouped list, opening a
 * profile from it, a private profile, and the name search. The list the test compares against is
 * read from the activity's DirectoryViewModel, and its indices are used directly as RecyclerView
 * adapter positions. Each interaction follows the same order: lay out the window so the rows have
 * view holders, click, wait until the container shows the expected fragment, then lay out again
 * before reading any views.
 */
package activity.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.StartSupport.idleUntil;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import fragment.directory.DirectoryFragment;
import fragment.directory.DirectorySearchFragment;
import fragment.directory.DirectoryUserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import model.DirectoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

import viewmodel.DirectoryViewModel;

@RunWith(RobolectricTestRunner.class)
public class DirectoryActivityTest {

    /**
     * Built and set up fresh for every test, and destroyed in tearDown.
     */
    private ActivityController<DirectoryActivity> controller;
    private DirectoryActivity activity;
    /**
     * The view model's list as loaded in setUp; it holds letter separator rows as well as user
     * rows.
     */
    private List<DirectoryModel> directory;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        controller = Robolectric.buildActivity(DirectoryActivity.class).setup();
        activity = controller.get();
        // ViewModelProvider keyed on the activity returns the instance the activity already holds
        // for this class, so this reads the same data the screen shows.
        DirectoryViewModel viewModel = new ViewModelProvider(activity).get(DirectoryViewModel.class);
        // The list arrives asynchronously, so setUp idles until the LiveData has a value before
        // copying it.
        idleUntil(() -> viewModel.getDirectoryAllUserMutable().getValue() != null);
        directory = viewModel.getDirectoryAllUserMutable().getValue();
        layout();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 6000 px so a RecyclerView binds
     * every row; findViewHolderForAdapterPosition returns null for rows that were not laid out.
     */
    private void layout() {
        // The condition is always true, so the wait ends at its first check.
        idleUntil(() -> true);
        View decor = activity.getWindow().getDecorView();
        decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
    }

    private Fragment shown() {
        // Whatever fragment currently fills the directory container: the list, the search or a
        // profile.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flDirectoryContainer);
    }

    /**
     * Skips separators, whose first name is only the letter. With the expected list in the first
     * test, "Eka" is at index 9, after A, Ayu, B, Budi, C, Citra, D, Dimas and E.
     */
    private int positionOf(String firstName) {
        for (int i = 0; i < directory.size(); i++) {
            if (!directory.get(i).isSeparator() && directory.get(i).getFirstName().equals(firstName)) {
                return i;
            }
        }
        // A missing name fails the test with that name instead of returning an unusable position.
        throw new AssertionError("no " + firstName);
    }

    private void tapUser(String firstName) {
        // The first layout gives the list row a view holder to click. The second lays out the
        // newly shown profile so its views can be read.
        layout();
        RecyclerView list = shown().requireView().findViewById(R.id.rvDirectory);
        list.findViewHolderForAdapterPosition(positionOf(firstName)).itemView.performClick();
        idleUntil(() -> shown() instanceof DirectoryUserProfileFragment);
        layout();
    }

    private String text(int id) {
        TextView view = shown().requireView().findViewById(id);
        // Returns null for a view that is GONE or INVISIBLE, so assertNull checks that a field is
        // hidden, not that it is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Every user under a letter header, with the department; a tap opens the profile. */
    @Test
    public void listsUsersByLetterAndOpensAProfile() {
        assertTrue(shown() instanceof DirectoryFragment);
        List<String> rows = new ArrayList<>();
        for (DirectoryModel row : directory) {
            // Separators contribute only their letter, and users contribute name and department,
            // so the order of headers and users is checked in one comparison.
            rows.add(row.isSeparator() ? row.getFirstName() : row.getFirstName() + "/" + row.getDept());
        }
        assertEquals(List.of("A", "Ayu/Human Resources", "B", "Budi/Operations", "C", "Citra/Marketing", "D", "Dimas/Finance",
                "E", "Eka/Human Resources", "Eko/Operations", "F", "Fajar/Operations", "Fitri/Human Resources",
                "G", "Gita/Human Resources"), rows);

        tapUser("Eka");
        assertEquals("Eka Pratama", text(R.id.tvDirProfileName));
        assertEquals("Recruiter", text(R.id.tvDirProfileJobTitle));
        assertEquals("Human Resources", text(R.id.tvDirProfileDept));
        assertEquals("eka.pratama@example.com", text(R.id.tvDirProfileEmail));
        // A public profile keeps the private notice hidden.
        assertNull(text(R.id.tvDirProfilePrivate));

        // Back goes from the profile to the list fragment.
        activity.onBackPressed();
        idleUntil(() -> shown() instanceof DirectoryFragment);
    }

    @Test
    public void aPrivateProfileHidesItsContacts() {
        tapUser("Gita");
        assertEquals("Gita Sari", text(R.id.tvDirProfileName));
        // A private profile shows the notice and hides both the email and the phone.
        assertEquals(activity.getString(R.string.directory_profile_private), text(R.id.tvDirProfilePrivate));
        assertNull(text(R.id.tvDirProfileEmail));
        assertNull(text(R.id.tvDirProfilePhone));
    }

    @Test
    public void theSearchFiltersByName() {
        // Tapping the search label replaces the list with DirectorySearchFragment.
        shown().requireView().findViewById(R.id.tvDirectorySearch).performClick();
        idleUntil(() -> shown() instanceof DirectorySearchFragment);
        layout();
        ((EditText) shown().requireView().findViewById(R.id.etDirectorySearch)).setText("pratama");
        RecyclerView results = shown().requireView().findViewById(R.id.rvDirectorySearch);
        // The lowercase query matches "Eka Pratama", so filtering ignores case. Idling continues
        // until the result count settles at exactly one row.
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        layout();
        assertEquals("Eka Pratama", ((TextView) results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvItemDirChildName)).getText().toString());

        ((EditText) shown().requireView().findViewById(R.id.etDirectorySearch)).setText("nobody");
        // The same RecyclerView is reused for the next query, so the captured reference stays
        // valid.
        idleUntil(() -> results.getAdapter().getItemCount() == 0);
    }
}
