/*
 * Lists the user's bookmarks and switches between the list and an empty-state view. The view model
 * is scoped to this fragment, so onViewCreated only subscribes, and onResume starts every fetch,
 * including the first one. Each emission replaces the adapter, so the list always mirrors the
 * latest result.
 */
package fragment.bookmark;

import CustomClass.NoDataView;

import adaptor.BookmarkAdapter;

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

import viewmodel.BookmarkViewModel;

/**
 * The "My Bookmark" tab of the news list: the user's bookmarked news, refetched on every resume so
 * a bookmark set or cleared on the detail screen shows on return.
 */
public class BookmarkListFragment extends Fragment {

    private RecyclerView bookmarkList;
    private NoDataView noDataView;
    private BookmarkViewModel viewModel;

    public BookmarkListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmark_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookmarkList = view.findViewById(R.id.rvBookmarkList);
        noDataView = view.findViewById(R.id.ndvBookmarkList);
        bookmarkList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fragment scope: the data is not shared with other screens, and a new instance starts
        // empty until onResume loads it.
        viewModel = new ViewModelProvider(this).get(BookmarkViewModel.class);
        viewModel.getBookmarkModelList().observe(getViewLifecycleOwner(), bookmarks -> {
            // An empty list hides the RecyclerView and shows the NoDataView. The previous adapter
            // stays attached but is not visible.
            if (bookmarks.size() > 0) {
                bookmarkList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                bookmarkList.setAdapter(new BookmarkAdapter(getContext(), bookmarks));
            } else {
                bookmarkList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onViewCreated, so the observer is registered before this result
        // can arrive. The same call serves as the first load and as every reload.
        viewModel.getBookmarkList();
    }
}
