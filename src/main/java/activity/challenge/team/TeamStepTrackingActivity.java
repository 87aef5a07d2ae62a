/*
 * Shows one team step challenge and lets the user start it. onCreate reads the challenge id from
 * the intent extras, reads the user pk from SharedDatabase, binds the views and fetches the
 * challenge detail over Retrofit. Each successful fetch stores the result in challengeDetail, and
 * bindChallengeDetails renders it: image, eligibility, team size, progress, next step target, the
 * invited-friends row, the reward hint, the date range, the start button and the per-member
 * progress list. The start button posts a proceed request and then fetches again, so the screen
 * reflects the new state. Both network calls share the Loader dialog, which opens only when none
 * is showing and closes in every callback. refreshTeamStepTrackingScreen and challengeCompleted
 * move their work to the UI thread, so they can be called from any thread on the instance held in
 * the static field.
 */
package activity.challenge.team;

import adaptor.InvitedFriendsTeamCheckAdaptor;
import adaptor.TeamIndividualProgressAdaptor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.ChallengeDetailResponse;
import bean.DailyProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import database.SharedDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import fragment.challenge.ChallengeDetailModel;

import java.io.IOException;
import java.util.ArrayList;

import model.UserActivityResponse;
import model.challenge.ProceedChallengeParam;
import model.challenge.UserActivityModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ParamMaster;
import network.postrequest.SimpleRequestParam;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import singleton.InterfaceManager;

import utils.Loader;
import utils.Util;

/**
 * Acts as the click listener for the back and start buttons, and as the invited-friends adaptor's
 * item listener.
 */
