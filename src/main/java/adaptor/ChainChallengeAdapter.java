/*
 * Lists the user's challenges as a chain of cards showing title, reward range, progress and image,
 * dimmed or not by status, and opens a challenge screen when a card is tapped. Data enters through
 * setData, which replaces the list and rebinds every row; until then the list is empty and nothing
 * shows. Every row uses one view type and one holder, whose bind fills the card and attaches its
 * click handler. The handler picks the screen from the challenge's validation code, chooses a team
 * variant when the challenge type is 1, and passes the challenge id as the extra challenge_id.
 */
package adaptor;

import activity.challenge.individual.ARImageActivity;
import activity.challenge.individual.ChallengeCreateArticleActivity;
import activity.challenge.individual.ChallengeDetailActivity;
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.MyChallenges;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import utils.Util;

public class ChainChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<MyChallenges> challenges = new ArrayList<>();


    public ChainChallengeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    public final MyChallenges getChallenge(int position) {
        return challenges.get(position);
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ChainChallengeViewHolder.
        ChainChallengeViewHolder viewHolder = (ChainChallengeViewHolder) holder;
        final MyChallenges challenge = getChallenge(position);
        viewHolder.bind(challenge);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView take the new view's
        // layout parameters from the parent and add the view itself.
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chain_challenge, parent, false);
        return new ChainChallengeViewHolder(layoutView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the item_chain_challenge layout, so a single type keeps
        // onCreateViewHolder and the cast in onBindViewHolder in step.
        return 0;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes appear at the next
     * rebind. A null list would make getItemCount throw.
     */
    public void setData(List<MyChallenges> challenge) {
        this.challenges = challenge;
        notifyDataSetChanged();
    }

    public class ChainChallengeViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout bottomLine;
        private ConstraintLayout topLine;
        private MaterialCardView card;
        private CircleImageView image;
        private TextView titleText;
        private TextView rewardText;
        private ProgressBar progressBar;
        private TextView scoreText;


        public ChainChallengeViewHolder(@NonNull View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.vTopLine);
            bottomLine = itemView.findViewById(R.id.vBottomLine);
            card = itemView.findViewById(R.id.cvItemChallengeList);
            image = itemView.findViewById(R.id.ivItemChallengeListImage);
            progressBar = itemView.findViewById(R.id.pbItemChallengeList);
            titleText = itemView.findViewById(R.id.tvItemChallengeListTitle);
            TextView dateText = itemView.findViewById(R.id.tvItemChallengeListTime);
            rewardText = itemView.findViewById(R.id.tvItemChallengeListReward);
            scoreText = itemView.findViewById(R.id.tvItemChallengeListScore);
        }

        public void bind(MyChallenges challenge) {
            titleText.setText(challenge.getChallengeTitle());

            // The chain's connecting lines are cut at its ends: the first card hides its top line
            // and the last card hides its bottom line. With a single card, position 0 takes only
            // the first branch, so its bottom line stays as inflated.
            if (getAdapterPosition() == 0) {
                topLine.setVisibility(View.GONE);
            } else if (getAdapterPosition() == challenges.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            }


            // A single target gives "+reward unit". Several targets give a range whose unit always
            // comes from the first target's reward type. getTarget must not be null.
            if (challenge.getTarget().size() > 0) {
                if (challenge.getTarget().size() == 1) {
                    rewardText.setText("+" + challenge.getTarget().get(0).getReward() + " " + Util.getTargetValue(challenge.getTarget().get(0).getRewardType()));
                } else {


                    // getValidation is checked for null first, because comparing it with an int
                    // unboxes it.
                    if (challenge.getValidation() != null) {
                        // For validation 8 or 10 the range runs from the last target's reward to
                        // the first's; for any other code, it runs from first to last. With
                        // rewards 10, 20 and 50 that reads "+50 to 10" against "+10 to 50", each
                        // followed by the unit.
                        if (challenge.getValidation() == 8 || challenge.getValidation() == 10) {
                            rewardText.setText("+" + challenge.getTarget().get(challenge.getTarget().size() - 1).getReward() + " to " + challenge.getTarget().get(0).getReward() + " " + Util.getTargetValue(challenge.getTarget().get(0).getRewardType()));
                        } else {
                            rewardText.setText("+" + challenge.getTarget().get(0).getReward() + " to " + challenge.getTarget().get(challenge.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(challenge.getTarget().get(0).getRewardType()));
                        }
                    } else {
                        rewardText.setText("+" + challenge.getTarget().get(0).getReward() + " to " + challenge.getTarget().get(challenge.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(challenge.getTarget().get(0).getRewardType()));
                    }
                }
            } else {
                // No targets leaves an empty reward label, which also clears text left over from a
                // recycled holder.
                rewardText.setText("");
            }


            // Completed cards are full opacity. Accepted or pending cards are full opacity unless
            // on hold. Every other status is dimmed to half opacity. getOnHold is a Boolean
            // compared with Boolean.TRUE, so null counts as not on hold.
            if (challenge.getUserChallengeStatus().equalsIgnoreCase("COMPLETED")) {
                card.setAlpha(1);
            } else if (challenge.getUserChallengeStatus().equalsIgnoreCase("ACCEPTED") && !Boolean.TRUE.equals(challenge.getOnHold())) {
                card.setAlpha(1);
            } else if (challenge.getUserChallengeStatus().equalsIgnoreCase("PENDING") && !Boolean.TRUE.equals(challenge.getOnHold())) {
                card.setAlpha(1);
            } else {
                // Any other status lands here, including ACCEPTED or PENDING when onHold is true.
                // getUserChallengeStatus must not be null, and case is ignored in each comparison.
                card.setAlpha((float) 0.5);
            }


            // The label gets the progress formatted by Util.setDecimal, while the bar gets
            // intValue, which drops any fraction. A progress of 42.7, for example, would fill the
            // bar to 42.
            scoreText.setText(Util.setDecimal(challenge.getChallengeProgress()) + "%");
            progressBar.setProgress(challenge.getChallengeProgress().intValue());
            // Glide shows the launcher icon while the challenge image loads. The load is tied to
            // the adapter's context rather than to the row view.
            Glide.with(context)
                    .load(challenge.getImage())
                    .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                    .into(image);

            // The listener captures this bind's challenge, so rebinding a recycled holder replaces
            // it with the new row's challenge.
            card.setOnClickListener(v -> {
                // Cards on hold ignore taps, and a null onHold counts as not on hold.
                if (!Boolean.TRUE.equals(challenge.getOnHold())) {
                    // Pending challenges open the detail screen instead of a challenge screen. Any
                    // exception from starting it is printed and goes no further.
                    if (challenge.getUserChallengeStatus().equalsIgnoreCase("PENDING")) {
                        try {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(context, ChallengeDetailActivity.class);
                            intent.putExtra("challenge_id", challenge.getId());
                            // The bundle is empty, so putExtras adds nothing beyond challenge_id;
                            // the same holds on the routed path below.
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Validation codes 9 and 12 both open the PIN password screens, 6 and 8
                        // the quiz screens, 7 pool result, 2 geolocation, 3 QR treasure hunt, 1
                        // step tracking, 4 distance tracking and 11 AR image, with challenge type
                        // 1 picking the team screen in each. Codes 10 and 5 open the same article
                        // or news-like screen for either type.
                        Bundle bundle = new Bundle();
                        Intent intent = null;

                        if (challenge.getValidation() == null) {
                            // No screen matches a missing validation.
                        } else if (challenge.getValidation() == 9) {
                            // For any non-null validation, getChallengeType must not be null,
                            // because intValue is called on it in every branch.
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamPinPasswordActivity.class);
                            } else {
                                intent = new Intent(context, PinPasswordActivity.class);
                            }

                        } else if (challenge.getValidation() == 12) {
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamPinPasswordActivity.class);
                            } else {
                                intent = new Intent(context, PinPasswordActivity.class);
                            }

                        } else if (challenge.getValidation() == 7) {

                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamPoolResultActivity.class);
                            } else {
                                intent = new Intent(context, PoolResultActivity.class);
                            }

                        } else if (challenge.getValidation() == 10) {

                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, ChallengeCreateArticleActivity.class);
                            } else {
                                intent = new Intent(context, ChallengeCreateArticleActivity.class);
                            }

                        } else if (challenge.getValidation() == 5) {

                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, NewsLikeCounterActivity.class);
                            } else {
                                intent = new Intent(context, NewsLikeCounterActivity.class);
                            }

                        } else if (challenge.getValidation() == 2) {
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamGeoLocationActivity.class);
                            } else {
                                intent = new Intent(context, GeoLocationActivity.class);
                            }

                        } else if (challenge.getValidation() == 3) {
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamQRTreasureHuntActivity.class);
                            } else {
                                intent = new Intent(context, QRTreasureHuntActivity.class);
                            }

                        } else if (challenge.getValidation() == 1) {
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamStepTrackingActivity.class);
                            } else {
                                intent = new Intent(context, StepTrackingActivity.class);
                            }

                        } else if (challenge.getValidation() == 4) {
                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamDistanceTrackingActivity.class);
                            } else {
                                intent = new Intent(context, DistanceTrackingActivity.class);
                            }

                        } else if (challenge.getValidation() == 11) {

                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamARImageActivity.class);
                            } else {
                                intent = new Intent(context, ARImageActivity.class);
                            }

                        } else if (challenge.getValidation() == 8) {


                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamQuizChallengeActivity.class);
                            } else {
                                intent = new Intent(context, QuizChallengeActivity.class);
                            }

                        } else if (challenge.getValidation() == 6) {

                            if (challenge.getChallengeType().intValue() == 1) {
                                intent = new Intent(context, TeamQuizChallengeActivity.class);
                            } else {
                                intent = new Intent(context, QuizChallengeActivity.class);
                            }

                        }

                        // Validation values outside 1 to 12 leave intent null, so nothing
                        // opens.
                        if (intent != null) {
                            // The chosen screen receives the challenge id under challenge_id, the
                            // same key the detail screen gets for pending challenges.
                            intent.putExtra("challenge_id", challenge.getId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
