/*
 * Hosts one fragment container whose content DirectoryViewModel drives. The activity observes the
 * view model's current fragment and swaps it in, while its own navigation only sets view model
 * state. The list fragment is placed without a back-stack entry, so Back from it leaves the
 * activity; every other fragment is pushed, so Back returns to the previous one.
 */
package activity.directory;

import adaptor.DirectoryAllUserAdapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import fragment.directory.DirectoryFragment;

import model.DirectoryModel;

import viewmodel.DirectoryViewModel;

/**
 * The staff directory: DirectoryViewModel's navigation shows every user by letter, the search, and
 * a user's profile; search and profile go on the back stack.
 */
public class DirectoryActivity extends AppCompatActivity implements DirectoryAllUserAdapter.AdapterCallback {

    private DirectoryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        viewModel = new ViewModelProvider(this).get(DirectoryViewModel.class);
        viewModel.getFragmentMutable().observe(this, fragment -> {
            // A fragment already attached is left in place rather than committed a second time.
            if (fragment.isAdded()) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flDirectoryContainer, fragment);
            if (!(fragment instanceof DirectoryFragment)) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        });
        // Only a fresh start chooses the first screen; after recreation the restored fragments and
        // the view model's state stand.
        if (savedInstanceState == null) {
            viewModel.setNavigation(DirectoryViewModel.NAV_ALL_USER_LIST);
        }
    }

    @Override
    public void selectUser(DirectoryModel user) {
        // The user is stored before navigating, so the detail screen finds it when it is shown.
        viewModel.selectUser(user);
        viewModel.setNavigation(DirectoryViewModel.NAV_USER_DETAIL);
    }
}
