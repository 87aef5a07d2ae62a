/*
 * Runs a whole group-and-forum browser in one activity. Exactly one of four panes shows at a time,
 * and each is driven by GroupViewModel or ForumViewModel LiveData. Actions only send requests;
 * every result comes back through an observer registered once in onCreate, which fills views or
 * starts a reload. The fields group, post, selectedComment and selectedReply carry the current
 * context between panes and button actions. Page counters and the loadingComments flag keep the
 * paged lists in step with the requests in flight.
 */
package activity.group;

import adaptor.PostForumAdapter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;

import bean.forum.ForumResult;
import bean.forum.ForumUserPost;
import bean.forum.PostCommentResult;
import bean.group.GroupResult;
import bean.group.GroupReview;

import com.root.skor.R;

import dialog.LeaveGroupDialog;

import java.util.ArrayList;
import java.util.List;

import network.postrequest.JoinGroupParam;
import network.postrequest.LeaveGroupParam;

import viewmodel.ForumViewModel;
import viewmodel.GroupViewModel;

/**
 * Groups and their forums, one pane at a time: the group list, a group (members, reviews, join,
 * cancel, leave through LeaveGroupDialog, review), its forum's posts, and a post with its comments
 * (PostForumAdapter) where a comment is selected to reply, quote, vote, edit or delete it.
 */
public class GroupActivity extends AppCompatActivity implements BaseListAdapter.OnItemClickListener {

    private GroupViewModel groupViewModel;
    private ForumViewModel forumViewModel;
    private PostForumAdapter commentAdapter;
    /**
     * One dialog instance is reused for every leave; its button listener is set again each time it
     * is shown.
     */
    private final LeaveGroupDialog leaveGroupDialog = new LeaveGroupDialog();

    private ProgressBar pbGroup;
    private TextView tvGroupMessage, tvGroupName, tvGroupDescription, tvGroupStatus, tvGroupMembers, tvGroupReviews;
    private TextView tvForumPostTitle, tvForumPostDescription, tvForumSelected;
    private LinearLayout llGroupList, llForumPost, llForumReplies, llForumActions;
    private View svGroupList, svGroupDetail, svForum, llForumDetail, btnForumMore;
    private Button btnGroupJoin, btnGroupForum;
    private EditText etGroupReview, etGroupReviewStar, etForumText;
    private RecyclerView rvForumComment;

