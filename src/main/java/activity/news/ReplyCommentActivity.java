/*
 * Shows one parent comment of a feed item together with its replies and lets the user add a reply
 * to it. fetchComments pages through the feed's comments via RetrofitEndpoint until it finds the
 * comment whose id matches the parent id extra. It then fills the adapter with that parent
 * followed by its replies. Posting sends a NewCommentParam tied to the parent id and, on success,
 * runs fetchComments again. loadCall and sendCall are non-null only while their request is in
 * flight, and hasPosted decides the result handed back on back press.
 */
package activity.news;

import activity.report.ReportPostActivity;

import adaptor.CommentAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Comment;

import com.google.android.material.appbar.MaterialToolbar;
import com.root.skor.R;

import dialog.ReportConfirmationDialog;

import java.util.ArrayList;
import java.util.List;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.NewCommentParam;
import network.postrequest.NewsCommentParam;
import network.response.CommentResponse;
import network.response.CommentResultResponse;
import network.response.GsonResponseConverter;
import network.response.ResponseValidation;

import okhttp3.ResponseBody;

import retrofit2.Call;

import utils.SnackbarMessage;

public class ReplyCommentActivity extends AppCompatActivity implements CommentAdapter.AdapterCallback {

    public static final String EXTRA_FEED_ID = "feed_id";
    public static final String EXTRA_PARENT_COMMENT_ID = "parent_id";
    public static final String EXTRA_COMMENT_LIST = "comment_list";
    private RetrofitEndpoint endpoint;
    private RecyclerView recyclerView;
    private EditText commentInput;
    private TextView postButton;
    private CommentAdapter adapter;
    /**
     * Holds the parent and its replies as last loaded; it is cleared at the start of each fetch
     * and reused to restore the list when a post fails.
     */
    private List<Comment> comments = new ArrayList<>();

