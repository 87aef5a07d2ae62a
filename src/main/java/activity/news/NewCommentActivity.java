/*
 * Shows a news item's comments as a paged list, posts new comments, and sends reply and report
 * actions to other screens. onCreate wires the views and adapter, requires a news id extra, then
 * runs observeViewModel before initListeners and the first fetch, since both use viewModel.
 * Observers add each fetched page to the adapter, lock input during fetches and posts, and after a
 * post ends clear the list, reset paging and fetch again. The same reset and refetch runs when the
 * reply screen returns RESULT_OK. onResume and onPause bracket a time span that is sent to
 * analytics.
 */
package activity.news;

import activity.report.ReportPostActivity;

import adaptor.CommentAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Comment;

import com.google.android.material.appbar.MaterialToolbar;
import com.root.skor.R;

import dialog.ReportConfirmationDialog;

import java.util.List;

import singleton.AnalyticHelper;

import utils.SnackbarMessage;

import viewmodel.CommentViewModel;

public class NewCommentActivity extends AppCompatActivity implements CommentAdapter.AdapterCallback {
    /**
     * Intent extra holding the news id; onCreate throws if it is absent.
     */
    public static final String INTENT_KEY_NEWS_ID = "news_id";
    /**
     * Request code for ReplyCommentActivity, matched in onActivityResult to decide when to reload.
     */
    public static final int REPLY_ACTIVITY_CODE = 250;

    public CommentViewModel viewModel;
    public EditText commentInput;
    public LinearLayoutManager layoutManager;
    public RecyclerView commentList;
    public CommentAdapter adapter;
    public TextView postButton;
    public String newsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        commentList = findViewById(R.id.rvCommentComment);
        postButton = findViewById(R.id.tvCommentPostComment);
        commentInput = findViewById(R.id.etCommentPostComment);
        MaterialToolbar toolbar = findViewById(R.id.tbComment);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        }
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Passing this as the callback routes the adapter's reply and report actions to
        // replyComment and reportComment below.
        adapter = new CommentAdapter(this, true, this);
        commentList.setItemAnimator(new DefaultItemAnimator());
        commentList.setLayoutManager(layoutManager);
        commentList.setAdapter(adapter);
        Intent intent = getIntent();
        // Stops with a RuntimeException before any fetch when there is no intent or no news id.
        if (intent == null || intent.getStringExtra(INTENT_KEY_NEWS_ID) == null) {
            throw new RuntimeException("Please provide news id");
        }
        newsId = intent.getStringExtra(INTENT_KEY_NEWS_ID);
        // Order matters: observeViewModel assigns viewModel, and both the listeners and the fetch
        // on the next lines use it.
        observeViewModel();
        initListeners();
        viewModel.getNewsComment(newsId);
    }

    public final void initListeners() {
        postButton.setOnClickListener(view -> {
            // The emptiness check is on the untrimmed text, so input of only spaces passes it and
            // is sent in trimmed form.
            if (!commentInput.getText().toString().isEmpty()) {
                viewModel.postNewComment(newsId, commentInput.getText().toString().trim(), "");
            }
        });
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom, and the idle
                // check means a fetch is only considered when scrolling stops.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only when no fetch is running and the page counter is
                    // not below zero.
                    if (!viewModel.getIsGettingComment().getValue() && viewModel.getCommentPage().getValue() > -1) {
                        viewModel.getNewsComment(newsId);
                    }
                }
            }
        });
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(CommentViewModel.class);
        viewModel.getCommentModelList().observe(this, list -> {
            // An empty page removes the loading row; otherwise the whole page is passed on with
            // its size.
            if (list.size() == 0) {
                adapter.removeLoading();
            } else {
                adapter.addItemInBundle(list.size(), list);
            }
        });

        viewModel.getIsGettingComment().observe(this, isGetting -> {
            if (isGetting) {
                // While a fetch runs, a Comment(true) item is added and input is locked.
                adapter.addItem(new Comment(true));
                setInputEnabled(false);
            }
            else {
                setInputEnabled(true);
            }
        });

        viewModel.getCommentPage().observe(this, integer -> {

        });

        viewModel.getIsPostingComment().observe(this, isPosting -> {
            if (isPosting) {
                setInputEnabled(false);
            }
            else {
                // When posting ends, the box is emptied, the rows are dropped and the view model's
                // comment state is reset before refetching, so the list is rebuilt from the start.
                commentInput.getText().clear();
                adapter.clearData();
                viewModel.resetComment();
                viewModel.getNewsComment(newsId);
            }
        });

        viewModel.getErrorMessage().observe(this, s -> {
            String errorMessage = s;
            // An empty message is replaced with the generic technical-problem string before it is
            // shown in a red snackbar.
            if (s.isEmpty()) {
                errorMessage = getString(R.string.weve_encountered_technical_problem);
            }
            SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, errorMessage);
        });

    }

    /**
     * Button clickability, the edit field and the button colour all change together.
     */
    public final void setInputEnabled(boolean x) {
        postButton.setClickable(x);
        commentInput.setEnabled(x);
        if (x) {
            // The typed text stays; only a finished post clears the box.
            postButton.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        }
        else {
            // A grey text colour marks the post button as unavailable.
            postButton.setTextColor(ContextCompat.getColor(this, R.color.gray_divider));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REPLY_ACTIVITY_CODE: {
                // Only RESULT_OK from the reply screen reloads the list; any other result leaves
                // it as it is.
                if (resultCode == RESULT_OK) {
                    adapter.clearData();
                    viewModel.resetComment();
                    viewModel.getNewsComment(newsId);
                }
                break;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the time counted since startDuration in onResume, then resets the counter for the
        // next visit.
        AnalyticHelper.getInstance().sendAnalyticData("comment", "news",
                newsId, AnalyticHelper.getInstance().getDuration());
        AnalyticHelper.getInstance().resetDuration();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticHelper.getInstance().startDuration();
    }

    @Override
    public void replyComment(List<Comment> item) {
        Intent intent = new Intent(getBaseContext(), ReplyCommentActivity.class);
        // Only the first comment in the list supplies parent_id, so the list must not be empty.
        intent.putExtra("parent_id", item.get(0).getId());
        intent.putExtra("feed_id", newsId);
        startActivityForResult(intent, REPLY_ACTIVITY_CODE);
    }

    @Override
    public void reportComment(Comment item) {
        ReportConfirmationDialog reportConfirmationDialog = new ReportConfirmationDialog();
        reportConfirmationDialog.showAlert(this);
        // Choosing yes opens the report screen with the anonymous flag set to true.
        reportConfirmationDialog.btnYes.setOnClickListener( view-> {
            Intent intent = new Intent(NewCommentActivity.this, ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feedcomment");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, item.getId());
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(intent);
            // Dismisses the dialog after the report screen has been started.
            reportConfirmationDialog.mDialog.dismiss();
        });

        // Choosing no opens the same report screen with the same extras, except that the anonymous
        // flag is false.
        reportConfirmationDialog.btnNo.setOnClickListener( view-> {
            Intent intent = new Intent(NewCommentActivity.this, ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, false);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feedcomment");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, item.getId());
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(intent);
            reportConfirmationDialog.mDialog.dismiss();
        });
    }
}
