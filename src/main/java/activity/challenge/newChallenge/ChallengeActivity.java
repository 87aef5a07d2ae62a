/*
 * Shows a tab strip built from a string array. Each tab's position plus one is the challenge type.
 * Selecting, reselecting or returning to the screen sets that type in ChallengeListViewModel and
 * asks it for the list. The list's LiveData observer then reads the current type to choose the
 * adapter. Because of this, setChallengeType must run before getChallengeList, or a list would be
 * drawn with the adapter for the previous type.
 */
package activity.challenge.newChallenge;

import adaptor.IndividualAdaptor;
import adaptor.MyChallengeAdaptor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.root.skor.R;

import viewmodel.ChallengeListViewModel;

/**
 * The user's challenges in five tabs, the ChallengeListViewModel types: accepted, pending
 * individual, pending team, pending chain, completed or expired. Pending individual challenges are
 * listed by IndividualAdaptor (their detail), the others by MyChallengeAdaptor (their screen).
 */
public class ChallengeActivity extends AppCompatActivity {
    public ChallengeListViewModel viewModel;
    public MyChallengeAdaptor myChallengeAdaptor;
    public IndividualAdaptor individualAdaptor;
    public RecyclerView rvChallenge;
    public TextView tvEmpty;
    public TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        rvChallenge = findViewById(R.id.rvChallenge);
        tvEmpty = findViewById(R.id.tvChallengeEmpty);
        tabs = findViewById(R.id.tlChallenge);
        rvChallenge.setLayoutManager(new LinearLayoutManager(this));
        myChallengeAdaptor = new MyChallengeAdaptor(this);
        individualAdaptor = new IndividualAdaptor(this);

        // The ViewModel is scoped to this activity, so it survives configuration changes along
        // with its LiveData.
        viewModel = new ViewModelProvider(this).get(ChallengeListViewModel.class);
        viewModel.getChallengeListModelMutable().observe(this, list -> {
            // Type 2 is the second tab. For example, tab index 1 maps to type 2, whose list goes
            // to IndividualAdaptor, and every other type uses MyChallengeAdaptor.
            if (viewModel.getChallengeType().getValue() == 2) {
                individualAdaptor.setData(list);
                // The adapter is set again on each emission, because switching tabs can switch
                // which adapter the RecyclerView needs.
                rvChallenge.setAdapter(individualAdaptor);
            } else {
                myChallengeAdaptor.setData(list);
                rvChallenge.setAdapter(myChallengeAdaptor);
            }
            // An empty list shows the empty message instead of rows.
            tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });

        // Tabs follow the array's order, so the array must list the five types in order 1 to 5 for
        // position plus one to match.
        for (String title : getResources().getStringArray(R.array.challenge_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // TabLayout selects the first tab as it is added, before this listener exists.
                // That first selection therefore loads nothing here, and onResume loads it
                // instead.
                loadType(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads that same type.
                loadType(tab.getPosition() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a challenge started or completed elsewhere moves to its tab.
        loadType(tabs.getSelectedTabPosition() + 1);
    }

    public void loadType(int type) {
        // The type is set first so that the observer sees the new type when the list arrives.
        viewModel.setChallengeType(type);
        viewModel.getChallengeList();
    }
}
