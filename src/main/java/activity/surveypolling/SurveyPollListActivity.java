/*
 * Shows a server-fetched list for the creation type in the intent and sends a tapped row to a form
 * or results screen. onCreate reads the type, wires the adapter and loads once. loadList drops any
 * request in flight, shows a loading row and fills the adapter from the response on the main
 * thread. The sticky refresh event is received only while the activity is started, since it
 * registers in onStart and unregisters in onStop, so a refresh posted while this screen is hidden
 * is delivered when it returns. Failed or unsuccessful requests remove the loading row and show a
 * red snackbar.
 */
package activity.surveypolling;

import adaptor.SurveyPollListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import event.RefreshSurveyPollList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.SurveyPollModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.response.getsurveypolllistresponse.GetSurveyPollListResponse;
import network.response.getsurveypolllistresponse.ResultsItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import utils.SnackbarMessage;

/**
 * The running surveys (creation_type 0) or polls (1). An open one opens its form, a completed poll its
 * results; the list loads again on a sticky RefreshSurveyPollList (after an answer or a comment).
 */
public class SurveyPollListActivity extends AppCompatActivity implements SurveyPollListAdapter.AdapterCallback {

    /**
     * Intent extra key; a missing extra reads as 0, which selects the surveys title and list.
     */
    public static final String EXTRA_CREATION_TYPE = "creation_type";

    public SurveyPollListAdapter adapter;
    private TextView emptyText;
    private int creationType;
    /**
     * Holds the one list request in flight; cleared before each load and on destroy so a late
     * response never reaches a finished screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_poll_list);
        creationType = getIntent().getIntExtra(EXTRA_CREATION_TYPE, 0);
        ((TextView) findViewById(R.id.tvSurveyPollListTitle)).setText(creationType == 0
                ? R.string.survey_poll_list_surveys : R.string.survey_poll_list_polls);
        emptyText = findViewById(R.id.tvSurveyPollListEmpty);
        adapter = new SurveyPollListAdapter(this, this);
        ((RecyclerView) findViewById(R.id.rvSurveyPollList)).setAdapter(adapter);
        // This load is fresh, so an earlier refresh request is spent.
        EventBus.getDefault().removeStickyEvent(RefreshSurveyPollList.class);
        loadList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky refresh at once, so coming back from a form or
        // comment screen reloads the list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshSurveyPollList(RefreshSurveyPollList event) {
        // Removing the sticky event first keeps it from firing again at the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        loadList();
    }

    private void loadList() {
        // Disposing the previous request keeps two responses from appending to the same list.
        disposables.clear();
        emptyText.setVisibility(View.GONE);
        // Every outcome must deal with the loading row added next: success hands the items to
        // addItemBundle, and both failure paths call removeLoading.
        adapter.clearList();
        adapter.addLoadingItem();
        SimpleRequestParam param = new SimpleRequestParam();
        disposables.add(NewRetrofitClient.createService(RetrofitEndpoint.class)
                .getSurveyPollList(param.getHeader(), creationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<GetSurveyPollListResponse>>() {
                    @Override
                    public void onSuccess(Response<GetSurveyPollListResponse> response) {
                        // A 2xx response with a null body or null results is treated as a failure.
                        if (response.isSuccessful() && response.body() != null && response.body().getResults() != null) {
                            List<SurveyPollModel> items = new ArrayList<>();
                            for (ResultsItem item : response.body().getResults()) {
                                // Each result becomes one SurveyPollModel; a null comment list is
                                // replaced by an empty one.
                                items.add(new SurveyPollModel(item.getId(), item.getName(), item.getPoints(),
                                        item.getCurrency().getName(), item.getTotalLike(),
                                        item.getSurveyComments() == null ? new ArrayList<>() : item.getSurveyComments(),
                                        item.getCreated(), item.getTotalView(), item.getType(), item.isIsCompleted(),
                                        item.getCreator()));
                            }
                            adapter.addItemBundle(items);
                            // The empty text appears only after a successful result with no items,
                            // never after an error.
                            emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.removeLoading();
                            showError(NewFillSurveyPollActivity.errorMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.removeLoading();
                        showError(NewFillSurveyPollActivity.errorMessage(e));
                    }
                }));
    }

    private void showError(String message) {
        SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, message);
    }

    @Override
    public void takeButtonClicked(SurveyPollModel item) {
        Intent intent;
        // Only a completed item whose creation type is not 0 opens the results. For example, a
        // completed item of type 1 goes to SurveyPollResultActivity, while a completed type-0
        // item, or any open item, goes to the form.
        if (item.isCompleted() && item.getCreationType() != 0) {
            intent = new Intent(this, SurveyPollResultActivity.class);
            intent.putExtra(SurveyPollResultActivity.ARG_ID, item.getId());
            intent.putExtra(SurveyPollResultActivity.ARG_SURVEY_NAME, item.getTitle());
        } else {
            intent = new Intent(this, NewFillSurveyPollActivity.class);
            // The form takes its id as a String, while the results screen takes an int.
            intent.putExtra(NewFillSurveyPollActivity.EXTRA_ID, String.valueOf(item.getId()));
            intent.putExtra(NewFillSurveyPollActivity.EXTRA_TYPE, item.getCreationType());
        }
        startActivity(intent);
    }
}
