/*
 * Drives the home screen's reward tab from two fragment-scoped view models.
 * RewardDashboardOptionViewModel supplies the top tabs, the organization, the dashboard lists and
 * the categories. EligibleRewardViewModel supplies the cities and the filtered reward list. The
 * top tab sets isDiscount or switches to the voucher child fragment. The category and city tabs
 * set selectedCategory and selectedCity. loadCategoryRewards turns these three fields into one
 * query. Observers and listeners are registered before any load starts, so no result or tab
 * selection is missed.
 */
package fragment.home;

import adaptor.EligibleRewardAdapter;
import adaptor.FeaturedRewardAdapter;
import adaptor.PromoRewardAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bean.SelectCityListItem;

import com.google.android.material.tabs.TabLayout;
import com.root.skor.R;

import fragment.myvoucher.VoucherListFragment;

import java.util.HashMap;
import java.util.Map;

import model.RewardCategoryModel;

import viewmodel.EligibleRewardViewModel;
import viewmodel.RewardDashboardOptionViewModel;

/**
 * The home screen's reward tab: the organization's name, the dashboard's featured, promo and latest
 * rewards, the rewards of a chosen category and city, and "My Voucher" (a child VoucherListFragment of
 * the available vouchers).
 */
public class RewardDashboardFragment extends Fragment {

