/*
 * Loads two lists of trainings through KnowledgeViewModel and shows each, by name, in its own
 * ListView. Both LiveData feed the same showTrainings routine, which also wires row taps to open
 * the detail by training id. Errors surface as short toasts. A public static flag is checked on
 * every resume and cleared before reloading, so each raise triggers exactly one reload.
 */
package activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bean.Training;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import network.response.KnowledgeListResponse;

import viewmodel.KnowledgeViewModel;

/**
 * The trainings still open to the user and the ones completed; a row opens the training's detail,
 * and the lists reload when the detail reports a change on its way back.
 */
public class KnowledgeListActivity extends AppCompatActivity {
    public static boolean isRefreshData;

    public KnowledgeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_list);
        viewModel = new ViewModelProvider(this).get(KnowledgeViewModel.class);
        ListView newList = findViewById(R.id.lvKnowledgeListNew);
        ListView completedList = findViewById(R.id.lvKnowledgeListCompleted);
        viewModel.getNewKnowledgeListResponse().observe(this, response -> showTrainings(newList, response));
        viewModel.getCompleteKnowledgeListResponse().observe(this, response -> showTrainings(completedList, response));
        viewModel.getErrorResponse().observe(this, error -> Toast.makeText(this, error, Toast.LENGTH_SHORT).show());
        loadTrainings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshData) {
            isRefreshData = false;
            loadTrainings();
        }
    }

    /**
     * Passes null to both requests; the two responses arrive independently on their own LiveData,
     * so either list may update first.
     */
    public void loadTrainings() {
        viewModel.getNewKnowledge(null);
        viewModel.getCompletedKnowledge(null);
    }

    public void showTrainings(ListView listView, KnowledgeListResponse response) {
        // A null results list shows as an empty ListView rather than failing.
        List<Training> trainings = response.results != null ? response.results : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Training training : trainings) {
            names.add(training.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The listener captures this response's list, so positions map to the trainings currently
        // shown; a later response installs a new adapter and listener together.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, KnowledgeDetailActivity.class);
            intent.putExtra(KnowledgeDetailActivity.PARAM_TRAINING_ID, trainings.get(position).id);
            startActivity(intent);
        });
    }
}
