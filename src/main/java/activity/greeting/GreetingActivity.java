/*
 * Shows the greetings that GreetingViewModel fetches in a GreetingAdapter list. The view model's
 * loading flag drives the progress view. Each response is turned into GreetingModel rows that
 * replace the list's content, and the empty view appears when a response yields no rows.
 */
package activity.greeting;

import adaptor.GreetingAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bean.GreetingModel;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import network.response.GreetingResponse;

import viewmodel.GreetingViewModel;

/**
 * Today's birthdays and work anniversaries, birthdays first, as the home screen lists them.
 */
public class GreetingActivity extends AppCompatActivity {

    private GreetingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting);
        View progress = findViewById(R.id.pbGreeting);
        View empty = findViewById(R.id.tvGreetingEmpty);
        RecyclerView list = findViewById(R.id.rvGreeting);
        adapter = new GreetingAdapter(this);
        list.setAdapter(adapter);

        GreetingViewModel viewModel = new ViewModelProvider(this).get(GreetingViewModel.class);
        // Loading state and response come through separate LiveData, so the progress view is
        // toggled independently of the list.
        viewModel.getIsGettingGreetingMutable().observe(this, loading -> progress.setVisibility(loading ? View.VISIBLE : View.GONE));
        viewModel.getGreetingResponseMutable().observe(this, response -> {
            List<GreetingModel> greetings = toGreetings(response);
            // Clearing first makes each response replace the rows rather than append to earlier
            // ones.
            adapter.clearList();
            adapter.addItemInBundle(greetings.size(), greetings);
            empty.setVisibility(greetings.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Called on every onCreate, rotation included, so the greetings are requested again each
        // time.
        viewModel.getGreeting();
    }

    // Birthdays as type 0, then anniversaries as type 1; a failed reply (null) gives none.
    private static List<GreetingModel> toGreetings(GreetingResponse response) {
        List<GreetingModel> greetings = new ArrayList<>();
        if (response == null) {
            return greetings;
        }
        // Each list is null-checked on its own, so a reply with only anniversaries still yields
        // rows.
        if (response.getBirthday() != null) {
            for (GreetingResponse.Birthday item : response.getBirthday()) {
                greetings.add(new GreetingModel(item.getId().intValue(), 0, item.getUserFirstName(), item.getUserLastName(),
                        item.getThumbnail(), item.getUserEmail(), item.getDate()));
            }
        }
        if (response.getAnniversary() != null) {
            for (GreetingResponse.Anniversary item : response.getAnniversary()) {
                greetings.add(new GreetingModel(item.getId().intValue(), 1, item.getUserFirstName(), item.getUserLastName(),
                        item.getThumbnail(), item.getUserEmail(), item.getDate()));
            }
        }
        return greetings;
    }
}