    /**
     * The group last delivered by the detail observer; join, forum, review and Back all use its
     * id.
     */
    private GroupResult group;
    /**
     * The post opened last; comment paging, send and quote use its id, and reloadComments does
     * nothing while it is null.
     */
    private ForumResult post;
    /**
     * selectedComment is the comment tapped in the list; selectedReply, when set, makes edit and
     * delete act on that reply instead.
     */
    private PostCommentResult selectedComment, selectedReply;
    /**
     * 1-based page number of the last request made for each paged list.
     */
    private int groupPage, postPage, commentPage;
    /**
     * The next-page link of the last comment page received; null means there are no more pages.
     */
    private String nextComments;
    /**
     * True while a comment page request is in flight, so reaching the bottom asks for each page
     * only once.
     */
    private boolean loadingComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        bindViews();
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        forumViewModel = new ViewModelProvider(this).get(ForumViewModel.class);
        observeGroups();
        observeForum();
        setListeners();
        loadGroups();
    }

    @Override
    public void onBackPressed() {
        // Back goes up one pane: post to forum, forum to group, group to list; only on the list
        // does the activity close.
        if (llForumDetail.getVisibility() == View.VISIBLE) {
            openForum();
        } else if (svForum.getVisibility() == View.VISIBLE) {
            // The group is requested again rather than restored as it was.
            openGroup(group.id);
        } else if (svGroupDetail.getVisibility() == View.VISIBLE) {
            loadGroups();
        } else {
            super.onBackPressed();
        }
    }

    /** A tap on a comment of the post selects it for the actions below the list. */
    @Override
    public void onItemClick(View view, int position) {
        selectedComment = commentAdapter.items.get(position);
        // A new comment selection drops any selected reply, so edit and delete act on the comment.
        selectedReply = null;
        // Html.fromHtml strips the comment's markup for the one-line preview.
        tvForumSelected.setText(getString(R.string.forum_selected, name(selectedComment.user),
                Html.fromHtml(selectedComment.comment).toString().trim()));
        llForumActions.setVisibility(View.VISIBLE);
        // The selected comment's replies replace the old reply rows when this request answers.
        forumViewModel.getAllReplyPost(selectedComment.id);
    }

    private void bindViews() {
        pbGroup = findViewById(R.id.pbGroup);
        tvGroupMessage = findViewById(R.id.tvGroupMessage);
        svGroupList = findViewById(R.id.svGroupList);
        llGroupList = findViewById(R.id.llGroupList);
        svGroupDetail = findViewById(R.id.svGroupDetail);
        tvGroupName = findViewById(R.id.tvGroupName);
        tvGroupDescription = findViewById(R.id.tvGroupDescription);
        tvGroupStatus = findViewById(R.id.tvGroupStatus);
        btnGroupJoin = findViewById(R.id.btnGroupJoin);
        btnGroupForum = findViewById(R.id.btnGroupForum);
        tvGroupMembers = findViewById(R.id.tvGroupMembers);
        tvGroupReviews = findViewById(R.id.tvGroupReviews);
        etGroupReview = findViewById(R.id.etGroupReview);
        etGroupReviewStar = findViewById(R.id.etGroupReviewStar);
        svForum = findViewById(R.id.svForum);
        llForumPost = findViewById(R.id.llForumPost);
        btnForumMore = findViewById(R.id.btnForumMore);
        llForumDetail = findViewById(R.id.llForumDetail);
        tvForumPostTitle = findViewById(R.id.tvForumPostTitle);
        tvForumPostDescription = findViewById(R.id.tvForumPostDescription);
        rvForumComment = findViewById(R.id.rvForumComment);
        tvForumSelected = findViewById(R.id.tvForumSelected);
        llForumReplies = findViewById(R.id.llForumReplies);
        llForumActions = findViewById(R.id.llForumActions);
        etForumText = findViewById(R.id.etForumText);
    }

    private void observeGroups() {
        groupViewModel.getResponseGroupList().observe(this, response -> {
            pbGroup.setVisibility(View.GONE);
            // Rows are appended, never replaced; loadGroups empties the list before it requests
            // page 1.
            for (GroupResult result : response.results) {
                addRow(llGroupList, result.name, getString(R.string.group_row, result.memberCount, statusText(result.status)),
                        v -> openGroup(result.id));
            }
            // Pages are merged here, as the view model leaves that to its observer.
            if (response.next != null) {
                // Example: if page 1 has a next link, page 2 is requested at once, then page 3,
                // and so on until a page's next is null, so the whole list loads without user
                // action.
                groupViewModel.getGroupList(++groupPage);
            }
        });
        groupViewModel.getResponseDetailGroup().observe(this, result -> {
            group = result;
            tvGroupName.setText(result.name);
            tvGroupDescription.setText(result.description);
            tvGroupStatus.setText(getString(R.string.group_row, result.memberCount, statusText(result.status)));
            // The wire status picks the button: member gives leave, requested gives cancel
            // request, anything else gives join; setListeners branches the same way.
            btnGroupJoin.setText("member".equals(result.status) ? R.string.group_leave
                    : "requested".equals(result.status) ? R.string.group_cancel_request : R.string.group_join);
            // Only members see the forum button.
            btnGroupForum.setVisibility("member".equals(result.status) ? View.VISIBLE : View.GONE);
        });
        groupViewModel.getResponseGroupMemberList().observe(this, response -> {
            List<String> names = new ArrayList<>();
            for (ForumUserPost member : response.results) {
                names.add(name(member));
            }
            // openGroup asks only for page 1 of the members, so only that page's names appear.
            tvGroupMembers.setText(getString(R.string.group_members, String.join(", ", names)));
        });
        groupViewModel.getResponseGroupReviewList().observe(this, response -> {
            StringBuilder text = new StringBuilder(getString(R.string.group_reviews));
            for (GroupReview review : response.results) {
                // Each review becomes one line under the heading, in reply order.
                text.append('\n').append(getString(R.string.group_review_row, review.star, name(review.user), review.review));
            }
            tvGroupReviews.setText(text);
        });
        groupViewModel.getResponseJoinMember().observe(this, response -> {
            // Join, cancel and leave all reload the group, so the status, button, members and
            // reviews match the server.
            openGroup(group.id);
            showMessage(statusText(response.status));
        });
        groupViewModel.getResponseCancelJoinGroup().observe(this, text -> {
            openGroup(group.id);
            showMessage(text);
        });
        groupViewModel.getResponseLeaveGroup().observe(this, text -> {
            openGroup(group.id);
            showMessage(text);
        });
        groupViewModel.getResponseSuccessCreateReview().observe(this, review -> {
            showMessage(getString(R.string.group_review_posted));
            etGroupReview.setText("");
            etGroupReviewStar.setText("");
            // Only the reviews are read again after a new review, not the whole group.
            groupViewModel.getGroupReviewList(group.id, 1);
        });
        // Any group request failure shows its text in the shared message line.
        groupViewModel.getResponseFailure().observe(this, this::showMessage);
    }

    private void observeForum() {
        forumViewModel.getResponseForumPostList().observe(this, response -> {
            for (ForumResult result : response.results) {
                addRow(llForumPost, result.title, getString(R.string.forum_post_row, name(result.user), result.commentTtl,
                        result.voteTtl, result.viewTtl), v -> openPost(result));
            }
            // This button is the only way to get further post pages, unlike the group list, which
            // loads every page by itself.
            btnForumMore.setVisibility(response.next != null ? View.VISIBLE : View.GONE);
        });
        forumViewModel.getResponseSuccessDetailPostForum().observe(this, detail -> {
            // The full detail replaces the short text that openPost showed first.
            tvForumPostTitle.setText(detail.title);
            tvForumPostDescription.setText(Html.fromHtml(detail.description));
        });
        forumViewModel.getResponsePostCommentList().observe(this, response -> {
            // Cleared before the adapter check, so every reply frees the scroll listener to ask
            // again.
            loadingComments = false;
            if (commentAdapter == null) {
                return;
            }
            // Page 1, as reloadComments always requests after a change, replaces the list; later
            // pages append to it.
            if (commentPage == 1) {
                commentAdapter.items.clear();
            }
            commentAdapter.items.addAll(response.results);
            nextComments = response.next;
            // The footer shows while a next link exists, marking that more pages can load.
            commentAdapter.setShowFooter(nextComments != null);
            commentAdapter.notifyDataSetChanged();
        });
        forumViewModel.getResponseAllReplyPost().observe(this, response -> {
            // Reply rows are rebuilt from scratch for each reply list.
            llForumReplies.removeAllViews();
            for (PostCommentResult reply : response.results) {
                // The null subtitle makes addRow show a single line.
                addRow(llForumReplies, getString(R.string.forum_reply_row, name(reply.user), reply.comment), null, v -> {
                    // Tapping a reply keeps selectedComment, so reply, quote and vote still target
                    // the comment while edit and delete target the reply.
                    selectedReply = reply;
                    tvForumSelected.setText(getString(R.string.forum_selected, name(reply.user), reply.comment));
                });
            }
        });
        // quotePost's parameter is named commentID, but its path takes the post the quote goes in.
        forumViewModel.getResponseTagQuote().observe(this, tag -> {
            if (post != null) {
                // The quote text is put before what the user typed, and both are sent together as
                // one new entry.
                forumViewModel.quotePost(post.id, tag.quote + etForumText.getText().toString());
            }
        });
        // Every successful forum change goes through forumChanged, which reloads the comments.
        forumViewModel.getResponseSuccessCreatePost().observe(this, r -> forumChanged(false));
        forumViewModel.getResponseSuccessReplyPost().observe(this, r -> forumChanged(false));
        forumViewModel.getResponseSuccessQuotePost().observe(this, r -> forumChanged(false));
        forumViewModel.getResponseSuccessEditPost().observe(this, r -> forumChanged(false));
        forumViewModel.getResponseSuccessEditComment().observe(this, r -> forumChanged(false));
        forumViewModel.getResponseSuccessRequestVote().observe(this, r -> forumChanged(false));
        // Deleting the selected comment through deletePost is the one change that leaves nothing
        // to keep selected.
        forumViewModel.getResponseSuccessDeletePost().observe(this, done -> forumChanged(true));
        forumViewModel.getResponseSuccessDeleteComment().observe(this, done -> forumChanged(false));
        forumViewModel.getErrorResponse().observe(this, this::showMessage);
    }

    private void setListeners() {
        btnGroupJoin.setOnClickListener(v -> {
            // Branches on the same status values the detail observer used to label this button.
            if ("member".equals(group.status)) {
                leaveGroupDialog.showAlert(this);
                // The dialog's leave button goes through leaveGroup, which checks for a reason
                // before sending.
                leaveGroupDialog.btnLeaveGroup.setOnClickListener(b -> leaveGroup());
            } else if ("requested".equals(group.status)) {
                groupViewModel.requestCancelJoinGroup(group.id);
            } else {
                groupViewModel.requestJoinMember(new JoinGroupParam(group.id));
            }
        });
        btnGroupForum.setOnClickListener(v -> openForum());
        // writeGroupReview's first parameter is named title, but it is sent as the group field.
        findViewById(R.id.btnGroupReview).setOnClickListener(v -> {
            // Example: "5" or "10" is sent as that number; "", "abc" or "100" is sent as null.
            String stars = etGroupReviewStar.getText().toString().trim();
            groupViewModel.writeGroupReview(String.valueOf(group.id), etGroupReview.getText().toString(),
                    stars.matches("\\d{1,2}") ? Integer.valueOf(stars) : null);
        });
        // Pre-increment: the first tap asks for page 2, since openForum already requested page 1.
        btnForumMore.setOnClickListener(v -> forumViewModel.getForumPostList(group.id, ++postPage));

        rvForumComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom of the list; a page is requested
                // only if the last reply had a next link and no request is pending.
                if (!recyclerView.canScrollVertically(1) && nextComments != null && !loadingComments) {
                    loadingComments = true;
                    // Example: after page 1, commentPage becomes 2 for this request, and the
                    // observer appends that page's rows.
                    forumViewModel.getPostComments(post.id, ++commentPage);
                }
            }
        });
        // createPost's parameter is named groupID and replyPost's postID, but their paths take the
        // post a comment goes in and the comment a reply goes under.
        findViewById(R.id.btnForumSend).setOnClickListener(v ->
                forumViewModel.createPost(post.id, etForumText.getText().toString()));
        findViewById(R.id.btnForumReply).setOnClickListener(v ->
                forumViewModel.replyPost(selectedComment.id, etForumText.getText().toString()));
        findViewById(R.id.btnForumQuote).setOnClickListener(v -> forumViewModel.getTagQuote(selectedComment.id));
        // The second argument is always 1.
        findViewById(R.id.btnForumVote).setOnClickListener(v -> forumViewModel.requestVote(selectedComment.id, 1));
        findViewById(R.id.btnForumEdit).setOnClickListener(v -> {
            String text = etForumText.getText().toString();
            // A selected reply takes precedence; otherwise the selected comment is edited through
            // editPost.
            if (selectedReply != null) {
                forumViewModel.editComment(selectedReply.id, text);
            } else {
                forumViewModel.editPost(selectedComment.id, text);
            }
        });
        findViewById(R.id.btnForumDelete).setOnClickListener(v -> {
            // Same precedence as edit: a selected reply goes to deleteComment, otherwise the
            // comment goes to deletePost, which clears the selection on success.
            if (selectedReply != null) {
                forumViewModel.deleteComment(selectedReply.id);
            } else {
                forumViewModel.deletePost(selectedComment.id);
            }
        });
    }

    private void leaveGroup() {
        String reason = leaveGroupDialog.getReasonValue();
        // An empty reason stops the request and leaves the dialog open so it can be filled in.
        if (reason.isEmpty()) {
            Toast.makeText(this, R.string.group_leave_reason_needed, Toast.LENGTH_SHORT).show();
            return;
        }
        LeaveGroupParam param = new LeaveGroupParam(group.id);
        param.reason = reason;
        groupViewModel.requestLeaveGroup(param);
        // The dialog closes as soon as the request is sent, before its result arrives.
        leaveGroupDialog.mDialog.dismiss();
    }

    private void loadGroups() {
        show(svGroupList);
        // The list is emptied and paging restarts at 1, because the observer appends every page it
        // receives.
        llGroupList.removeAllViews();
        pbGroup.setVisibility(View.VISIBLE);
        groupPage = 1;
        groupViewModel.getGroupList(groupPage);
    }

    private void openGroup(int groupId) {
        show(svGroupDetail);
        // Three independent requests; their observers fill the detail, members and reviews as each
        // reply arrives, in any order.
        groupViewModel.getDetailGroup(groupId);
        groupViewModel.getGroupMemberList(groupId, 1);
        groupViewModel.getGroupReviewList(groupId, 1);
    }

    private void openForum() {
        show(svForum);
        // Old rows are removed and the more button is hidden until page 1 shows whether more pages
        // exist.
        llForumPost.removeAllViews();
        btnForumMore.setVisibility(View.GONE);
        postPage = 1;
        forumViewModel.getForumPostList(group.id, postPage);
    }

    private void openPost(ForumResult result) {
        post = result;
        show(llForumDetail);
        // The short description shows until getDetailPostForum delivers the full one.
        tvForumPostTitle.setText(result.title);
        tvForumPostDescription.setText(result.shortDescription);
        // A new adapter for each post, bound to that post, so no comments from the previous post
        // remain.
        commentAdapter = new PostForumAdapter(this, result);
        commentAdapter.onItemClickListener = this;
        rvForumComment.setAdapter(commentAdapter);
        forumViewModel.getDetailPostForum(result.id);
        // The selection belonged to the previous post, so it is cleared before this post's
        // comments load.
        clearSelection();
        reloadComments();
    }

    /** After a change the post's comments (and the selected comment's replies) are read again. */
    private void forumChanged(boolean selectionGone) {
        showMessage(getString(R.string.forum_done));
        etForumText.setText("");
        if (selectionGone) {
            clearSelection();
        }
        // A reply may have changed or gone, so it is always deselected; the comment's replies are
        // then read again.
        selectedReply = null;
        if (selectedComment != null) {
            forumViewModel.getAllReplyPost(selectedComment.id);
        }
        // Reloading from page 1 replaces the whole list, which picks up edits, votes and
        // deletions.
        reloadComments();
    }

    private void clearSelection() {
        selectedComment = null;
        selectedReply = null;
        tvForumSelected.setText("");
        llForumReplies.removeAllViews();
        llForumActions.setVisibility(View.GONE);
    }

    private void reloadComments() {
        if (post == null) {
            return;
        }
        commentPage = 1;
        // Set before the request, so the scroll listener cannot ask for page 2 while page 1 is
        // pending.
        loadingComments = true;
        forumViewModel.getPostComments(post.id, commentPage);
    }

    private void show(View pane) {
        // Exactly one of the four panes is visible afterwards, and any message from the previous
        // pane is cleared.
        for (View view : new View[] {svGroupList, svGroupDetail, svForum, llForumDetail}) {
            view.setVisibility(view == pane ? View.VISIBLE : View.GONE);
        }
        tvGroupMessage.setText("");
    }

    private void showMessage(String text) {
        tvGroupMessage.setText(text);
    }

    /** A tappable row of a title and, when given, a line under it. */
    private void addRow(LinearLayout list, String title, String subtitle, View.OnClickListener onClick) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the row spacing is 16 px above and below.
        row.setPadding(0, 16, 0, 16);
        row.setOnClickListener(onClick);
        // A null title or subtitle is skipped, so a row may have a single line.
        for (String text : new String[] {title, subtitle}) {
            if (text != null) {
                TextView line = new TextView(this);
                line.setText(text);
                row.addView(line);
            }
        }
        list.addView(row);
    }

    private String statusText(String status) {
        // Any status other than member or requested, null included, gets the none label.
        return getString("member".equals(status) ? R.string.group_status_member
                : "requested".equals(status) ? R.string.group_status_requested : R.string.group_status_none);
    }

    private static String name(ForumUserPost user) {
        // A null name part would appear as the word null, as Java string concatenation produces.
        return user.firstName + " " + user.lastName;
    }
}
