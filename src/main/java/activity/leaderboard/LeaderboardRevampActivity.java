/*
 * Keeps the chosen currency in a field and pushes it into LeaderboardViewModel at two moments. One
 * is when a button is tapped. The other is when the view model publishes a new point/star model,
 * so fresh data is filtered again by the current choice. The department list gets a new
 * LeaderboardAdapter for every published list. The fragment is added only on first creation,
 * because the fragment manager restores it after recreation.
 */
package activity.leaderboard;

import adaptor.LeaderboardAdapter;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import fragment.leaderboard.LeaderboardFragment;

import viewmodel.LeaderboardViewModel;

/**
 * The leaderboard: LeaderboardFragment shows the users' ranks of the chosen currency ("leader_type"
 * 1 points, 2 stars, switched by the two buttons), and the departments' ranks are listed below.
 */
public class LeaderboardRevampActivity extends AppCompatActivity {

    public LeaderboardViewModel viewModel;
    public RecyclerView departmentList;
    public int currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_revamp);
        // Defaults to 1 when the caller sends no leader_type.
        currency = getIntent().getIntExtra("leader_type", 1);

        Button pointButton = findViewById(R.id.btnLeaderboardPoints);
        Button starButton = findViewById(R.id.btnLeaderboardStars);
        pointButton.setOnClickListener(v -> selectCurrency(1));
        starButton.setOnClickListener(v -> selectCurrency(2));
        departmentList = findViewById(R.id.rvLeaderboardDepartments);
        departmentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        viewModel = new ViewModelProvider(this).get(LeaderboardViewModel.class);
        // The published model itself is ignored; each arrival only applies the current currency
        // again.
        viewModel.getPointStarModelMutable().observe(this, model -> viewModel.currencySelected(currency));
        viewModel.getDeptLeaderboardListMutable().observe(this,
                list -> departmentList.setAdapter(new LeaderboardAdapter(this, list)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flLeaderboardHolder, new LeaderboardFragment()).commit();
        }
        viewModel.getLeaderboard();
    }

    private void selectCurrency(int currency) {
        this.currency = currency;
        viewModel.currencySelected(currency);
    }
}
