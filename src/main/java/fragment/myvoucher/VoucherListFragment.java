/*
 * Shows a paged voucher list for one voucher type passed in the arguments, with pull-to-refresh
 * and scroll-triggered loading of further pages. onLoadData shows a spinner or footer and asks the
 * fragment-scoped view model for the current page. The view model answers through two LiveData
 * streams: one with the page's vouchers, which are appended to the adapter, and one with the
 * next-page marker that gates further loading. refreshData resets to page one, and a static flag
 * makes onResume do the same.
 */
package fragment.myvoucher;

import CustomClass.NoDataView;

import adaptor.VoucherAdapter;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.EndlessRecyclerOnScrollListener;

import com.root.skor.R;

import database.PrefManager;

import viewmodel.VoucherListViewModel;

public class VoucherListFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; onResume reloads the list and resets the flag
     * when it is true.
     */
    public static boolean isSuccessUseVoucher;
    public RecyclerView voucherList;
    public VoucherAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    /**
     * Current page number, starting at 1; it grows by one per load-more, and refreshData sets it
     * back to 1.
     */
    public Integer page = 1;
    public VoucherListViewModel viewModel;
    public NoDataView noDataView;
    /**
     * Last next-page value from the view model; while it is null, scrolling loads no further
     * pages.
     */
    public Object nextPage;

    /**
     * Stores the type under "voucher_type"; onLoadData reads it back, so instances need their
     * arguments set this way.
     */
    public static VoucherListFragment getInstance(int voucherType) {
        VoucherListFragment fragment = new VoucherListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("voucher_type", voucherType);
        fragment.setArguments(bundle);

        return fragment;
    }

    public final void setupRecyclerView() {
        adapter = new VoucherAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        voucherList.setLayoutManager(layoutManager);
        voucherList.setHasFixedSize(true);
        voucherList.setNestedScrollingEnabled(false);
        voucherList.setAdapter(adapter);

        // The pull-refresh flag makes showLoading use the swipe spinner for the first page;
        // load-more clears it so later pages show the footer instead.
        adapter.setShowPullRefresh(true);
        adapter.setShowFooter(false);

        voucherList.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager, page, 10) {
            @Override
            public void onLoadMore(int page) {
                // Reaching the end of the list only loads when the view model has reported a next
                // page.
                if (nextPage != null) {
                    VoucherListFragment.this.page ++;
                    VoucherListFragment.this.adapter.setShowPullRefresh(false);
                    onLoadData();
                }
            }
        });
    }

    public final void setupRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.color_primary);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setOnRefreshListener(this::refreshData);
    }

    public final void refreshData() {
        this.noDataView.setVisibility(View.GONE);
        // The adapter is emptied first because results are appended, so stale items would
        // otherwise stay above the reloaded first page.
        adapter.clear();
        adapter.notifyDataSetChanged();
        adapter.setShowPullRefresh(true);
        adapter.setShowFooter(false);
        page = 1;
        onLoadData();
    }

    public final void observeViewModel() {
        // Scoped to this fragment, so each voucher-type instance has its own view model.
        viewModel = new ViewModelProvider(this).get(VoucherListViewModel.class);
        viewModel.getVoucherListMutable().observe(getViewLifecycleOwner(), list -> {
            hideLoading();

            // An empty first page hides the list; an empty later page keeps the items shown.
            if (list.size() > 0) {
                voucherList.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            } else if (page == 1) {
                voucherList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getNextPageMutable().observe(getViewLifecycleOwner(), nextPage -> {
            this.nextPage = nextPage;
        });
    }

    public final void hideLoading() {
        this.adapter.setShowFooter(false);
        this.swipeRefresh.setRefreshing(false);
    }

    public final void showLoading() {
        if (adapter.isShowPullRefresh()) {
            // Posting defers the spinner until the view's message queue runs it, instead of
            // setting it during setup.
            this.swipeRefresh.post(() -> this.swipeRefresh.setRefreshing(true));
        } else {
            adapter.setShowFooter(true);
        }
    }

    public VoucherListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voucher_list, container, false);
    }

    public final void onLoadData() {
        showLoading();
        // getArguments must be non-null here, which holds for instances made by getInstance.
        this.viewModel.getVoucherList(getArguments().getInt("voucher_type"), page);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isSuccessUseVoucher) {
            // Clears the items and reloads from the first page.
            refreshData();
            isSuccessUseVoucher = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PrefManager.initializeInstance(getContext());

        voucherList = view.findViewById(R.id.rvVoucherList);
        noDataView = view.findViewById(R.id.ndvVoucherList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        // The adapter and the view model must exist before onLoadData, which uses both.
        setupRecyclerView();
        setupRefresh();
        observeViewModel();

        onLoadData();
    }
}
