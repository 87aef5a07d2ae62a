/*
 * Shows news in tabs, one per category that LatestNewsViewModel supplies, with one fragment per
 * tab kept alive and toggled by hide and show. onCreate inflates the views, starts observing
 * categories and registers the tab listener before initiateTab, so the tab that TabLayout selects
 * when the first tab is added already reaches showFragment. Each selection passes the tab text to
 * showFragment, which uses it as the fragment tag. A view-duration timer is sent and reset in
 * onPause and restarted on resume, as on the detail screen.
 */
package activity.news;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.root.skor.R;

import fragment.bookmark.BookmarkListFragment;
import fragment.news.LatestNewsFragment;
import fragment.news.NewsListFragment;

import singleton.AnalyticHelper;

import viewmodel.LatestNewsViewModel;

public class NewsListActivity extends AppCompatActivity {
    private TabLayout tabLayout ;
    private LatestNewsViewModel viewModel ;
    private Fragment currentFragment ;
    private boolean analyticsPaused = false ;
    private boolean hasStartedDuration  = false;
    //page functions
    public static void selectTabFragment(NewsListActivity newsListActivity, String data){
        newsListActivity.showFragment(data);
    }
    //start override activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        observeCategories();
        setupTabListener();
        viewModel.initiateTab();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Only sent once the timer has been started by the category observer; otherwise pausing
        // sends nothing.
        if (hasStartedDuration){
            AnalyticHelper.getInstance().sendAnalyticData("view", "news", "", AnalyticHelper.getInstance().getDuration());
            analyticsPaused = true;
            AnalyticHelper.getInstance().resetDuration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (analyticsPaused){
            AnalyticHelper.getInstance().startDuration();
        }

        analyticsPaused = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    //start init
    private void setupTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabFragment(NewsListActivity.this ,tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViews(){
        setContentView(R.layout.activity_news_list);
        tabLayout = findViewById(R.id.tlNewsList);

        Toolbar toolbar = findViewById(R.id.tbNewsList);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_white_24);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void observeCategories(){
        viewModel = new ViewModelProvider(this).get(LatestNewsViewModel.class);
        viewModel.getCategoryListMutable().observe(this, categoryList -> {
            // The timer starts only if the layout already holds tabs when a list arrives, and only
            // once.
            if (tabLayout.getTabCount() > 0){

                if (!hasStartedDuration){
                    AnalyticHelper.getInstance().startDuration();
                }

                hasStartedDuration = true;
            }

            for (String category : categoryList){
                if (!category.isEmpty()){
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setContentDescription(category);
                    tab.setText(category);

                    // Skips adding once the tab count equals the list size plus one, or when a tab
                    // with the same title exists, so a repeated list adds no duplicates.
                    if (tabLayout.getTabCount() != categoryList.size() + 1 && !hasTab(category)){
                        tabLayout.addTab(tab);
                    }
                }
            }
        });
    }

    /**
     * Linear scan with exact, case-sensitive title matching; tabs without text never match.
     */
    private boolean hasTab(String title){
        for (int i = 0; i < tabLayout.getTabCount(); i++){
            TabLayout.Tab existing = tabLayout.getTabAt(i);
            if (existing != null && existing.getText() != null && title.equals(existing.getText().toString())){
                return true;
            }
        }
        return false;
    }

    //start fragment programming
    private void showFragment(String tagName) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Looking up by tag reuses the fragment made for a title earlier, so switching back keeps
        // its state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);

        if (getSupportFragmentManager().getFragments().size() > 0) {
            String fragmentSize = "setFragment: "+ getSupportFragmentManager().getFragments();
        }

        if (fragment == null) {
            // "latest news" and "my bookmark", matched ignoring case, get dedicated fragments; any
            // other title becomes a category list.
            if (tagName.equalsIgnoreCase("latest news")){
                fragment = new LatestNewsFragment();
            } else if (tagName.equalsIgnoreCase("my bookmark")){
                fragment = new BookmarkListFragment();
            } else {
                fragment = NewsListFragment.newInstance(tagName);
            }

            fragmentTransaction.add(R.id.flNewsListFragHolder, fragment, tagName);
        }

        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        } else {
            // With no current fragment, such as after the manager re-adds fragments on recreation,
            // every fragment in the holder except the target is hidden so only one shows.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment && restored.getId() == R.id.flNewsListFragHolder) {
                    fragmentTransaction.hide(restored);
                }
            }
        }

        // The new fragment becomes the one hidden on the next switch; commit applies the
        // transaction asynchronously.
        currentFragment = fragment;
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
