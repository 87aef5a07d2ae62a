/*
 * Shows the latest news list with a loading indicator and an empty view, backed by a view model
 * shared at activity level. onViewCreated binds the views and subscribes, and each onResume asks
 * the view model to reload categories and news. Two observers then react: the loading stream hides
 * the content and shows the progress bar, and the data stream shows either the list or the empty
 * view.
 */
package fragment.news;

import CustomClass.NoDataView;

import adaptor.LatestNewsAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.LatestNewsAndCategoryModel;

import viewmodel.LatestNewsViewModel;

public class LatestNewsFragment extends Fragment {

    public RecyclerView newsList;
    public ContentLoadingProgressBar progressBar;
    public NoDataView noDataView;
    public LatestNewsAdapter adapter;
    public LatestNewsViewModel viewModel;

    public LatestNewsFragment() {
        // Required empty public constructor
    }

    public final void bindViews(View view) {
        this.newsList = view.findViewById(R.id.rvLatestNews);
        this.progressBar = view.findViewById(R.id.pbLatestNews);
        this.noDataView = view.findViewById(R.id.ndvLatestNews);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_news, container, false);
    }

    @Override
    public void onResume() {
        // Relies on observeViewModel having assigned viewModel in onViewCreated, which runs before
        // onResume; the reload happens every time the fragment comes back to the foreground.
        this.viewModel.getCategoryAndLatestNews();
        super.onResume();
    }

    public final void observeViewModel() {
        if (getActivity() != null) {
            this.viewModel = new ViewModelProvider(this.getActivity()).get(LatestNewsViewModel.class);
            this.viewModel.getLatestNewsAndCategoryMutable().observe(this.getViewLifecycleOwner(), new Observer<List<LatestNewsAndCategoryModel>>() {
                @Override
                public void onChanged(List<LatestNewsAndCategoryModel> list) {
                    if (list.size() > 0) {
                        newsList.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);

                        // The adapter field outlives the view, so after the view is recreated the
                        // existing adapter gets the new list and is attached to the new
                        // RecyclerView, which starts without one.
                        if (adapter == null) {
                            adapter = new LatestNewsAdapter(getContext(), list);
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
            });

            this.viewModel.getIsGettingCategory().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {
                    // While loading, both content views are hidden; afterwards only the progress
                    // bar is hidden, and the list observer decides what becomes visible.
                    if (isLoading) {
                        newsList.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        progressBar.show();
                    } else {
                        progressBar.hide();;
                    }
                }
            });
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        observeViewModel();
    }
}
