/*
 * Loads one challenge's detail and lets the user start it. onCreate reads the id, wires the views
 * and fetches the detail. The response is kept in challengeDetail and drawn by
 * bindChallengeDetails. A tap on Take calls proceedChallenge, which does nothing until that field
 * has been filled. This means the fetch must succeed before a start can be posted.
 */
package activity.challenge.individual;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bean.Challenges.ChallengeDetailResponse;
import bean.Challenges.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import database.SharedDatabase;

import fragment.challenge.ChallengeDetailModel;

import model.UserActivityResponse;
import model.challenge.ProceedChallengeParam;
import model.challenge.UserActivityModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Loader;
import utils.Util;

/**
 * A pending individual challenge (challenge_id): its detail, and "Take challenge", which starts it
 * as the team step screen does. Started, the screen closes and the list or chain it came from
 * reloads; a refusal shows its message.
 */
public class ChallengeDetailActivity extends AppCompatActivity {
    public Context context;
    public String challengeId;
    public ChallengeDetailResponse challengeDetail;
    public ImageView imgIcon;
    public TextView tvTitle, tvDescription, tvTarget, tvDates, tvTake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        context = this;
        // A missing extra gives the default 0, so the request is sent for "0". The int is turned
        // into a String because the detail endpoint takes the id as text; for example, 42 becomes
        // "42".
        challengeId = getIntent().getIntExtra("challenge_id", 0) + "";
        bindViews();
        fetchChallengeDetail();
    }

    public final void bindViews() {
        imgIcon = findViewById(R.id.imgDetailIcon);
        tvTitle = findViewById(R.id.tvDetailTitle);
        tvDescription = findViewById(R.id.tvDetailDescription);
        tvTarget = findViewById(R.id.tvDetailTarget);
        tvDates = findViewById(R.id.tvDetailDates);
        tvTake = findViewById(R.id.tvDetailTake);
        // The listener is attached before the fetch returns. proceedChallenge's null check is what
        // keeps an early tap harmless.
        tvTake.setOnClickListener(v -> proceedChallenge());
    }

    public final void fetchChallengeDetail() {
        Loader.showProgressDialog(context);
        Call<ChallengeDetailModel> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newGetChallengeDetailRetrofit(new SimpleRequestParam().getHeader(), challengeId);
        call.enqueue(new Callback<ChallengeDetailModel>() {
            @Override
            public void onResponse(Call<ChallengeDetailModel> call, Response<ChallengeDetailModel> response) {
                Loader.dialogDissmiss(context);
                // A missing body or result leaves every view empty and challengeDetail null, so
                // Take stays inert.
                if (response.body() != null && response.body().getResult() != null) {
                    challengeDetail = response.body().getResult();
                    bindChallengeDetails();
                }
            }

            @Override
            public void onFailure(Call<ChallengeDetailModel> call, Throwable t) {
                // On a network failure only the loader is closed, and the screen keeps whatever it
                // showed.
                Loader.dialogDissmiss(context);
            }
        });
    }

    public final void bindChallengeDetails() {
        // A null or empty image URL shows the launcher icon directly. A URL that fails to load
        // falls back to the same icon through errorOf.
        if (!TextUtils.isEmpty(challengeDetail.getImage())) {
            Glide.with(context).load(challengeDetail.getImage()).apply(RequestOptions.errorOf(R.mipmap.ic_launcher)).into(imgIcon);
        } else {
            imgIcon.setImageResource(R.mipmap.ic_launcher);
        }
        tvTitle.setText(challengeDetail.getChallengeTitle());
        tvDescription.setText(challengeDetail.getDescription());
        // one line per target: what to reach and its reward
        StringBuilder targets = new StringBuilder();
        // Each target becomes one line. For example, text "Walk 5000 steps" with reward 20 gives
        // "Walk 5000 steps: +20 " followed by the label Util.getTargetValue returns for its reward
        // type, then a newline.
        for (Target target : challengeDetail.getTarget()) {
            targets.append(target.getText()).append(": +").append(target.getReward()).append(" ")
                    .append(Util.getTargetValue(target.getRewardType())).append("\n");
        }
        // trim drops the newline left after the last target, and an empty target list gives empty
        // text.
        tvTarget.setText(targets.toString().trim());
        // Both ends are formatted with the same flag and joined as "start - end".
        tvDates.setText(Util.convertFormate(challengeDetail.getStartDateTime(), true) + " - " + Util.convertFormate(challengeDetail.getEndDateTime(), true));
    }

    public final void proceedChallenge() {
        // A tap before the detail arrives, or after a failed fetch, is ignored, because the
        // request needs the loaded challenge's id.
        if (challengeDetail == null) {
            return;
        }
        Loader.showProgressDialog(context);
        UserActivityModel userActivity = new UserActivityModel();
        // Only the start flag is set on the activity, which marks this post as taking the
        // challenge.
        userActivity.setStartChallenge(Boolean.TRUE);
        // The numeric id of the loaded challenge is used rather than the challengeId string,
        // together with the signed-in user's pk from SharedDatabase.
        ProceedChallengeParam param = new ProceedChallengeParam(challengeDetail.getId(), userActivity, 0, 0,
                new SharedDatabase(context).getUserPk(), 1);
        Call<UserActivityResponse> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newProceedChallengeRetrofit(new SimpleRequestParam().getHeader(), param);
        call.enqueue(new Callback<UserActivityResponse>() {
            @Override
            public void onResponse(Call<UserActivityResponse> call, Response<UserActivityResponse> response) {
                Loader.dialogDissmiss(context);
                // Only status 201 counts as started and closes the screen. Any other status with a
                // body shows its message in a dialog whose Ok just dismisses it. A null body shows
                // nothing.
                if (response.body() != null && response.body().getStatus() == 201) {
                    finish();
                } else if (response.body() != null) {
                    new AlertDialog.Builder(context).setMessage(response.body().getStatusMessage())
                            .setPositiveButton("Ok", null).show();
                }
            }

            @Override
            public void onFailure(Call<UserActivityResponse> call, Throwable t) {
                Loader.dialogDissmiss(context);
            }
        });
    }
}
