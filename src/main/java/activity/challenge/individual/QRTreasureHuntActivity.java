/*
 * Fetches the hunt's detail and turns its user activity's count and total into a header line and a
 * grid of slots. A slot tap reaches qrScanClick, which starts the scanner for a result.
 * onActivityResult passes the returned passcode to submitCode. On status 201, submitCode calls
 * fetchChallengeDetail again, so progress is always redrawn from the server's count rather than
 * tracked locally. challengeDetail is shared between the fetch and the submit, because the submit
 * needs its id.
 */
package activity.challenge.individual;

import activity.scannerview.ScannerViewActivity;

import adaptor.QRCodeListAdaptor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.ChallengeDetailResponse;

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

/**
 * A QR treasure hunt (challenge_id): one slot per code of the target, the found ones ticked. A
 * free slot opens the scanner; the scanned code is posted as the user's activity, as the team step
 * screen posts its start, and the answer's message is shown before the hunt is reloaded.
 */
public class QRTreasureHuntActivity extends AppCompatActivity implements QRCodeListAdaptor.QrClick {
    /**
     * Tags the scanner launch so that onActivityResult only acts on results from that request.
     */
    public static final int REQUEST_SCAN = 31;
    public String challengeId;
    public ChallengeDetailResponse challengeDetail;
    public RecyclerView rvCodes;
    public TextView tvTitle, tvDescription, tvFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_treasure_hunt);
        // A missing extra becomes "0", the same way the detail screen handles it.
        challengeId = getIntent().getIntExtra("challenge_id", 0) + "";
        tvTitle = findViewById(R.id.tvQrTitle);
        tvDescription = findViewById(R.id.tvQrDescription);
        tvFound = findViewById(R.id.tvQrFound);
        rvCodes = findViewById(R.id.rvQrCodes);
        // Lays the slots out three per row, so a total of 7 gives rows of 3, 3 and 1.
        rvCodes.setLayoutManager(new GridLayoutManager(this, 3));
        fetchChallengeDetail();
    }

    public void fetchChallengeDetail() {
        Loader.showProgressDialog(this);
        Call<ChallengeDetailModel> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newGetChallengeDetailRetrofit(new SimpleRequestParam().getHeader(), challengeId);
        call.enqueue(new Callback<ChallengeDetailModel>() {
            @Override
            public void onResponse(Call<ChallengeDetailModel> call, Response<ChallengeDetailModel> response) {
                Loader.dialogDissmiss(QRTreasureHuntActivity.this);
                if (response.body() != null && response.body().getResult() != null) {
                    challengeDetail = response.body().getResult();
                    // Both numbers come from the server's user activity. For example, count 2 and
                    // total 5 fill the header format with 2 and 5, and give the adapter five
                    // slots, two of them found.
                    int count = challengeDetail.getUserActivity().getCount();
                    int total = challengeDetail.getUserActivity().getTotalTarget();
                    tvTitle.setText(challengeDetail.getChallengeTitle());
                    tvDescription.setText(challengeDetail.getDescription());
                    tvFound.setText(getString(R.string.challenge_qr_found, count, total));
                    // A fresh adapter is built on every fetch, so the reload after a 201 redraws
                    // every slot from the new count.
                    rvCodes.setAdapter(new QRCodeListAdaptor(QRTreasureHuntActivity.this, count, total, QRTreasureHuntActivity.this));
                }
            }

            @Override
            public void onFailure(Call<ChallengeDetailModel> call, Throwable t) {
                Loader.dialogDissmiss(QRTreasureHuntActivity.this);
            }
        });
    }

    @Override
    public void qrScanClick(int position) {
        // The tapped position is not used. Every free slot opens the same scanner, and which slots
        // show as found depends only on the count returned by the next fetch.
        startActivityForResult(new Intent(this, ScannerViewActivity.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail check matters because submitCode reads challengeDetail's id. A cancelled
        // scan, or any other request code, submits nothing.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null && challengeDetail != null) {
            submitCode(data.getStringExtra("passcode"));
        }
    }

    public void submitCode(String passcode) {
        Loader.showProgressDialog(this);
        UserActivityModel userActivity = new UserActivityModel();
        // This post carries only the scanned passcode, where the detail screen's start post
        // carries the start flag.
        userActivity.setPasscode(passcode);
        ProceedChallengeParam param = new ProceedChallengeParam(challengeDetail.getId(), userActivity, 0, 0,
                new SharedDatabase(this).getUserPk(), 1);
        Call<UserActivityResponse> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newProceedChallengeRetrofit(new SimpleRequestParam().getHeader(), param);
        call.enqueue(new Callback<UserActivityResponse>() {
            @Override
            public void onResponse(Call<UserActivityResponse> call, Response<UserActivityResponse> response) {
                Loader.dialogDissmiss(QRTreasureHuntActivity.this);
                if (response.body() != null) {
                    // The message is shown for every status that has a body, so a rejected code is
                    // reported as well as an accepted one.
                    Toast.makeText(QRTreasureHuntActivity.this, response.body().getStatusMessage(), Toast.LENGTH_LONG).show();
                    // Only 201 triggers a reload. After any other status the grid keeps its
                    // current state.
                    if (response.body().getStatus() == 201) {
                        fetchChallengeDetail();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserActivityResponse> call, Throwable t) {
                // A network failure only closes the loader, and the scanned code is not retried.
                Loader.dialogDissmiss(QRTreasureHuntActivity.this);
            }
        });
    }
}
