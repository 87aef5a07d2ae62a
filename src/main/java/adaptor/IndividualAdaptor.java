/*
 * Lists the user's challenges in a RecyclerView and opens ChallengeDetailActivity with a
 * challenge_id extra when a row is tapped. setData swaps in a new list reference and redraws, and
 * the count stays zero until it is called. Each bind builds a reward hint from the challenge's
 * targets, loads the challenge image with the launcher icon as fallback, turns the tag strings
 * into hopbush-coloured chips, and hides the progress views. The whole bind runs inside one
 * try/catch, so an exception only prints a stack trace and leaves the row bound as far as it got.
 */
package adaptor;

import CustomClass.RobotoBoldTextView;
import CustomClass.RobotoRegularTextView;

import activity.challenge.individual.ChallengeDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.MyChallenges;
import bean.Challenges.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import utils.Util;

public class IndividualAdaptor extends RecyclerView.Adapter<IndividualAdaptor.MyChallengeHolder> {

    public Context context;
    public List<MyChallenges> challenges;

    /**
     * Only the context is set here. challenges stays null until setData is called, and
     * getItemCount returns 0 in that case.
     */
    public IndividualAdaptor(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return challenges != null ? challenges.size() : 0;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to it appear on the next
     * bind.
     */
    public void setData(List<MyChallenges> challenges) {
        this.challenges = challenges;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyChallengeHolder holder, final int position) {
        // Most lookups below use holder.getAdapterPosition() rather than the position parameter.
        try {
            holder.titleView.setText(challenges.get(holder.getAdapterPosition()).getChallengeTitle());
            // An empty target list clears the hint. One target shows a single reward, and more
            // than one shows a range between the first and the last target.
            if (challenges.get(holder.getAdapterPosition()).getTarget().size() > 0) {
                if (challenges.get(holder.getAdapterPosition()).getTarget().size() == 1) {

                    // With one target whose reward is 50, the hint is "+50 " followed by the label
                    // Util.getTargetValue returns for that target's reward type.
                    holder.pointsView.setHint("+" + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getReward() + " " + Util.getTargetValue(((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getRewardType()));


                } else {

                    // With several targets and a validation value of 8 or 10, the last target's
                    // reward comes first. Any other value, or no validation at all, puts the first
                    // target's reward first. For rewards [10, 30], validation 8 gives "+30 to 10
                    // …" and otherwise the hint is "+10 to 30 …". The label always comes from the
                    // first target's reward type.
                    if (challenges.get(position).getValidation() != null) {

                        if (challenges.get(position).getValidation() == 8) {
                            holder.pointsView.setHint("+" + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1)).getReward() + " to " + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getReward() + " " + Util.getTargetValue(((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getRewardType()));
                        } else if (challenges.get(position).getValidation() == 10) {
                            holder.pointsView.setHint("+" + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1)).getReward() + " to " + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getReward() + " " + Util.getTargetValue(((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getRewardType()));
                        } else {
                            holder.pointsView.setHint("+" + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getReward() + " to " + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1)).getReward() + " " + Util.getTargetValue(((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getRewardType()));

                        }

                    } else {
                        holder.pointsView.setHint("+" + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getReward() + " to " + ((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1)).getReward() + " " + Util.getTargetValue(((Target) challenges.get(holder.getAdapterPosition()).getTarget().get(0)).getRewardType()));

                    }


                }
            } else {
                holder.pointsView.setHint("");
            }
            // Progress is reset and both progress views are hidden on every bind, so a recycled
            // row never shows an earlier value.
            holder.progressText.setHint("0%");
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            final List<String> tags = challenges.get(holder.getAdapterPosition()).getTags();
            // A null or empty image string shows the launcher icon directly, and a failed Glide
            // load falls back to the same icon through errorOf.
            if (!TextUtils.isEmpty(challenges.get(holder.getAdapterPosition()).getImage())) {
                Glide.with(context).load(challenges.get(holder.getAdapterPosition()).getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.mipmap.ic_launcher);
            }

            // A null tag list and an empty one both hide the TagView.
            if (tags != null) {
                if (tags.size() > 0) {
                    ArrayList<Tag> list = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        Tag tag = new Tag(tags.get(i));
                        // Context.getDrawable needs API 21, so the background drawable is set only
                        // on Lollipop and above, while layoutColor is set on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            tag.background = context.getDrawable(R.color.hopbush);
                        }
                        tag.layoutColor = R.color.hopbush;
                        list.add(tag);

                    }
                    // Tags left by an earlier binding of this recycled TagView are removed first.
                    holder.tagGroupView.removeAll();
                    holder.tagGroupView.addTags(list);
                    holder.tagGroupView.setVisibility(View.VISIBLE);


                } else {
                    holder.tagGroupView.setVisibility(View.GONE);
                }
            } else {
                holder.tagGroupView.setVisibility(View.GONE);
            }


            holder.progressBar.setProgress(0);
            // The listener looks up the position when the row is tapped, so it opens whichever
            // challenge sits in that row at that moment. Any failure while starting the activity
            // is printed and swallowed.
            holder.itemView.setOnClickListener(v -> {
                try {
                    Bundle args = new Bundle();
                    Intent intent = new Intent(context, ChallengeDetailActivity.class);
                    intent.putExtra("challenge_id", challenges.get(holder.getAdapterPosition()).getId());
                    intent.putExtras(args);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public MyChallengeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_my_challenge_raw, parent, false);
        return new MyChallengeHolder(itemView);
    }


    /**
     * Holds the views of one fragment_my_challenge_raw row, looked up once when the row is
     * inflated.
     */
    public static class MyChallengeHolder extends RecyclerView.ViewHolder {

        public RobotoBoldTextView titleView;
        public RobotoRegularTextView pointsView, progressText;
        public ProgressBar progressBar;
        public TagView tagGroupView;
        public CircleImageView imageView;

        public MyChallengeHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.imgIcon);
            pointsView = itemView.findViewById(R.id.tvPoints);
            RobotoRegularTextView tagText_1 = itemView.findViewById(R.id.tagView1);
            RobotoRegularTextView tagText_2 = itemView.findViewById(R.id.tagView2);
            RobotoRegularTextView tagText_3 = itemView.findViewById(R.id.tagView3);
            progressText = itemView.findViewById(R.id.txtProgress);
            progressBar = itemView.findViewById(R.id.progressBar);
            tagGroupView = itemView.findViewById(R.id.tag_group);
        }
    }

}