public class TeamStepTrackingActivity extends AppCompatActivity implements View.OnClickListener, InvitedFriendsTeamCheckAdaptor.OnclickItem {
    public Context context;
    public RecyclerView rvInvitedFriends, progressRecyclerView;
    public InvitedFriendsTeamCheckAdaptor invitedFriendsAdaptor = null;
    public TeamIndividualProgressAdaptor individualProgressAdaptor = null;
    public ArrayList<DailyProgress> progressArrayList;
    public TextView tvStartWalking, tvChallengeTypeTitle1, tvChallengeDesc, tvCompletedStatus;
    public TextView tvTotalSteps, tvPoints, tvTotalParticipants, tvParticipant;
    public ProgressBar percentageProgressBar;
    public TextView percentageProgress, tvDay1;
    public CircleImageView imgIcon;
    /**
     * Set to this in onCreate, so it holds the most recently created instance.
     */
    public static TeamStepTrackingActivity mTeamStepTrackingActivity;
    /**
     * Stays null until a detail fetch returns a non-null result; buildProceedParam,
     * populateTeamProgress and the dialogs read it without checking for null.
     */
    public ChallengeDetailResponse challengeDetail = null;
    /**
     * The user's step count from the last bind, used to pick the next unreached target; it starts
     * at 0.
     */
    public int userSteps = 0;
    public ImageButton btnBack;
    /**
     * Stays null when the intent has no "challenge_id" extra, and is passed to the fetch as it is.
     */
    public String challengeId;
    public int userPk;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_step_tracking);
        context = this;
        mTeamStepTrackingActivity = this;

        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                if (data.containsKey("challenge_id")) {
                    // The int extra becomes a String by concatenation, so 42 becomes "42".
                    challengeId = data.getInt("challenge_id") + "";
                }
            }
        }
        SharedDatabase sharedDatabase = new SharedDatabase(this);
        sharedDatabase.getToken();
        // Sent later as part of the proceed request.
        userPk = sharedDatabase.getUserPk();

        bindViews();

        // Runs after bindViews because the response callback writes into the views found there.
        fetchChallengeDetail(challengeId);
    }

    public final void bindViews() {
        btnBack = findViewById(R.id.btnBack);
        tvPoints = findViewById(R.id.tvPoints);
        percentageProgressBar = findViewById(R.id.progressBar);
        tvStartWalking = findViewById(R.id.tvStartWalking);
        tvChallengeTypeTitle1 = findViewById(R.id.tvChallengeTypeTitle);
        tvParticipant = findViewById(R.id.tvParticipant);
        tvChallengeDesc = findViewById(R.id.tvChallengeDesc);
        percentageProgress = findViewById(R.id.percentageTv);
        TextView tvTodayStep = findViewById(R.id.tvTodayStep);
        tvTotalParticipants = findViewById(R.id.tvTotalParticipants);
        tvCompletedStatus = findViewById(R.id.tvCompletedStatus);
        rvInvitedFriends = findViewById(R.id.rvInvitedFriends);
        tvDay1 = findViewById(R.id.tvDay1);
        progressRecyclerView = findViewById(R.id.progressRecyclerView);
        imgIcon = findViewById(R.id.imgIcon);
        tvTotalSteps = findViewById(R.id.tvTotalSteps);

        tvStartWalking.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        progressArrayList = new ArrayList<>();
        progressArrayList.clear();
        progressRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adaptor keeps this same list instance; populateTeamProgress clears and refills it in
        // place and then notifies, so the adaptor never needs replacing.
        individualProgressAdaptor = new TeamIndividualProgressAdaptor(context, progressArrayList);
        progressRecyclerView.setAdapter(individualProgressAdaptor);
    }

    @Override
    public void Onclick(int position) {
        // The bundle is empty, so only challengeDetail under "getchallengedata" reaches the invite
        // screen; the tapped position is not used.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, TeamInviteFriendsChallengeActivity.class);
        intent.putExtra("getchallengedata", challengeDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Joins each individual progress entry to the team member whose id matches its userid, taking
     * the names from the member and the percentage and count from the entry. Example: individual
     * userids [7, 9] and team ids [9, 7] give two rows in entry order, with user 7 named from the
     * team's second member. Entries with no matching member get no row, and an exception while
     * handling an entry skips only that entry.
     */
    public final void populateTeamProgress() {

        progressArrayList.clear();
        for (int i = 0; i < challengeDetail.getExtra().getTeamProgress().getIndividual().size(); i++) {

            try {

                for (int j = 0; j < challengeDetail.getExtra().getTeam().size(); j++) {

                    if (challengeDetail.getExtra().getTeamProgress().getIndividual().get(i).getUserid().compareTo(challengeDetail.getExtra().getTeam().get(j).getId()) == 0) {

                        DailyProgress proObj = new DailyProgress();

                        proObj.setId(challengeDetail.getExtra().getTeamProgress().getIndividual().get(i).getUserid());
                        proObj.setFirstName(challengeDetail.getExtra().getTeam().get(j).getFirstName());
                        proObj.setLastName(challengeDetail.getExtra().getTeam().get(j).getLastName());
                        proObj.setPercentage(challengeDetail.getExtra().getTeamProgress().getIndividual().get(i).getProgress());
                        proObj.setSteps(challengeDetail.getExtra().getTeamProgress().getIndividual().get(i).getCount());

                        progressArrayList.add(proObj);
                        // Stops at the first matching member, so duplicate team ids still give one
                        // row per entry.
                        break;
                    }
                }

            } catch (Exception e) {

            }

        }

        // A single refresh after the whole list is rebuilt.
        individualProgressAdaptor.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvStartWalking:
                proceedChallenge();
                break;
        }
    }

    /**
     * Opens the loader and sends the start request. A body with status 201 triggers a fetch, so
     * the start button state is refreshed. Any other status shows its message in a toast. A
     * response with no body shows the error body text in an alert whose Ok button fetches again.
     */
    public final void proceedChallenge() {
        // Checking first avoids stacking a second loader dialog on one that is already open.
        if (!Loader.isDialogShowing()) {
            Loader.showProgressDialog(context);
        }
        ProceedChallengeParam proceedChallengeParam = buildProceedParam();
        ParamMaster apiService =
                new SimpleRequestParam();
        Call<UserActivityResponse> call = NewRetrofitClient.createService
                (RetrofitEndpoint.class).newProceedChallengeRetrofit(apiService.getHeader(), proceedChallengeParam);
        call.enqueue(new Callback<UserActivityResponse>() {
            @Override
            public void onResponse(Call<UserActivityResponse> call, Response<UserActivityResponse> response) {
                if (response.body() != null) {
                    UserActivityResponse result = response.body();
                    if (result.getStatus() == 201) {
                        try {
                            // The loader is still open here, so the fetch does not open another;
                            // the dismiss after the branches then closes the shared loader.
                            fetchChallengeDetail(challengeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, result.getStatusMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Reading the error body can throw IOException; the catch below handles it
                        // and no alert is shown.
                        builder.setMessage(response.errorBody().string());
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        try {
                                            fetchChallengeDetail(challengeId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                // Runs for both a body and an error response, but only after the branch above has
                // finished.
                Loader.dialogDissmiss(context);
            }

            @Override
            public void onFailure(Call<UserActivityResponse> call, Throwable t) {
                Loader.dialogDissmiss(context);
            }
        });

    }

    /**
     * Requests the detail with the common headers and the given id. Only a response with both a
     * body and a non-null result replaces challengeDetail and redraws. Any other outcome leaves
     * the previous data and views as they are, and a failure only closes the loader.
     */
    public final void fetchChallengeDetail(String challengeId) {
        if (!Loader.isDialogShowing()) {
            Loader.showProgressDialog(context);
        }
        ParamMaster apiService =
                new SimpleRequestParam();

        Call<ChallengeDetailModel> call = NewRetrofitClient.createService
                (RetrofitEndpoint.class).newGetChallengeDetailRetrofit(apiService.getHeader(), challengeId);
        call.enqueue(new Callback<ChallengeDetailModel>() {
            @Override
            public void onResponse(Call<ChallengeDetailModel> call, Response<ChallengeDetailModel> response) {
                if (response.body() != null) {
                    final ChallengeDetailModel result = response.body();
                    if (result.getResult() != null) {
                        challengeDetail = result.getResult();
                        bindChallengeDetails();
                    }
                }
                Loader.dialogDissmiss(context);
            }

            @Override
            public void onFailure(Call<ChallengeDetailModel> call, Throwable t) {
                Loader.dialogDissmiss(context);
            }
        });
    }

    /**
     * Builds the request from the challenge id, a start flag set to true, the fixed values 0, 0
     * and 1, and userPk; it requires challengeDetail to be loaded.
     */
    public final ProceedChallengeParam buildProceedParam() {
        UserActivityModel userActivityObj = new UserActivityModel();
        userActivityObj.setStartChallenge(Boolean.TRUE);

        return new ProceedChallengeParam(challengeDetail.getId(), userActivityObj, 0, 0, userPk, 1);
    }

    /**
     * The image, eligibility and participant steps each have their own catch, so a failure there
     * does not stop the rest of the bind; the other fields have no catch.
     */
    public final void bindChallengeDetails() {
        if (challengeDetail != null) {
            try {
                if (!TextUtils.isEmpty(challengeDetail.getImage())) {
                    Glide.with(context).load(challengeDetail.getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(imgIcon);
                } else {
                    imgIcon.setImageResource(R.mipmap.ic_launcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The dialog appears only when the eligibility status is false; an exception here
                // is printed and binding continues.
                if (challengeDetail.getUserEligible().getStatus() == false) {
                    showEligibilityDialog(challengeDetail.getUserEligible().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            tvTotalParticipants.setText("Team size: "+challengeDetail.getChallengeTypeData().getTeamSize().getFrom()+" - "+challengeDetail.getChallengeTypeData().getTeamSize().getTo()+" Members");
            tvChallengeTypeTitle1.setText(challengeDetail.getChallengeTitle());
            tvChallengeDesc.setText(challengeDetail.getDescription());


            try {
                // Null or zero hides the label. Exactly 1 gives "1 Participant" and 3 gives "3
                // Participants".
                if (challengeDetail.getParticipants() != null && challengeDetail.getParticipants() > 0) {
                    tvParticipant.setVisibility(View.VISIBLE);
                    if (challengeDetail.getParticipants() == 1)
                        tvParticipant.setText(challengeDetail.getParticipants() + " Participant");
                    else tvParticipant.setText(challengeDetail.getParticipants() + " Participants");
                } else {
                    tvParticipant.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                tvParticipant.setVisibility(View.GONE);
            }

            // The count is copied only when a total target is present; otherwise userSteps keeps
            // its value from the previous bind.
            if (challengeDetail.getUserActivity().getTotalTarget() != null) {

                if (challengeDetail.getUserActivity().getCount() == 0) {
                    userSteps = 0;
                } else {
                    userSteps = challengeDetail.getUserActivity().getCount();
                }
            }

            //SET PERCENTAGEProgressbar
            percentageProgress.setText(String.format("%.2f", challengeDetail.getChallengeProgress().floatValue()) + "%");
            // The bar gets the truncated integer, while the text above is rounded to two decimals:
            // 45.678 shows "45.68%" and sets progress 45.
            percentageProgressBar.setProgress(challengeDetail.getChallengeProgress().intValue());

            // first target the user has not reached yet
            int targetSteps = 0;
            // Example: targets "5000" and "10000" with userSteps 6000 give 10000, shown as
            // "6000/10000". If every target is reached, targetSteps stays 0, so 12000 shows
            // "12000/0". A non-numeric target throws.
            for (int i = 0; i < challengeDetail.getTarget().size(); i++) {
                if (userSteps < Integer.parseInt(challengeDetail.getTarget().get(i).getTarget())) {
                    targetSteps = Integer.parseInt(challengeDetail.getTarget().get(i).getTarget());
                    break;
                }
            }

            tvTotalSteps.setText(userSteps + "/" + targetSteps);
            //                get invited friends data
            invitedFriendsAdaptor = new InvitedFriendsTeamCheckAdaptor(context, challengeDetail.getChallengeTypeData().getTeamSize().getTo(), challengeDetail.getExtra().getTeam());
            // The adaptor receives the maximum team size and the current team list; the row
            // scrolls horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TeamStepTrackingActivity.this, LinearLayoutManager.HORIZONTAL, false);
            rvInvitedFriends.setLayoutManager(linearLayoutManager);
            rvInvitedFriends.setAdapter(invitedFriendsAdaptor);
            // Taps on this row go to Onclick, which opens the invite screen.
            invitedFriendsAdaptor.setListner(this);
            tvDay1.setText(challengeDetail.getExtra().getTeam().size()+" Participants");
            // The colour and hint come only from the first target; a reward type that matches
            // neither string keeps the default text colour.
            if(challengeDetail.getTarget().size()>0) {
                if(challengeDetail.getTarget().get(0).getRewardType().equals(getString(R.string.star))) {
                    tvPoints.setTextColor(getResources().getColor(R.color.star_color));
                }else if(challengeDetail.getTarget().get(0).getRewardType().equals(getString(R.string.points))) {
                    tvPoints.setTextColor(getResources().getColor(R.color.point_color));
                }
                // Example: reward 10 shows "+10 ", then the label Util.getTargetValue returns for
                // the type, then " / Member".
                tvPoints.setHint("+" + challengeDetail.getTarget().get(0).getReward()  + " " + Util.getTargetValue(challengeDetail.getTarget().get(0).getRewardType())+" / Member");
            }

            // Both dates pass through Util.convertFormate with the flag true and are joined with "
            // - ".
            tvCompletedStatus.setText(Util.convertFormate(challengeDetail.getStartDateTime(), true) + " - " + Util.convertFormate(challengeDetail.getEndDateTime(), true));

            if (challengeDetail.getExtra() != null) {
                // Hides the start button once the challenge has started; when extra is null its
                // visibility is left unchanged.
                if (challengeDetail.getExtra().getStartChallenge()) {
                    tvStartWalking.setVisibility(View.GONE);
                } else {

                    tvStartWalking.setVisibility(View.VISIBLE);
                }
            }

            // Runs last, so the member list is built from the same challengeDetail as the rest of
            // the screen.
            populateTeamProgress();

        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with the message and the challenge image. Cancel
     * only closes it and the user stays on this screen; the other button rebuilds navigation
     * through InterfaceManager and finishes this activity.
     */
    public final void showEligibilityDialog(String message) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eligible_user);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvMyChallenge = dialog.findViewById(R.id.tvMyChallenge);
        CircleImageView imgTitle = dialog.findViewById(R.id.imgTitle);

        // Concatenating with "" shows the text "null" when message is null.
        tvTitle.setText(message + "");
        try {
            if (!TextUtils.isEmpty(challengeDetail.getImage())) {
                Glide.with(context).load(challengeDetail.getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(imgTitle);
            } else {
                imgTitle.setImageResource(R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvMyChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                InterfaceManager.sharedInstance().createStackBuilderIntent(context);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On the UI thread, replaces challengeId with the given id and fetches again; exceptions are
     * printed and not rethrown.
     */
    public void refreshTeamStepTrackingScreen(final String visoChallengeId) {
        TeamStepTrackingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    challengeId = visoChallengeId;
                    fetchChallengeDetail(challengeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs dialogComplete on the UI thread, so callers off the main thread can report completion.
     */
    public void challengeCompleted(final String point) {
        TeamStepTrackingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dialogComplete(point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows a congratulation dialog that cannot be cancelled and hides both point views, so only
     * the point text in tvComplete shows. Both buttons close it, rebuild navigation through
     * InterfaceManager and finish this activity.
     */
    public void dialogComplete(String point) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulation);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();

        TextView tvBack = dialog.findViewById(R.id.tvBack);
        TextView tvMyChallenge = dialog.findViewById(R.id.tvMyChallenge);
        TextView tvComplete = dialog.findViewById(R.id.tvComplete);
        TextView tvTotalPoint = dialog.findViewById(R.id.tvTotalPoint);
        TextView tvPoint = dialog.findViewById(R.id.tvPoint);
        CircleImageView imgTitle = dialog.findViewById(R.id.imgTitle);

        tvPoint.setVisibility(View.GONE);
        tvTotalPoint.setVisibility(View.GONE);

        try {
            if (!TextUtils.isEmpty(challengeDetail.getImage())) {
                Glide.with(context).load(challengeDetail.getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(imgTitle);
            } else {
                imgTitle.setImageResource(R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvComplete.setText(point + "");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                InterfaceManager.sharedInstance().createStackBuilderIntent(context);
                finish();
            }
        });

        tvMyChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                InterfaceManager.sharedInstance().createStackBuilderIntent(context);
                finish();
            }
        });
    }
}
