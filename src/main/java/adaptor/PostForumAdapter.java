/*
 * Lists the posts of one forum thread, with an extra loading footer after the last post while more
 * pages are fetched. BaseListAdapter supplies items, inflation through getView and item binding.
 * This class adds the footer position, maps each view type to its layout and switches the footer's
 * progress bar according to the showFooter flag. ItemViewHolder fills each row from a
 * PostCommentResult plus the thread title held in the static forumResult.
 */
package adaptor;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseFooterViewHolder;
import base.BaseListAdapter;
import base.BaseViewHolder;

import bean.forum.CommentReplay;
import bean.forum.ForumResult;
import bean.forum.PostCommentResult;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import helper.DateHelper;

import utils.GlideUrl;

public class PostForumAdapter extends BaseListAdapter<PostCommentResult, BaseViewHolder> {
    private boolean showFooter = false;
    /**
     * Static so the static ItemViewHolder can read the thread title; each constructor call
     * replaces it for every instance of the adapter.
     */
    private static ForumResult forumResult;
    private boolean showPullRefresh = false;

    public PostForumAdapter(Context context, ForumResult forumResult) {
        super(context);
        PostForumAdapter.forumResult = forumResult;
        withFooter = true;
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there is at least one post: five posts give six rows
        // with the footer at position 5, and no posts give zero rows.
        return items.size() > 0 ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position))
            return 2;
        return 1;
    }

    public boolean isPositionFooter(int position) {
        // The footer is the row just past the last post.
        return (position == items.size());
    }

    public boolean isShowPullRefresh() {
        return showPullRefresh;
    }

    /**
     * Only stores the flag; the footer reads it at its next bind, so the adapter must be notified
     * before the change shows.
     */
    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    public void setShowPullRefresh(boolean show) {
        showPullRefresh = show;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // BaseListAdapter binds post rows; the footer only shows or hides its progress bar.
        if (holder instanceof ItemViewHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof FooterViewHolder) {
            if (showFooter) {
                ((FooterViewHolder) holder).show();
            } else {
                ((FooterViewHolder) holder).hide();
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemViewHolder(getView(parent, viewType), onItemClickListener);
        } else if (viewType == 2) {
            return new FooterViewHolder(getView(parent, viewType));
        }
        // Not reached through getItemViewType, which returns only 1 or 2.
        return null;
    }

    @Override
    public int getItemResourceLayout(int type) {
        if (type == 1)
            return R.layout.item_post_forum;
        if (type == 2)
            return R.layout.item_loading;
        // Returns 0 for an unknown type, which is not a valid layout id.
        return 0;
    }

    static class ItemViewHolder extends BaseViewHolder<PostCommentResult> {

        private final TextView postedBy, forumTitle, postDescription, postDate, postedAt;
        private final ImageView userAvatar;
        private final TextView totalVote, totalReply;

        ItemViewHolder(View itemView, BaseListAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            this.userAvatar = itemView.findViewById(R.id.ivProfileUser);
            this.postedBy = itemView.findViewById(R.id.tvPostedBy);
            this.postedAt = itemView.findViewById(R.id.tvPostedAt);
            this.forumTitle = itemView.findViewById(R.id.tvForumTitle);
            this.postDescription = itemView.findViewById(R.id.tvPostDescription);
            this.totalVote = itemView.findViewById(R.id.tvTotalVote);
            TextView totalView = itemView.findViewById(R.id.tvTotalView);
            this.totalReply = itemView.findViewById(R.id.tvTotalReply);
            this.postDate = itemView.findViewById(R.id.tvPostDate);
        }

        @Override
        public void bind(PostCommentResult item) {

            // Requires getUser() to be non-null; the avatar URL passes through GlideUrl before
            // Glide loads it.
            Glide.with(itemView.getContext()).load(GlideUrl.getUrl(item.getUser().getProfilePicUrl())).into(userAvatar);

            postedBy.setText(item.getUser().getFirstName()
                    + " "
                    + item.getUser().getLastName());

            // The creation timestamp is shown with the pattern dd MMM yyyy: a two-digit day, a
            // short month name and a four-digit year.
            postedAt.setText(DateHelper.convertDateFromTimeStamp(item.getCreated(), "dd MMM yyyy"));

            forumTitle.setText(forumResult.getTitle());
            // The comment body is HTML, so it is rendered as styled text instead of showing its
            // tags.
            postDescription.setText(Html.fromHtml(item.getComment()));
            postedBy.setText(item.getUser().getFirstName() + " " + item.getUser().getLastName());
            totalVote.setText(String.valueOf(item.getVoteTtl()));
            totalReply.setText(String.valueOf(item.getReplyTtl()));

            // With no replies, the reply line is hidden; otherwise it shows how long ago the first
            // entry of getLatestReplies was created, and that entry must be a CommentReplay for
            // the cast.
            if (item.getLatestReplies().isEmpty()) {
                postDate.setVisibility(View.GONE);
            } else {
                postDate.setVisibility(View.VISIBLE);
                long dateTimeStamp = DateHelper.getDateTimeStamp(((CommentReplay) item.getLatestReplies().get(0)).getCreated());
                postDate.setText("Replied " + DateHelper.getTimeAgo(dateTimeStamp));
            }
        }
    }


    static class FooterViewHolder extends BaseFooterViewHolder {
        ProgressBar progressBar;

        FooterViewHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.pbLoading);
        }

        @Override
        public void hide() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void show() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * The footer carries no data; its state comes only from show and hide.
         */
        @Override
        public void bind(Object item) {
            //NOP
        }
    }
}
