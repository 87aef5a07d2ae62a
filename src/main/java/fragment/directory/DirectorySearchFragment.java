/*
 * Filters the directory users by the typed query. The directory comes from the activity-scoped
 * DirectoryViewModel, and the adapter's own Filter does the matching. The adapter is rebuilt on
 * every directory emission, after which the text already in the box is applied again. Text typed
 * before the directory has loaded is therefore kept and used once the data arrives.
 */
package fragment.directory;

import adaptor.DirectoryNameListSearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.DirectoryModel;

import viewmodel.DirectoryViewModel;

/**
 * Searches the directory loaded in the activity's DirectoryViewModel by name or email as the
 * query is typed.
 */
public class DirectorySearchFragment extends Fragment {

    private RecyclerView recyclerView;
    private EditText searchInput;
    /**
     * Null until the first directory emission, which is why the TextWatcher checks it before
     * filtering.
     */
    private DirectoryNameListSearch adapter;

    public DirectorySearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_directory_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvDirectorySearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        searchInput = view.findViewById(R.id.etDirectorySearch);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the adapter exists does nothing here; the observer below applies
                // that text once the adapter is built.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        DirectoryViewModel viewModel = new ViewModelProvider(requireActivity()).get(DirectoryViewModel.class);
        viewModel.getDirectoryAllUserMutable().observe(getViewLifecycleOwner(), directory -> {
            // Letter headers are left out; only users are searched.
            List<DirectoryModel> users = new ArrayList<>();
            if (directory != null) {
                for (DirectoryModel item : directory) {
                    // Null entries are dropped along with the separators.
                    if (item != null && !item.isSeparator()) {
                        users.add(item);
                    }
                }
            }
            // A new adapter starts unfiltered, so any previous query has to be applied again.
            adapter = new DirectoryNameListSearch(users, requireContext());
            recyclerView.setAdapter(adapter);
            // For example, if "an" was typed while loading, the arriving list is narrowed to
            // matches for "an" instead of showing everyone.
            if (searchInput.length() > 0) {
                adapter.getFilter().filter(searchInput.getText().toString());
            }
        });

        // Fetches only when nothing is loaded, so arriving from DirectoryFragment reuses its
        // directory.
        if (viewModel.getDirectoryAllUserMutable().getValue() == null) {
            viewModel.getUserDirectory();
        }
    }
}
