/*
 * Shows the comments of one poll in a paged list, lets the user post a new comment, and signals on
 * exit when something was posted. onCreate reads the required poll id and wires the list.
 * bindViewModel then subscribes to PollingCommentViewModel's LiveData, and only after that does
 * the first getNewsComment call run. Fetch and post states flow from the view model into the
 * adapter and into enabling the input, and scrolling to the bottom asks for more. A successful
 * post sets shouldRefreshList, and leaving the screen then posts a sticky RefreshSurveyPollList
 * event.
 */
package activity.news;

import adaptor.PollingCommentAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Comment;

import com.google.android.material.appbar.MaterialToolbar;
import com.root.skor.R;

import event.RefreshSurveyPollList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.SnackbarMessage;

import viewmodel.PollingCommentViewModel;

public class PollingCommentActivity extends AppCompatActivity {

    /**
     * Extra holding the poll id; onCreate throws when it is absent.
     */
    public static final String INTENT_KEY_POLLING_ID = "news_id";
    /**
     * Extra with a parcelable comment list that seeds the view model before the first fetch.
     */
    public static final String INTENT_COMMENTS = "key_comments";
    /**
     * Request code checked in onActivityResult; only a result carrying it together with RESULT_OK
     * triggers a reload.
     */
    public static final int REPLY_ACTIVITY_CODE = 250;
    private RecyclerView recyclerView;
    private TextView postButton;
    private EditText commentInput;
    private LinearLayoutManager layoutManager;
    private PollingCommentAdapter adapter;
    private String pollingId;
    private PollingCommentViewModel viewModel;
    /**
     * Raised once a comment is posted here; onBackPressed reads it to decide whether to publish
     * RefreshSurveyPollList.
     */
    private boolean shouldRefreshList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        this.recyclerView = findViewById(R.id.rvCommentComment);
        this.postButton   = findViewById(R.id.tvCommentPostComment);
        this.commentInput = findViewById(R.id.etCommentPostComment);

        MaterialToolbar materialToolbar = findViewById(R.id.tbComment);
        setSupportActionBar(materialToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new PollingCommentAdapter(this, true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // A missing poll id is a hard precondition: the screen fails with a RuntimeException
        // instead of loading without one.
        if (intent != null && intent.getStringExtra(INTENT_KEY_POLLING_ID) != null) {
            pollingId = intent.getStringExtra(INTENT_KEY_POLLING_ID);
        } else {
            throw new RuntimeException("Please provide polling id");
        }

        // bindViewModel creates viewModel, which setClickListeners and the next line both use, so
        // this order is required; observers are also attached before the first fetch.
        bindViewModel();
        setClickListeners();
        viewModel.getNewsComment();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setClickListeners() {
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; the text is trimmed only after this check, and an empty
                // string is passed as the third argument.
                if (!commentInput.getText().toString().isEmpty()) {
                    viewModel.postNewComment(pollingId, commentInput.getText().toString().trim(), "");
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next batch only when the list cannot scroll further down, has come to
                // rest and no fetch is running, so one fling to the bottom yields one request.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!viewModel.getIsGettingComment().getValue()) {
                            viewModel.getNewsComment();
                        }
                    }
                }
            }
        });

    }

    private void bindViewModel() {
        viewModel = new ViewModelProvider(this).get(PollingCommentViewModel.class);
        // ViewModelProvider hands back the same view model after a configuration change, so this
        // seeding from the intent runs again on each onCreate.
        viewModel.setCommentListResponses(getIntent().getParcelableArrayListExtra(INTENT_COMMENTS));
        viewModel.getCommentModelList().observe(this, new Observer<List<Comment>>() {
            @Override
            public void onChanged(List<Comment> comments) {
                // An empty batch means nothing more to add, so only the loading row is taken away;
                // otherwise the whole batch is appended along with its size.
                if (comments.size() == 0) {
                    adapter.removeLoading();
                } else {
                    adapter.addItemInBundle(comments.size(), comments);
                }
            }
        });

        viewModel.getIsGettingComment().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isGettingComment) {
                // A loading row is appended and the input is locked for as long as a fetch runs.
                if (isGettingComment) {
                    adapter.addItem(new Comment(true));
                    setInputEnabled(false);
                } else {
                    setInputEnabled(true);
                }
            }
        });

        viewModel.getIsPostingComment().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPostingComment) {
                // Input stays locked while posting; when posting ends, the list is emptied and
                // rebuilt by a fresh getNewsComment call.
                if (isPostingComment) {
                    setInputEnabled(false);
                } else {
                    adapter.clearData();
                    viewModel.getNewsComment();
                }
            }
        });

        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                String message = errorMessage.isEmpty() ?
                        getString(R.string.weve_encountered_technical_problem) :
                        errorMessage;
                SnackbarMessage.getInstance().showSnackbar(PollingCommentActivity.this,
                        SnackbarMessage.Key.RED,
                        message);
            }
        });

        viewModel.getShouldClearCommentListLiveData().observe(this, shouldClearCommentList -> {
            if (shouldClearCommentList) {
                adapter.clearData();
            }
        });

        viewModel.getShouldAddCommentListLiveData().observe(this, response -> {
            // The posted comment is shown at once with 0 and true as its last two arguments. The
            // input is cleared, the response is kept in the view model, and shouldRefreshList is
            // raised for onBackPressed.
            Comment comment = new Comment(response.getId(),
                    response.getComment(),
                    response.getCreator().getName(),
                    response.getCreated(),
                    response.getCreator().getImage(),
                    0,
                    true);

            adapter.addItem(comment);
            commentInput.getText().clear();
            viewModel.addCommentListResponses(response);
            shouldRefreshList = true;
        });

    }

    /**
     * Enabling the input keeps its text; a posted comment clears it. The post button is made
     * non-clickable instead of disabled, and its colour shows the state.
     */
    private void setInputEnabled(boolean isEnabled) {
        postButton.setClickable(isEnabled);
        commentInput.setEnabled(isEnabled);
        if (isEnabled) {
            postButton.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        } else {
            postButton.setTextColor(ContextCompat.getColor(this, R.color.gray_divider));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReplyCommentActivity returns RESULT_OK only after a successful post, so a reply screen
        // started with this code forces a full reload, while a cancelled one leaves the list as it
        // is.
        if (requestCode == REPLY_ACTIVITY_CODE && resultCode == RESULT_OK) {
            adapter.clearData();
            viewModel.getNewsComment();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted after super.onBackPressed; because it is sticky, EventBus keeps it,
        // so a subscriber that registers later still receives it.
        super.onBackPressed();
        if(shouldRefreshList){
            EventBus.getDefault().postSticky(new RefreshSurveyPollList());
        }
    }
}
