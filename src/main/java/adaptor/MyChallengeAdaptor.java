/*
 * Fills each row of a challenge list with the challenge's title, reward hint, progress text and
 * bar, icon and tags, and opens a challenge screen when the row is tapped. The list arrives
 * through setData, which swaps it in and redraws every row; until then getItemCount reports zero
 * rows. onBindViewHolder reads each field from the list by adapter position. The click listener it
 * installs reads the list again at tap time, so a tap sees the data current then rather than at
 * bind. The screen opened depends on the challenge's validation code and challenge type, and it
 * receives the challenge id as the "challenge_id" extra.
 */
package adaptor;

import CustomClass.RobotoBoldTextView;
import CustomClass.RobotoRegularTextView;

import activity.challenge.chainchallenge.activity.ChainGroupActivity;
import activity.challenge.individual.ARImageActivity;
import activity.challenge.individual.ChallengeCreateArticleActivity;
import activity.challenge.individual.DistanceTrackingActivity;
import activity.challenge.individual.GeoLocationActivity;
import activity.challenge.individual.NewsLikeCounterActivity;
import activity.challenge.individual.PinPasswordActivity;
import activity.challenge.individual.PoolResultActivity;
import activity.challenge.individual.QRTreasureHuntActivity;
import activity.challenge.individual.QuizChallengeActivity;
import activity.challenge.individual.StepTrackingActivity;
import activity.challenge.team.TeamARImageActivity;
import activity.challenge.team.TeamDistanceTrackingActivity;
import activity.challenge.team.TeamGeoLocationActivity;
import activity.challenge.team.TeamPinPasswordActivity;
import activity.challenge.team.TeamPoolResultActivity;
import activity.challenge.team.TeamQRTreasureHuntActivity;
import activity.challenge.team.TeamQuizChallengeActivity;
import activity.challenge.team.TeamStepTrackingActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public class MyChallengeAdaptor extends RecyclerView.Adapter<MyChallengeAdaptor.MyChallengeHolder> {
    /**
     * Held by reference as given to setData, and null until setData is called with a non-null
     * list.
     */
    public List<MyChallenges> challenges;
    /**
     * Used for Glide loads, tag drawables and starting activities, including from click handlers
     * long after bind, so it must outlive the adapter's rows.
     */
    public Context context;

    /**
     * A null argument is ignored, leaving the current list and display unchanged; otherwise the
     * whole list is replaced and every row is rebound, with no per-item diffing.
     */
    public void setData(List<MyChallenges> challenges) {
        if (challenges != null) {
            this.challenges = challenges;
            notifyDataSetChanged();
        }
    }

    /**
     * No list is held yet, so the adapter shows nothing until setData supplies one.
     */
    public MyChallengeAdaptor(Context context) {
        this.context = context;
    }


    @Override
    public MyChallengeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_challenge_raw, parent, false);
        return new MyChallengeHolder(view);
    }

    @Override
    public void onBindViewHolder(MyChallengeHolder holder, int position) {
        holder.title.setText(challenges.get(position).getChallengeTitle());
        // The points hint depends on how many reward targets there are: none gives an empty hint,
        // one gives a single reward, and more give a range between the first and last target. With
        // rewards 10, 20, 50 the default range is "+10 to 50 " followed by Util.getTargetValue's
        // text for the first target's reward type. getTarget() must not be null here, since size()
        // is called on it directly.
        if (challenges.get(holder.getAdapterPosition()).getTarget().size() > 0) {
            if (challenges.get(holder.getAdapterPosition()).getTarget().size() == 1) {
                // A single target shows just its reward, e.g. a reward of 25 gives "+25 " followed
                // by the reward-type text.
                holder.points.setHint("+" + challenges.get(holder.getAdapterPosition()).getTarget().get(0).getReward() + " " + Util.getTargetValue(challenges.get(holder.getAdapterPosition()).getTarget().get(0).getRewardType()));
            } else {
                // Whichever branch runs, the unit text always comes from the first target's reward
                // type. With rewards 10, 20, 50, validation 8 or 10 prints "+50 to 10", while any
                // other code, or a null validation, prints "+10 to 50".
                if (challenges.get(position).getValidation() != null) {
                    // Validations 8 and 10 show the reward range in reverse order
                    if (challenges.get(position).getValidation() == 8)
                        holder.points.setHint("+" + challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1).getReward() + " to " + challenges.get(holder.getAdapterPosition()).getTarget().get(0).getReward() + " " + Util.getTargetValue(challenges.get(holder.getAdapterPosition()).getTarget().get(0).getRewardType()));
                    else if (challenges.get(position).getValidation() == 10)
                        holder.points.setHint("+" + challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1).getReward() + " to " + challenges.get(holder.getAdapterPosition()).getTarget().get(0).getReward() + " " + Util.getTargetValue(challenges.get(holder.getAdapterPosition()).getTarget().get(0).getRewardType()));
                    else
                        holder.points.setHint("+" + challenges.get(holder.getAdapterPosition()).getTarget().get(0).getReward() + " to " + challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1).getReward() + " " + Util.getTargetValue(challenges.get(holder.getAdapterPosition()).getTarget().get(0).getRewardType()));


                } else
                    holder.points.setHint("+" + challenges.get(holder.getAdapterPosition()).getTarget().get(0).getReward() + " to " + challenges.get(holder.getAdapterPosition()).getTarget().get(challenges.get(holder.getAdapterPosition()).getTarget().size() - 1).getReward() + " " + Util.getTargetValue(challenges.get(holder.getAdapterPosition()).getTarget().get(0).getRewardType()));


            }
        } else
            holder.points.setHint("");

        // Progress is shown twice: as text from Util.setDecimal plus a percent sign, and on the
        // bar truncated by intValue, so 67.9 gives bar progress 67. getChallengeProgress() must be
        // non-null because it is dereferenced in both places.
        holder.progress.setHint(Util.setDecimal(challenges.get(holder.getAdapterPosition()).getChallengeProgress()) + "%");
        holder.progressBar.setProgress(challenges.get(holder.getAdapterPosition()).getChallengeProgress().intValue());
        // Both progress views are set visible on every bind, so any hiding done elsewhere on a
        // recycled row is undone here.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);
        List<String> tags = challenges.get(holder.getAdapterPosition()).getTags();
        // With no image URL the launcher icon is set directly; with one, Glide falls back to the
        // launcher icon if the load fails. Setting the icon on both paths keeps a recycled row
        // from showing the previous challenge's picture.
        if (!TextUtils.isEmpty(challenges.get(holder.getAdapterPosition()).getImage())) {
            Glide.with(context).load(challenges.get(holder.getAdapterPosition()).getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(holder.icon);
        } else
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        // A null or empty tag list hides the TagView instead of clearing it.
        if (tags != null) {
            if (tags.size() > 0) {
                ArrayList<Tag> tagArrayList = new ArrayList();
                for (int i = 0; i < tags.size(); i++) {
                    Tag tag = new Tag(tags.get(i));
                    // Context.getDrawable(int) exists only from API 21, so on older devices a tag
                    // gets no background drawable and keeps only its layoutColor.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        tag.background = context.getDrawable(R.color.hopbush);
                    }
                    tag.layoutColor = R.color.hopbush;
                    tagArrayList.add(tag);
                }
                // The TagView is cleared before addTags on every bind, so nothing it held on a
                // recycled row stays there.
                holder.tagGroup.removeAll();
                holder.tagGroup.addTags(tagArrayList);
                holder.tagGroup.setVisibility(View.VISIBLE);
            } else
                holder.tagGroup.setVisibility(View.GONE);
        } else
            holder.tagGroup.setVisibility(View.GONE);

        // A new listener is set on each bind and replaces the recycled row's previous one. When
        // clicked, it looks up the challenge by getAdapterPosition() rather than by the position
        // it was bound with.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null validation opens only the chain screen, and only for type 6. A non-null
                // validation is acted on only when Util.getValidationName returns non-null for it.
                if (challenges.get(holder.getAdapterPosition()).getValidation() != null) {
                    if (Util.getValidationName(challenges.get(holder.getAdapterPosition()).getValidation()) != null) {
                        Intent intent = null;
                        Bundle bundle = new Bundle();
                        // Challenge type 6 opens the chain group screen whatever its validation
                        // code; the validation branches below apply only to other types.
                        if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 6) {
                            intent = new Intent(context, ChainGroupActivity.class);
                        } else {
                            // Pick the screen by validation type; challenge type 1 uses the team variant
                            if (challenges.get(holder.getAdapterPosition()).getValidation() == 9) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamPinPasswordActivity.class);
                                else
                                    intent = new Intent(context, PinPasswordActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 12) {
                                // Validation 12 routes to the same PIN password screens as
                                // validation 9.
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamPinPasswordActivity.class);
                                else
                                    intent = new Intent(context, PinPasswordActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 7) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamPoolResultActivity.class);
                                else
                                    intent = new Intent(context, PoolResultActivity.class);

                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 8) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamQuizChallengeActivity.class);
                                else
                                    intent = new Intent(context, QuizChallengeActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 10) {
                                // For validations 10 and 5 both branches start the same activity,
                                // so the challenge type does not change the destination.
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, ChallengeCreateArticleActivity.class);
                                else
                                    intent = new Intent(context, ChallengeCreateArticleActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 5) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, NewsLikeCounterActivity.class);
                                else
                                    intent = new Intent(context, NewsLikeCounterActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 2) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamGeoLocationActivity.class);
                                else
                                    intent = new Intent(context, GeoLocationActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 3) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamQRTreasureHuntActivity.class);
                                else
                                    intent = new Intent(context, QRTreasureHuntActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 11) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamARImageActivity.class);
                                else
                                    intent = new Intent(context, ARImageActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 1) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamStepTrackingActivity.class);
                                else
                                    intent = new Intent(context, StepTrackingActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 4) {
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamDistanceTrackingActivity.class);
                                else
                                    intent = new Intent(context, DistanceTrackingActivity.class);
                            } else if (challenges.get(holder.getAdapterPosition()).getValidation() == 6) {
                                // Validation 6 shares the quiz screens with validation 8.
                                if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 1)
                                    intent = new Intent(context, TeamQuizChallengeActivity.class);
                                else
                                    intent = new Intent(context, QuizChallengeActivity.class);
                            }
                        }
                        // Each destination chosen above gets the challenge id under the
                        // "challenge_id" key, read from the list at tap time.
                        intent.putExtra("challenge_id", challenges.get(holder.getAdapterPosition()).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    // Without a validation code, only chain challenges (type 6) open a screen;
                    // taps on other rows do nothing.
                    if (challenges.get(holder.getAdapterPosition()).getChallengeType() == 6) {
                        Intent intent = new Intent(context, ChainGroupActivity.class);
                        intent.putExtra("challenge_id", challenges.get(holder.getAdapterPosition()).getId());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData has supplied a list.
        return challenges != null ? challenges.size() : 0;
    }

    /**
     * Looks up the row's views once at inflation, so binding reuses these references instead of
     * searching the layout again.
     */
    public static class MyChallengeHolder extends RecyclerView.ViewHolder {
        public RobotoBoldTextView title;
        public RobotoRegularTextView points;
        public CircleImageView icon;
        public TagView tagGroup;
        public RobotoRegularTextView progress;
        public ProgressBar progressBar;
        public RelativeLayout container;

        public MyChallengeHolder(View itemView) {
            super(itemView);
            title = (RobotoBoldTextView) itemView.findViewById(R.id.tvTitle);
            icon = (CircleImageView) itemView.findViewById(R.id.imgIcon);
            points = (RobotoRegularTextView) itemView.findViewById(R.id.tvPoints);
            RobotoRegularTextView tagView1 = (RobotoRegularTextView) itemView.findViewById(R.id.tagView1);
            RobotoRegularTextView tagView2 = (RobotoRegularTextView) itemView.findViewById(R.id.tagView2);
            RobotoRegularTextView tagView3 = (RobotoRegularTextView) itemView.findViewById(R.id.tagView3);
            progress = (RobotoRegularTextView) itemView.findViewById(R.id.txtProgress);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tagGroup = (TagView) itemView.findViewById(R.id.tag_group);
            container = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
        }
    }
}