    /**
     * One-based page of the feed's comments. It only grows, so a reload after a post starts from
     * the page where the parent was last found. For example, a parent found on page 3 leaves page
     * at 3, and the next fetch asks for page 3 first.
     */
    private int page = 1;
    private String feedId;
    private String parentCommentId;
    private Call<ResponseBody> loadCall;
    private Call<ResponseBody> sendCall;
    /**
     * Becomes true after any successful post and is never reset; onBackPressed turns it into
     * RESULT_OK.
     */
    private boolean hasPosted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);

        recyclerView = findViewById(R.id.rvReplyComment);
        commentInput = findViewById(R.id.etReplyCommentCommentInput);
        postButton = findViewById(R.id.tvReplyCommentPost);

        MaterialToolbar materialToolbar = findViewById(R.id.tbReplyComment);
        setSupportActionBar(materialToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_black_24dp);
        }

        // Either extra may be null if the caller omits it; a null parent id never matches the
        // equalsIgnoreCase test in fetchComments, so every page is walked.
        feedId = getIntent().getStringExtra(EXTRA_FEED_ID);
        parentCommentId = getIntent().getStringExtra(EXTRA_PARENT_COMMENT_ID);

        adapter = new CommentAdapter(this, true, this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.updateAdapter(comments);
        bindListeners();
        fetchComments();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void fetchComments() {
        // Each call, including the recursive one for the next page, starts from an empty adapter
        // and list, shows a single loading row and locks the input.
        adapter.clearData();
        comments.clear();
        adapter.addItem(new Comment(true));
        postButton.setEnabled(false);
        commentInput.setEnabled(false);

        NewsCommentParam paramMaster = new NewsCommentParam();
        loadCall = endpoint.getNewsComment(feedId,
                String.valueOf(page),
                paramMaster.getHeader());

        loadCall.enqueue(new ResponseValidation(new ResponseValidation.Callback() {
            @Override
            public void fail(String message, int responseCode) {
                SnackbarMessage.getInstance()
                        .showSnackbar(
                                ReplyCommentActivity.this,
                                SnackbarMessage.Key.RED,
                                "Failed Get Comment");
                // On failure the loading row is removed and input is enabled again. The post
                // button follows the text watcher.
                adapter.clearData();
                commentInput.setEnabled(true);
                commentInput.getText().clear();
                postButton.setEnabled(commentInput.length() > 0);
                loadCall = null;
            }

            @Override
            public void success(String resp) {
                boolean isParentCommFind = false;
                CommentResponse commentResponse = GsonResponseConverter.convertGson(resp, CommentResponse.class);
                for (CommentResultResponse response : commentResponse.getResults()) {
                    // The reply count goes on the parent row, while each reply row gets -1 and
                    // false instead.
                    Comment parentComment =
                            new Comment(response.getId(),
                                    response.getText(),
                                    response.getCreator().getName(),
                                    response.getCreated(),
                                    response.getCreator().getImage(),
                                    response.getReplies().size(), true);
                    // The id match ignores case; once it is found, the parent and then all its
                    // replies are added in order and the loop stops.
                    if (parentComment.getId().equalsIgnoreCase(parentCommentId)) {
                        isParentCommFind = true;
                        comments.add(parentComment);
                        for (CommentResultResponse.Replies reply : response.getReplies()) {
                            parentComment = new Comment(reply.getId(),
                                    reply.getText(),
                                    reply.getCreator().getName(),
                                    reply.getCreated(),
                                    reply.getCreator().getImage(),
                                    -1, false);
                            comments.add(parentComment);
                        }

                        adapter.addItemInBundle(comments.size(), comments);

                        // Enabling the button here is short-lived: clearing the text fires
                        // afterTextChanged with length 0, which disables the button again and sets
                        // the empty-text colour.
                        postButton.setEnabled(true);
                        commentInput.setEnabled(true);
                        commentInput.getText().clear();
                        break;
                    }
                }

                loadCall = null;
                if (!isParentCommFind) {
                    // Parent comment not on this page: load the next page if there is one
                    if (commentResponse.getNext() == null || commentResponse.getNext().isEmpty()) {
                        return;
                    }
                    // For example, with the parent on page 2, page 1 finds no match but has a next
                    // link, so page becomes 2 and the whole fetch repeats.
                    page++;
                    fetchComments();
                }
            }
        }));
    }

    private void bindListeners() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's state and colour track whether the input has text; the same
                // disabled colour is applied when a post starts.
                if (s.length() == 0) {
                    postButton.setTextColor(Color.parseColor("#dfdfdf"));
                    postButton.setEnabled(false);
                } else {
                    postButton.setTextColor(Color.parseColor("#eb411f"));
                    postButton.setEnabled(true);
                }
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null sendCall means a post is in flight, so further taps are ignored until
                // it completes.
                if (sendCall == null) {
                    // The list is swapped for a loading row while sending, and the loaded thread
                    // stays in the comments field.
                    adapter.clearData();
                    adapter.addItem(new Comment(true));
                    postButton.setEnabled(false);
                    commentInput.setEnabled(false);
                    postButton.setTextColor(Color.parseColor("#dfdfdf"));

                    // The raw input text is sent untrimmed, together with the parent id.
                    NewCommentParam paramMaster = new NewCommentParam(commentInput.getText().toString(),
                            parentCommentId);
                    sendCall = endpoint.newComment(feedId,
                            paramMaster.getFormParams(),
                            paramMaster.getHeader());

                    sendCall.enqueue(new ResponseValidation(new ResponseValidation.Callback() {
                        @Override
                        public void fail(String message, int responseCode) {
                            // A failed post restores the previously loaded thread from comments,
                            // and the typed text is cleared anyway.
                            adapter.addItemInBundle(comments.size(), comments);

                            postButton.setEnabled(true);
                            commentInput.setEnabled(true);
                            commentInput.getText().clear();
                            SnackbarMessage.getInstance()
                                    .showSnackbar(
                                            ReplyCommentActivity.this,
                                            SnackbarMessage.Key.RED,
                                            "Failed Send Comment");
                            sendCall = null;
                        }

                        @Override
                        public void success(String resp) {
                            // sendCall is released before reloading so that a later tap can post
                            // again; the reload shows the thread fetched anew from the current
                            // page.
                            hasPosted = true;
                            sendCall = null;
                            fetchComments();
                        }
                    }));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, and the result is set before finish, because a result set after
        // finish does not reach the caller. The caller receives RESULT_OK after any successful
        // post and RESULT_CANCELED otherwise.
        Intent data = new Intent();
        if (hasPosted) {
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    public void reportComment(Comment comment) {
        // Both dialog answers open ReportPostActivity for this comment with identical extras,
        // except that IS_ANONYMOUS_EXTRA is true for yes and false for no, and then dismiss the
        // dialog.
        final ReportConfirmationDialog dialog = new ReportConfirmationDialog();
        dialog.showAlert(this);
        dialog.btnYes.setOnClickListener(view -> {
            Intent intent = new Intent(this, ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA,
                    "feedcomment");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, comment.getId());
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(intent);

            dialog.mDialog.dismiss();
        });
        dialog.btnNo.setOnClickListener(view -> {
            Intent intent = new Intent(this, ReportPostActivity.class);
            intent.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, false);
            intent.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA,
                    "feedcomment");
            intent.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, comment.getId());
            intent.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(intent);

            dialog.mDialog.dismiss();
        });
    }

    @Override
    public void replyComment(List<Comment> commentObjectList) {
        //No implementation needed
    }
}
