/*
 * Builds an empty list of chain steps once, in onCreate. It refills the list on every onResume
 * from ChallengeRepository's detail Single. The title, description and steps come from that
 * response, with the steps taken from the detail's extra chain list. The subscription is held in
 * disposable so that onDestroy can dispose of it.
 */
package activity.challenge.newChallenge;

import adaptor.ChainChallengeAdapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.ChallengeDetailResponse;

import com.root.skor.R;

import fragment.challenge.ChallengeDetailModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import repository.ChallengeRepository;

import retrofit2.Response;

/**
 * A chain challenge (challenge_id): its steps in order through ChainChallengeAdapter, loaded with
 * the challenge's detail; reloaded on return, so a step done elsewhere shows.
 */
public class ChainChallengeActivity extends AppCompatActivity {
    public ChainChallengeAdapter adapter;
    public TextView tvTitle, tvDescription;
    public Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_challenge);
        tvTitle = findViewById(R.id.tvChainTitle);
        tvDescription = findViewById(R.id.tvChainDescription);
        RecyclerView rvChain = findViewById(R.id.rvChainChallenge);
        rvChain.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once and then fed new data on each load, so the RecyclerView
        // keeps the same adapter.
        adapter = new ChainChallengeAdapter(this);
        rvChain.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read from the launching intent on every resume. A missing extra gives "0".
        String id = String.valueOf(getIntent().getIntExtra("challenge_id", 0));
        // subscribeWith returns the observer itself, which is a Disposable, and that is what gets
        // stored.
        disposable = ChallengeRepository.getInstance().getChallengeDetail(id)
                .subscribeWith(new DisposableSingleObserver<Response<ChallengeDetailModel>>() {
                    @Override
                    public void onSuccess(Response<ChallengeDetailModel> response) {
                        if (response.body() != null && response.body().getResult() != null) {
                            ChallengeDetailResponse detail = response.body().getResult();
                            tvTitle.setText(detail.getChallengeTitle());
                            tvDescription.setText(detail.getDescription());
                            // When the detail has no extra or no chain list, the adapter keeps
                            // whatever it held before, which is empty on the first load.
                            if (detail.getExtra() != null && detail.getExtra().getChainChallenges() != null) {
                                adapter.setData(detail.getExtra().getChainChallenges());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the screen keeps its previous content.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late callback from setting views on a destroyed activity. The field
        // stays null if onResume never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
