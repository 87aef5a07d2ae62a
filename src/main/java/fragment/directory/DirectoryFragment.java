/*
 * Shows every user of the activity-scoped DirectoryViewModel. A loading row is displayed until the
 * directory arrives, then each emission builds a fresh adapter. The search bar does not open
 * anything itself; it only posts NAV_SEARCH_USER to the view model. The directory is fetched only
 * when the shared LiveData is still empty.
 */
package fragment.directory;

import adaptor.DirectoryAllUserAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import viewmodel.DirectoryViewModel;

/**
 * Every user of the directory under letter headers, loaded through the activity's
 * DirectoryViewModel; the search bar opens the search screen. DirectoryAllUserAdapter needs the
 * host activity to implement DirectoryAllUserAdapter.AdapterCallback.
 */
public class DirectoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private DirectoryViewModel viewModel;

    public DirectoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_directory, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvDirectory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        TextView searchBar = view.findViewById(R.id.tvDirectorySearch);

        // Activity scope lets the search screen reuse the directory loaded here without fetching
        // it again.
        viewModel = new ViewModelProvider(requireActivity()).get(DirectoryViewModel.class);
        searchBar.setOnClickListener(v -> viewModel.setNavigation(DirectoryViewModel.NAV_SEARCH_USER));

        // The loading row shows until the directory arrives.
        DirectoryAllUserAdapter loadingAdapter = new DirectoryAllUserAdapter(requireContext());
        loadingAdapter.addLoadingItem();
        recyclerView.setAdapter(loadingAdapter);

        viewModel.getDirectoryAllUserMutable().observe(getViewLifecycleOwner(), users -> {
            DirectoryAllUserAdapter adapter = new DirectoryAllUserAdapter(requireContext());
            // addItemBundle replaces the loading row, so one is added first.
            adapter.addLoadingItem();
            // A null emission leaves an empty list: the loading row is removed and no users are
            // added.
            if (users != null) {
                adapter.addItemBundle(users);
            } else {
                adapter.removeLoading();
            }
            recyclerView.setAdapter(adapter);
        });

        // When a directory is already held, no fetch is made. The observer registered above
        // delivers the held list immediately, replacing the loading adapter set a few lines
        // earlier.
        if (viewModel.getDirectoryAllUserMutable().getValue() == null) {
            viewModel.getUserDirectory();
        }
    }
}
