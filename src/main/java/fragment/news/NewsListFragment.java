/*
 * Shows news for one category taken from the fragment arguments, with an empty view when the
 * category has none. onCreate reads the category, onViewCreated binds the views and subscribes to
 * a fragment-scoped view model, and every onResume requests that category's news. The data
 * observer shows the list or the empty view, and the loading observer hides both while a request
 * runs.
 */
package fragment.news;

import CustomClass.NoDataView;

import adaptor.NewsListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.NewsModel;

import viewmodel.LatestNewsViewModel;

public class NewsListFragment extends Fragment {
    private static final String ARG_CATEGORY = "arg_category";

    /**
     * Set from the arguments in onCreate; stays null when the fragment was made without arguments.
     */
    public String category;
    public RecyclerView newsList;
    public NewsListAdapter adapter;
    public LatestNewsViewModel viewModel;
    public NoDataView noDataView;

    public final void bindViews(View view) {
        this.newsList = view.findViewById(R.id.rvNewsList);
        this.noDataView = view.findViewById(R.id.ndvNewsList);
    }

    public NewsListFragment() {
        // Required empty public constructor
    }

    /**
     * The category goes into the arguments so it survives the fragment being recreated by the
     * system.
     */
    public static NewsListFragment newInstance(String category) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle resultBundle = new Bundle();
        resultBundle.putString(ARG_CATEGORY, category);
        fragment.setArguments(resultBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onResume() {
        // observeViewModel has assigned viewModel by now, since onViewCreated precedes onResume;
        // the news is requested again on each resume.
        this.viewModel.getNewsBasedOnCategory(this.category);
        super.onResume();
    }

    public final void observeViewModel() {
        // Scoped to this fragment rather than the activity, so every category page keeps its own
        // results even though the class is the one the latest-news screen also uses.
        this.viewModel = new ViewModelProvider(this).get(LatestNewsViewModel.class);
        this.viewModel.getNewsCategoryBasedMutable().observe(this.getViewLifecycleOwner(), new Observer<List<NewsModel>>() {
            @Override
            public void onChanged(List<NewsModel> list) {
                // Updates are skipped when the fragment has no context.
                if (getContext() != null) {
                    if (list.size() > 0) {
                        newsList.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        // Reuses the adapter across view recreation and reattaches it when the new
                        // RecyclerView holds a different one.
                        if (adapter == null) {
                            adapter = new NewsListAdapter(list, getContext());
                            newsList.setAdapter(adapter);
                        } else {
                            adapter.updateList(list);
                            if (newsList.getAdapter() != adapter) {
                                newsList.setAdapter(adapter);
                            }
                        }
                    } else {
                        newsList.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.viewModel.getIsGettingNewsFromCategory().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // There is no progress indicator here; a finished load leaves visibility to the
                // data observer.
                if (isLoading) {
                    newsList.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.bindViews(view);
        this.observeViewModel();
    }
}