    public RewardDashboardOptionViewModel viewModel;
    public EligibleRewardViewModel eligibleViewModel;
    public TabLayout tabLayout;
    public TabLayout categoryTabs;
    public TabLayout cityTabs;
    public RecyclerView featuredList;
    public RecyclerView promoList;
    public RecyclerView latestList;
    public RecyclerView categoryRewardList;
    public View rewardsView;
    public View voucherView;
    public ProgressBar progressBar;
    public TextView organizationView;
    /**
     * True while the discount tab is selected; false, the default, means point rewards. It decides
     * which lists showDashboard uses and the "type" sent by loadCategoryRewards.
     */
    public boolean isDiscount;
    /**
     * The chosen category's slug. Null means no category is chosen, and loadCategoryRewards does
     * nothing.
     */
    public String selectedCategory;
    /**
     * The chosen city's pk. Null means the "all cities" tab, so no city filter is sent.
     */
    public String selectedCity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tlRewardDashboard);
        categoryTabs = view.findViewById(R.id.tlRewardDashboardCategory);
        cityTabs = view.findViewById(R.id.tlRewardDashboardCity);
        featuredList = view.findViewById(R.id.rvRewardDashboardFeatured);
        promoList = view.findViewById(R.id.rvRewardDashboardPromo);
        latestList = view.findViewById(R.id.rvRewardDashboardLatest);
        categoryRewardList = view.findViewById(R.id.rvRewardDashboardCategory);
        rewardsView = view.findViewById(R.id.nsvRewardDashboard);
        voucherView = view.findViewById(R.id.flRewardDashboardVoucher);
        progressBar = view.findViewById(R.id.pbRewardDashboard);
        organizationView = view.findViewById(R.id.tvRewardDashboardOrganization);
        // Turning off nested scrolling keeps these lists from scrolling on their own inside the
        // enclosing scrolling container.
        for (RecyclerView list : new RecyclerView[] {featuredList, promoList, latestList, categoryRewardList}) {
            list.setNestedScrollingEnabled(false);
        }

        viewModel = new ViewModelProvider(this).get(RewardDashboardOptionViewModel.class);
        eligibleViewModel = new ViewModelProvider(this).get(EligibleRewardViewModel.class);
        // Must come before initiateTab. Adding the first tab to an empty TabLayout selects it, and
        // that selection would be missed without the listener.
        observeViewModel();
        setupListeners();

        viewModel.initiateTab();
        viewModel.getOrganization();
        viewModel.getRewardDashboard();
        eligibleViewModel.getRewardsCity();
    }

    public final void observeViewModel() {
        viewModel.getCategoryListMutable().observe(getViewLifecycleOwner(), titles -> {
            // Rebuilding selects the first new tab, which runs onTabSelected and loads that tab's
            // categories.
            tabLayout.removeAllTabs();
            for (String title : titles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
        });
        viewModel.getOrganizationMutable().observe(getViewLifecycleOwner(), organization -> {
            if (organization != null) {
                organizationView.setText(organization.getName());
            }
        });
        viewModel.getIsShowLoading().observe(getViewLifecycleOwner(), loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
        // Every dashboard piece redraws all three lists. showDashboard reads the view model's
        // getters rather than the emitted value, so whichever piece arrives last leaves all lists
        // complete.
        viewModel.getIsFinishGettingDashboard().observe(getViewLifecycleOwner(), finished -> showDashboard());
        viewModel.getLatestPointRewardsMutable().observe(getViewLifecycleOwner(), list -> showDashboard());
        viewModel.getLatestDiscountRewardsMutable().observe(getViewLifecycleOwner(), list -> showDashboard());
        viewModel.getFeaturedDiscountRewardsMutable().observe(getViewLifecycleOwner(), list -> showDashboard());
        viewModel.getPromoDiscountRewardsMutable().observe(getViewLifecycleOwner(), list -> showDashboard());

        viewModel.getRewardCategoryModel().observe(getViewLifecycleOwner(), categories -> {
            categoryTabs.removeAllTabs();
            for (RewardCategoryModel category : categories) {
                // Added with false so no category is selected automatically; category rewards load
                // only after the user taps one.
                categoryTabs.addTab(categoryTabs.newTab().setText(category.getName()), false);
            }
        });
        viewModel.getSelectedCategoryMutable().observe(getViewLifecycleOwner(), category -> {
            // A null category clears selectedCategory, and loadCategoryRewards then returns
            // without a query.
            selectedCategory = category == null ? null : category.slug;
            loadCategoryRewards();
        });
        eligibleViewModel.getRewardsCityMutable().observe(getViewLifecycleOwner(), cities -> {
            // Tabs are built only from the first emission, so later emissions cannot add
            // duplicates.
            if (cityTabs.getTabCount() == 0) {
                // The "all cities" tab carries a null tag, which the city listener turns into a
                // null selectedCity.
                cityTabs.addTab(cityTabs.newTab().setText(R.string.reward_dashboard_all_cities).setTag(null), false);
                for (SelectCityListItem city : cities) {
                    cityTabs.addTab(cityTabs.newTab().setText(city.getCity()).setTag(city), false);
                }
            }
        });
        eligibleViewModel.getRewardList().observe(getViewLifecycleOwner(),
                rewards -> categoryRewardList.setAdapter(new EligibleRewardAdapter(getContext(), rewards)));
    }

    public final void setupListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compares the tab title with string resources, so titles from the view model must
                // match my_voucher or discount to reach those branches. Any other title means
                // point rewards.
                boolean voucher = getString(R.string.my_voucher).contentEquals(tab.getText());
                rewardsView.setVisibility(voucher ? View.GONE : View.VISIBLE);
                voucherView.setVisibility(voucher ? View.VISIBLE : View.GONE);
                if (voucher) {
                    // The voucher list is added only once and kept on later switches, so its state
                    // survives moving between tabs.
                    if (getChildFragmentManager().findFragmentById(R.id.flRewardDashboardVoucher) == null) {
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.flRewardDashboardVoucher, VoucherListFragment.getInstance(0)).commit();
                    }
                    return;
                }
                isDiscount = getString(R.string.discount).contentEquals(tab.getText());
                showDashboard();
                // Categories differ between point and discount, so the old choice and its results
                // are cleared before the new categories are requested. The chosen city is kept.
                selectedCategory = null;
                categoryRewardList.setAdapter(null);
                viewModel.getRewardsCategories(isDiscount ? "discount" : "point");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection is made by name. The view model posts the matching category to its
                // selected-category LiveData, whose observer stores the slug and loads the
                // rewards.
                viewModel.selectCategory(String.valueOf(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        cityTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Null for the "all cities" tab.
                SelectCityListItem city = (SelectCityListItem) tab.getTag();
                selectedCity = city == null ? null : city.getPk();
                loadCategoryRewards();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** The dashboard's lists of the chosen tab: its point rewards, or its discounts. */
    public final void showDashboard() {
        // Adapters are rebuilt from the view model's current values each time, so an unfinished
        // list is shown as it stands.
        featuredList.setAdapter(new FeaturedRewardAdapter(isDiscount ? viewModel.getFeaturedDiscountRewards() : viewModel.getFeaturedPointRewards(), getContext()));
        promoList.setAdapter(new PromoRewardAdapter(isDiscount ? viewModel.getPromoDiscountRewards() : viewModel.getPromoPointRewards(), getContext()));
        latestList.setAdapter(new EligibleRewardAdapter(getContext(), isDiscount ? viewModel.getLatestDiscountRewards() : viewModel.getLatestPointRewards()));
    }

    /** The rewards of the chosen category, in the chosen city when there is one. */
    public final void loadCategoryRewards() {
        if (selectedCategory == null) {
            return;
        }
        // For example, category "food" on the discount tab with city pk "12" gives {category=food,
        // type=discount, city=12}. With "all cities" the city entry is left out.
        Map<String, String> queries = new HashMap<>();
        queries.put("category", selectedCategory);
        queries.put("type", isDiscount ? "discount" : "point");
        if (selectedCity != null) {
            queries.put("city", selectedCity);
        }
        // isDiscount is also passed separately alongside the query.
        eligibleViewModel.getRewards(queries, isDiscount);
    }
}
