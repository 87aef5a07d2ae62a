/*
 * Shows the announcements held by the activity-scoped AnnouncementViewModel and reports a tapped
 * item back to that same view model. onViewCreated subscribes to the list LiveData and builds a
 * fresh adapter on every emission. It requests a fetch only when the LiveData holds nothing yet,
 * so a recreated view reuses the list that was already loaded.
 */
package fragment.announcement;

import adaptor.AnnouncementAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import model.AnnouncementModel;

import viewmodel.AnnouncementViewModel;

/**
 * The announcements of the activity's AnnouncementViewModel; a tap opens the detail.
 */
public class AnnouncementListFragment extends Fragment implements AnnouncementAdapter.AdapterCallback {

    private RecyclerView recyclerView;
    private AnnouncementViewModel viewModel;

    public AnnouncementListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_announcement_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvAnnouncementList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Scoped to the activity rather than this fragment, so the loaded list outlives this
        // fragment's view and the selection is visible to other fragments of the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(AnnouncementViewModel.class);
        viewModel.getAnnouncementListMutable().observe(getViewLifecycleOwner(), announcements -> {
            // The adapter needs a Context, so an emission that arrives while the fragment is
            // detached is skipped.
            if (getContext() != null) {
                recyclerView.setAdapter(new AnnouncementAdapter(getContext(), announcements, AnnouncementListFragment.this));
            }
        });

        // Requests a fetch only when the LiveData is empty. When the view is recreated, the
        // observer above already receives the kept list.
        if (viewModel.getAnnouncementListMutable().getValue() == null) {
            viewModel.getAnnouncementList();
        }
    }

    @Override
    public void ItemSelected(AnnouncementModel announcement) {
        // Forwards the adapter's tap unchanged; what the selection opens is decided by the view
        // model.
        viewModel.announcementSelected(announcement);
    }
}
