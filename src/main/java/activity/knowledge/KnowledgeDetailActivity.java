/*
 * Loads one training by id, shows its details, and moves the user through its sessions.
 * fetchTraining gets the Training and bindTraining fills the views. bindTraining also picks
 * actionState, with help from unlockSessions, which clears session locks. Taps on the session list
 * or the action button lead to the scanner, a session-content screen, or a start, check-in,
 * check-out, finish or reserve request. Those screens report back through onActivityResult, which
 * finds the session again through sessionIndex. A GoogleApiClient keeps lastLocation current, and
 * check-in, check-out and directions need it. Each in-flight Retrofit call is kept in a field so
 * onDestroy can cancel it.
 */
package activity.knowledge;

import activity.scannerview.ScannerViewActivity;
import activity.surveypolling.FillSurveyPollingActivity;

import adaptor.KnowledgeSessionAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.KnowledgeModule;
import bean.SurveyPolling;
import bean.Training;
import bean.TrainingDisplayActionLink;
import bean.TrainingDisplayObject;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.root.skor.R;

import dialog.KnowledgeAlertDialog;

import helper.DateHelper;
import helper.LoggerHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import network.KnowledgeService;
import network.NewRetrofitClient;
import network.postrequest.ParamMaster;
import network.postrequest.SimpleRequestParam;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.CircleImageView;
import utils.GlideUrl;

/**
 * The activity is its own location and connection listener; buildClient registers it with the
 * GoogleApiClient, and startLocationUpdates passes it as the LocationListener.
 */
public class KnowledgeDetailActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. The two scanner
     * codes are also sent to ScannerViewActivity as its "type" extra, so one value both tells the
     * scanner what to do and routes the result back.
     */
    public static final int ACTION_CHECK_IN = 1;
    public static final int ACTION_CHECK_OUT = 2;
    public static final int ACTION_SESSION_DETAIL = 3;
    public static final int ACTION_SESSION_RATING = 4;

    /**
     * Intent extra key holding the training id; initData reads it, and onCompleteButtonClicked
     * forwards it to KnowledgeSessionCompletedActivity.
     */
    public static final String PARAM_TRAINING_ID = "training_id";

    /**
     * Values for actionState, branched on in onActionButtonClicked. bindTraining sets some of them
     * as bare literals (3, 4, 5) that must stay equal to these constants, and uses -1 for no
     * action, which onActionButtonClicked ignores.
     */
    public static final int STATE_CAN_START_LEARNING = 0;
    public static final int STATE_CAN_CHECK_IN = 1;
    public static final int STATE_CAN_CHECK_OUT = 2;
    public static final int STATE_CAN_RSVP = 3;
    public static final int STATE_HAVE_RSVP = 4;
    public static final int STATE_CAN_APPLY_WAITING_LIST = 5;
    public static final int STATE_EXPIRED = 6;

    /**
     * Built and first connected in buildClient, then connected again in onStart and disconnected
     * in onStop on each visibility change.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;

    /**
     * Newest known position, null until getLastLocation or onLocationChanged gives one. While it
     * is null, check-in, check-out and directions only show a "Get Location Failed" dialog.
     */
    public Location lastLocation;

    /**
     * Location updates are requested every 10000 ms; the fastest interval derived below is 10000 /
     * 2 = 5000 ms.
     */
    public static final int UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final int FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Shared static formatters built with the device default locale and time zone. isoFormat
     * parses server timestamps that carry no zone, and the other three only format values for
     * display.
     */
    public static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat displayDateTimeFormat = new SimpleDateFormat("EEEE, dd MMM yyyy, HH:mm", Locale.getDefault());
    public static SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    public ImageView coverImage;
    public TextView statusText;
    public ProgressBar progressBar;
    public TextView percentageText;
    public TextView titleText;
    public TextView addressText;
    public TextView dateText;
    public Button directionButton;
    public TextView descriptionText;
    public TextView onlineOnlyText;
    public TextView expiredDateText;
    public TextView pointText;

    public LinearLayout completeLayout;
    public CircleImageView firstUserImage;
    public CircleImageView secondUserImage;
    public CircleImageView thirdUserImage;

    public LinearLayout rsvpLayout;
    public TextView rsvpText;

    public RecyclerView moduleRecycler;

    public Button actionButton;

    /**
     * Read from the launching intent, falling back to 0 when the extra is missing; used for every
     * fetch and for finishing sessions.
     */
    public int trainingId;
    /**
     * Null until the first successful fetch, and replaced on every refetch. Most click handlers
     * and dialog listeners dereference it and its sessions list.
     */
    public Training training;
    public KnowledgeSessionAdapter sessionAdapter;
    /**
     * Built in onCreate with '.' and ',' forced as separators whatever the locale, so 12500 points
     * always prints as "12,500".
     */
    public DecimalFormat pointsFormat;

    /**
     * Set only by bindTraining and unlockSessions, and read by onActionButtonClicked to choose
     * what the action button does.
     */
    public int actionState;
    /**
     * Position in training.sessions of the session being acted on. It is set before the scanner or
     * a content screen opens, and read back in onActivityResult and in the success dialogs.
     * bindTraining resets it to -1 on every bind.
     */
    public int sessionIndex = 0;

    /**
     * Turned TRUE after any OK result from the scanner or a session screen. onBackPressed copies
     * it into KnowledgeListActivity.isRefreshData so the list knows to reload.
     */
    public Boolean refreshRequired = Boolean.FALSE;

    /**
     * One field per request type. Each callback sets its own field back to null, so onDestroy only
     * cancels calls still in flight.
     */
    public Call<Training> detailCall;
    public Call<JsonElement> checkInCall;
    public Call<JsonElement> startCall;
    public Call<JsonElement> checkOutCall;
    public Call<JsonElement> reserveCall;
    public Call<JsonElement> finishCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initLayout, because initLayout attaches the adapter that
        // initData creates. initData also starts the first fetch, and buildClient comes last to
        // begin location tracking.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);

        // Start from the locale's symbols, then override both separators so the grouping below
        // looks the same on every device.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        // The "###,###" pattern has no fraction digits, so 1234567 becomes "1,234,567".
        pointsFormat = new DecimalFormat("###,###", symbols);

        initData();
        initLayout();
        initEvent();
        buildClient();
    }

    @Override
    public void onDestroy() {
        // Cancelling makes Retrofit deliver onFailure with isCanceled() true. The failure handlers
        // then only dismiss their loader and skip the error text.
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }

        if (reserveCall != null) {
            reserveCall.cancel();
            reserveCall = null;
        }

        if (checkInCall != null) {
            checkInCall.cancel();
            checkInCall = null;
        }

        if (startCall != null) {
            startCall.cancel();
            startCall = null;
        }

        if (checkOutCall != null) {
            checkOutCall.cancel();
            checkOutCall = null;
        }

        if (finishCall != null) {
            finishCall.cancel();
            finishCall = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Scanner results (check in or check out) send a request for the session at sessionIndex.
        // A session-content result finishes that session, and a rating result always refetches.
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK scanner result goes on; a cancelled scan does nothing and leaves
        // refreshRequired unchanged.
        if (requestCode == ACTION_CHECK_IN || requestCode == ACTION_CHECK_OUT) {
            if (resultCode == RESULT_OK) {
                refreshRequired = Boolean.TRUE;

                if (lastLocation != null) {
                    // Coordinates are sent longitude first, so longitude 106.8 and latitude -6.2
                    // become "106.8,-6.2". The scanned value arrives in the "passcode" extra and
                    // is sent as the request's password.
                    String locationText = lastLocation.getLongitude() + "," + lastLocation.getLatitude();
                    String descriptionText = data.getStringExtra("passcode");

                    if (requestCode == ACTION_CHECK_IN) {
                        checkInTraining(training.id, training.sessions.get(sessionIndex).id, locationText, descriptionText);
                    } else {
                        // A session of actionType 7 is passed as the isSurvey flag, so a
                        // successful check-out goes on to the rating screen instead of a plain
                        // refetch.
                        checkOutTraining(training.id, training.sessions.get(sessionIndex).id, locationText, descriptionText, training.sessions.get(sessionIndex).actionType == 7);
                    }
                } else {
                    // With no location fix no request is sent; the user only sees the dialog and
                    // can scan again.
                    KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Get Location Failed", "Please turn on your location service", "", "", refreshRequired);
                    alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                    alertDialog.setListener(() -> {

                    });
                }
            }
        } else if (requestCode == ACTION_SESSION_DETAIL) {
            if (resultCode == RESULT_OK) {
                refreshRequired = Boolean.TRUE;

                // The session content screen reported completion, so finish the session at
                // sessionIndex. actionType 6 is passed as the isSurvey flag, which sends a success
                // to the rating screen.
                KnowledgeModule module = training.sessions.get(sessionIndex);
                finishTraining(trainingId, module.id, module.actionType == 6);
            }
        } else if (requestCode == ACTION_SESSION_RATING) {
            // The rating screen's result code is ignored; returning from it in any way reloads the
            // training.
            fetchTraining(trainingId);
        }
    }

    @Override
    public void onBackPressed() {
        // Publishes refreshRequired to the list screen's static flag and returns RESULT_OK, so the
        // list can decide whether to reload.
        super.onBackPressed();
        KnowledgeListActivity.isRefreshData = refreshRequired;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough to read the last known location. With neither
        // granted it returns quietly and lastLocation stays null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getLastLocation may return null, for example when the device has no recent fix.
        // Continuous updates are then the only way lastLocation gets a value.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        startLocationUpdates();
    }

    @Override
    public void onStart() {
        // Reconnects each time the activity becomes visible, pairing with the disconnect in onStop
        // so location work only runs while the screen is shown. The null check covers a call
        // before buildClient has run.
        try {
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onStop();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(@NonNull @NotNull Location location) {
        // A null location is ignored, so the previous fix is kept rather than cleared.
        if (location != null) {
            lastLocation = location;
        }
    }

    public final void initData() {
        // Reads the id, creates the adapter with an empty list that bindTraining later fills, and
        // starts the first fetch. That fetch's loader dialog appears before the layout is wired.
        trainingId = getIntent().getIntExtra(PARAM_TRAINING_ID, 0);

        sessionAdapter = new KnowledgeSessionAdapter(this, new ArrayList<>(), new KnowledgeSessionAdapter.OnAdapterItemClick() {
            @Override
            public void onItemClicked(KnowledgeModule module) {
                LoggerHelper.error(module);

                if (!KnowledgeModule.isLocked(module)) {
                    sessionIndex = training.sessions.indexOf(module);

                    // actionType 3 or 6: if userState is 1, a start request runs first and its
                    // success dialog opens the content; otherwise the content opens directly.
                    // Types 4, 5 and 7 open the check-out scanner, types 1 and 2 the check-in
                    // scanner, and any other type does nothing.
                    switch (module.actionType) {
                        case 3:
                        case 6: {
                            if (module.userState == 1) {
                                startSession(trainingId, module.id, module);
                            } else {
                                openSessionContent(module);
                            }
                        }
                        break;

                        case 4:
                        case 5:
                        case 7: {
                            openScanner(ACTION_CHECK_OUT);
                        }
                        break;

                        case 1:
                        case 2: {
                            openScanner(ACTION_CHECK_IN);
                        }
                        break;
                    }
                }
            }
        });

        fetchTraining(trainingId);
    }

    public final void initLayout() {
        // Plain view lookups. They have to finish before the first bindTraining can touch these
        // fields, which holds because fetchTraining answers asynchronously, after onCreate
        // returns.
        coverImage = findViewById(R.id.imageview_photo);
        titleText = findViewById(R.id.textview_title);
        statusText = findViewById(R.id.textview_status);
        progressBar = findViewById(R.id.progress_percentage);
        percentageText = findViewById(R.id.textview_percentage);
        addressText = findViewById(R.id.textview_address);
        dateText = findViewById(R.id.textview_date);
        directionButton = findViewById(R.id.button_direction);
        descriptionText = findViewById(R.id.textview_description);
        onlineOnlyText = findViewById(R.id.textview_online_only);
        expiredDateText = findViewById(R.id.textview_expired_date);
        pointText = findViewById(R.id.textview_point);
        moduleRecycler = findViewById(R.id.recyclerview_module);
        actionButton = findViewById(R.id.button_action);

        completeLayout = findViewById(R.id.layout_complete);
        firstUserImage = findViewById(R.id.imageview_user1);
        secondUserImage = findViewById(R.id.imageview_user2);
        thirdUserImage = findViewById(R.id.imageview_user3);

        rsvpLayout = findViewById(R.id.layout_rsvp);
        rsvpText = findViewById(R.id.textview_rsvp);

        // Vertical list of sessions backed by the adapter that initData created.
        moduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        moduleRecycler.setAdapter(sessionAdapter);
    }

    public final void initEvent() {

    }

    public final void bindTraining(Training data) {
        // The cover only loads when img is non-empty. Otherwise whatever the ImageView already
        // showed stays, including an image from an earlier bind.
        if (data.img != null && !data.img.isEmpty()) {
            Glide.with(this).load(GlideUrl.getUrl(data.img)).into(coverImage);
        }

        // Progress is rounded to a whole percent for both the bar and the label; for a fractional
        // value, 66.6 would show as 67%.
        int progressInt = Math.round(data.userProgress);
        progressBar.setProgress(progressInt);
        percentageText.setText(progressInt + "%");

        // Zero or negative progress hides the label (GONE) and the bar (INVISIBLE, which keeps its
        // space in the layout).
        if (data.userProgress <= 0) {
            percentageText.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            percentageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        titleText.setText(data.name);
        descriptionText.setText(Html.fromHtml(data.description));

        // Only the exact string "Offline" shows the address and the direction button. Literal <p>
        // tags are removed before the address is parsed as HTML, and any other type shows the
        // online-only label instead.
        if (data.displayTrainingType.equals("Offline")) {
            String address = data.address.replace("<p>", "").replace("</p>", "");
            addressText.setText(Html.fromHtml(address));
            addressText.setVisibility(View.VISIBLE);
            directionButton.setVisibility(View.VISIBLE);
            onlineOnlyText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.GONE);
            directionButton.setVisibility(View.GONE);
            onlineOnlyText.setVisibility(View.VISIBLE);
        }

        // Every date starts at the epoch, and all four are parsed in one try block. If data.end
        // fails to parse, startDate keeps its parsed value, but endDate and both RSVP dates stay
        // at the epoch.
        Date now = new Date();
        Date startDate = new Date(0L);
        Date endDate = new Date(0L);
        Date rsvpStartDate = new Date(0L);
        Date rsvpEndDate = new Date(0L);

        try {
            startDate = isoFormat.parse(data.start);
            endDate = isoFormat.parse(data.end);
            rsvpStartDate = isoFormat.parse(data.rsvpStart);
            rsvpEndDate = isoFormat.parse(data.rsvpEnd);
        } catch (Exception e) {
        }

        // Always filled from endDate, so a failed parse shows the epoch's date.
        String expiredDateString = "Expired on " + dateOnlyFormat.format(endDate);
        expiredDateText.setText(expiredDateString);

        // Points get a plus sign and grouping: Training.points returning 1500 shows "+1,500
        // Points".
        String pointString = "+" + pointsFormat.format(Training.points(data)) + " Points";
        pointText.setText(pointString);

        // bindTraining runs again after every refetch, so visibility, actionState and sessionIndex
        // are reset here before the branches below set them again.
        dateText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);

        sessionIndex = -1;
        actionState = -1;

        completeLayout.setVisibility(View.GONE);

        firstUserImage.setVisibility(View.GONE);
        secondUserImage.setVisibility(View.GONE);
        thirdUserImage.setVisibility(View.GONE);

        // trainingType 1 follows the schedule and RSVP path, based on the start and end window and
        // userRsvpState. Every other type depends on isCompleted and session unlocking.
        if (data.trainingType == 1) {
            // Start and end are compared only by day and month ("dd MM"). If they differ, both
            // full date-times are shown; if they match, the end shows only its time, for example
            // "<start> - 17:00".
            if (!DateHelper.dateToString(startDate, "dd MM").equals(DateHelper.dateToString(endDate, "dd MM"))) {
                dateText.setText(displayDateTimeFormat.format(startDate) + " - " + displayDateTimeFormat.format(endDate));
            } else {
                dateText.setText(displayDateTimeFormat.format(startDate) + " - " + timeOnlyFormat.format(endDate));
            }
            dateText.setVisibility(View.VISIBLE);

            // userRsvpState 0 offers a reservation. With 12 users in rsvpUsers and rsvpCapacity
            // 20, the text reads "12 RSVP / MAX 20", and isRsvpFull chooses between waiting list
            // (5) and RSVP (3).
            if (data.userRsvpState == 0) {
                String rsvpString = data.rsvpUsers.size() + " RSVP / MAX " + data.rsvpCapacity;
                rsvpText.setText(rsvpString);

                rsvpLayout.setVisibility(View.VISIBLE);

                if (data.isRsvpFull) {
                    actionState = 5;
                    actionButton.setText("Apply Waiting List");
                    actionButton.setEnabled(true);
                } else {
                    actionState = 3;
                    actionButton.setText("RSVP CLASS");
                    actionButton.setEnabled(true);
                }
            } else {
                // Already reserved: before start, the button is disabled in state 4. Inside the
                // open window, the session state decides, and afterwards the class counts as
                // expired. A moment exactly equal to startDate fails both time tests and lands in
                // the closed branch.
                if (now.before(startDate)) {
                    actionState = 4;
                    actionButton.setText("You have RSVP'd");
                    actionButton.setEnabled(false);
                    statusText.setText("You have RSVP'd");
                    statusText.setVisibility(View.VISIBLE);
                } else if (startDate.before(now) && now.before(endDate)) {
                    // unlockSessions sets actionState from the last session it unlocks. If none
                    // qualifies, actionState stays -1 and only the final else below runs.
                    unlockSessions(data);

                    if (actionState == 1) {
                        actionButton.setText("CHECK IN TRAINING");
                        actionButton.setEnabled(true);
                        // The button text is still updated, but it stays hidden in every in-window
                        // state; sessions are driven from the session list instead.
                        actionButton.setVisibility(View.GONE);
                        statusText.setText("Class is open");
                        statusText.setVisibility(View.VISIBLE);
                    } else if (actionState == 2) {
                        actionButton.setText("CHECK OUT TRAINING");
                        actionButton.setEnabled(true);
                        actionButton.setVisibility(View.GONE);
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }

                    // The completed-users row overwrites rsvpText and rsvpLayout, which this
                    // branch shares with the RSVP count.
                    bindCompletedUsers(data);
                } else {
                    actionState = STATE_EXPIRED;
                    actionButton.setText("Class is closed");
                    actionButton.setEnabled(false);
                    actionButton.setVisibility(View.GONE);
                    statusText.setText("Class is closed");
                    statusText.setVisibility(View.VISIBLE);

                    bindCompletedUsers(data);
                }
            }
        } else {
            if (data.isCompleted) {
                // A completed training skips unlockSessions, so its sessions keep the lock flags
                // they came with from the server.
                actionState = STATE_CAN_CHECK_OUT;
                actionButton.setText("CHECK OUT TRAINING");
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.GONE);
            } else {
                // The sessions are unlocked for the list, but the actionState that unlockSessions
                // picks is overwritten on the next line, so this path always ends in
                // STATE_CAN_START_LEARNING.
                unlockSessions(data);

                actionState = STATE_CAN_START_LEARNING;
                actionButton.setText("START LEARNING");
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.GONE);
            }

            bindCompletedUsers(data);
        }

        // The same session objects that unlockSessions just changed are passed to the adapter, so
        // cleared locks show in the list. A null sessions list keeps whatever the adapter held
        // before.
        if (data.sessions != null) {
            sessionAdapter.updateAdapter(data.sessions);
        }
    }

    public final void bindCompletedUsers(Training data) {
        // Depends on completedUsers being non-null, which fetchTraining ensures by replacing null
        // with an empty list before binding.
        int userCount = data.completedUsers.size();
        String completeString = userCount + " Completed this";

        // Reuses the RSVP text and layout for the count, so "0 Completed this" is shown even when
        // nobody has finished.
        rsvpText.setText(completeString);
        rsvpLayout.setVisibility(View.VISIBLE);

        // At most the first three entries get an avatar. With 2 users, the second and first slots
        // are filled and the third stays hidden from the reset in bindTraining.
        if (userCount > 0) {
            completeLayout.setVisibility(View.VISIBLE);

            if (userCount >= 3) {
                Glide.with(this).load(GlideUrl.getUrl(data.completedUsers.get(2).user.getProfilePicUrl())).into(thirdUserImage);
                thirdUserImage.setVisibility(View.VISIBLE);
            }

            if (userCount >= 2) {
                Glide.with(this).load(GlideUrl.getUrl(data.completedUsers.get(1).user.getProfilePicUrl())).into(secondUserImage);
                secondUserImage.setVisibility(View.VISIBLE);
            }

            Glide.with(this).load(GlideUrl.getUrl(data.completedUsers.get(0).user.getProfilePicUrl())).into(firstUserImage);
            firstUserImage.setVisibility(View.VISIBLE);
        }
    }

    // Unlocks pending sessions in order until a mandatory one is reached
    public final void unlockSessions(Training data) {
        // Sessions are visited in list order, and each pending one is unlocked and sets
        // actionState by its kind, so the last one unlocked decides. This method only clears lock
        // flags and never sets one.
        int count = data.sessions.size();

        for (int i = 0; i < count; i++) {
            KnowledgeModule module = data.sessions.get(i);

            boolean isBreak = false;

            // Types 1 and 2 count as pending unless userState is 3. Types 3 and 6 count only at
            // userState 1 (check-in state) or 2 (check-out state). Types 4, 5 and 7 are pending
            // unless userState is 3. Sessions that are not pending, and unlisted types, are left
            // as they are and never stop the walk.
            switch (module.actionType) {
                case 1:
                case 2: {
                    if (module.userState != 3) {
                        isBreak = module.isMandatory;
                        module.isSessionLocked = false;

                        actionState = STATE_CAN_CHECK_IN;
                    }
                }
                break;

                case 3:
                case 6: {
                    if (module.userState == 1) {
                        isBreak = module.isMandatory;
                        module.isSessionLocked = false;

                        actionState = STATE_CAN_CHECK_IN;
                    } else if (module.userState == 2) {
                        isBreak = module.isMandatory;
                        module.isSessionLocked = false;

                        actionState = STATE_CAN_CHECK_OUT;
                    }
                }
                break;

                case 4:
                case 5:
                case 7: {
                    if (module.userState == 3) {
                        isBreak = false;
                    } else {
                        isBreak = module.isMandatory;
                        module.isSessionLocked = false;

                        actionState = STATE_CAN_CHECK_OUT;
                    }
                }
                break;
            }

            // Example: [type 1 with userState 3, mandatory type 3 with userState 1, type 4 with
            // userState 0]. The first is skipped, the second is unlocked with actionState
            // CHECK_IN, and the walk stops, so the third keeps its lock flag.
            if (isBreak)
                break;
        }
    }

    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    public final void openScanner(int type) {
        // The type is both the scanner's "type" extra and the request code, which is how
        // onActivityResult tells a check-in scan from a check-out scan.
        Intent intent = new Intent(this, ScannerViewActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, type);
    }

    public final void fetchTraining(int paramId) {
        // Each call shows its own modal loader that cannot be cancelled, and replaces detailCall.
        // Both callbacks dismiss the loader before doing anything else.
        ParamMaster paramMaster = new SimpleRequestParam();
        detailCall = NewRetrofitClient.createService(KnowledgeService.class).getDetailTraining(paramId, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        detailCall.enqueue(new Callback<Training>() {
            @Override
            public void onResponse(@NotNull Call<Training> call, @NotNull Response<Training> response) {
                detailCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    training = response.body();

                    // Null user lists are replaced with empty ones so bindTraining and
                    // bindCompletedUsers can call size() and get() without null checks.
                    if (training.completedUsers == null)
                        training.completedUsers = new ArrayList<>();

                    if (training.rsvpUsers == null)
                        training.rsvpUsers = new ArrayList<>();

                    // An unsuccessful response or a null body only dismisses the loader, and the
                    // screen keeps its previous contents.
                    bindTraining(training);
                }
            }

            @Override
            public void onFailure(@NotNull Call<Training> call, @NotNull Throwable t) {
                detailCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public KnowledgeModule getFirstUnlockedSession() {
        // Returns the first session in list order that KnowledgeModule.isLocked reports as open,
        // or null if all are locked. It needs training to be loaded.
        for (KnowledgeModule session : training.sessions)
            if (!KnowledgeModule.isLocked(session))
                return session;

        return null;
    }

    public final void startTraining(int trainingId, int sessionId) {
        // Passing a null module tells startSession's success dialog to refetch the training rather
        // than open session content.
        startSession(trainingId, sessionId, null);
    }

    public final void startSession(int trainingId, int sessionId, KnowledgeModule module) {
        ParamMaster paramMaster = new SimpleRequestParam();
        // Only the session id goes into the request; trainingId is used later, for the refetch
        // after success.
        startCall = NewRetrofitClient.createService(KnowledgeService.class).startSessionTraining(sessionId, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        startCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NotNull Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                startCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                // Every action request in this class reads the body the same way: a JSON object
                // means success, and a JSON array means failure, with its first element as the
                // message. Any other element keeps the default failure text, and a null body on an
                // HTTP success shows no dialog.
                if (response.isSuccessful()) {
                    String successMessage = "Failed to start training";

                    if (response.body() != null) {
                        JsonElement jsonResponse = response.body();

                        boolean isSuccess = false;

                        if (jsonResponse.isJsonObject()) {
                            isSuccess = true;
                        } else if (jsonResponse.isJsonArray()) {
                            JsonArray jsonArray = jsonResponse.getAsJsonArray();
                            successMessage = jsonArray.get(0).getAsString();
                        }

                        if (isSuccess) {
                            // The dialog titles say "Training" for trainingType 1 and "Learning"
                            // for every other type.
                            String titleString = training.trainingType == 1 ? "Start Training Successful" : "Start Learning Successful";
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance(titleString, "Thank you and good luck in your learning!", "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {
                                // The content opens only after the user dismisses the success
                                // dialog, and the content's own OK result then leads to
                                // finishTraining through onActivityResult.
                                if (module != null) {
                                    openSessionContent(module);
                                } else {
                                    fetchTraining(trainingId);
                                }
                            });
                        } else {
                            String titleString = training.trainingType == 1 ? "Start Training" : "Start Learning";
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance(titleString, successMessage, "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {

                            });
                        }
                    }
                } else {
                    // For an HTTP error, the raw error body becomes the message with every bracket
                    // and double quote removed, so ["Session closed"] shows as Session closed. If
                    // errorBody is null, no dialog appears.
                    String failedMessage = "Failed to start training";

                    if (response.errorBody() != null) {
                        ResponseBody errorBodyString = response.errorBody();
                        String failedTitle = training.trainingType == 1 ? "Start Training" : "Start Learning";

                        try {
                            String rawString = errorBodyString.string();

                            if (rawString != null && !rawString.isEmpty())
                                failedMessage = rawString.replace("[", "").replace("]", "").replace("\"", "");
                        } catch (Exception ignored) {

                        }

                        KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance(failedTitle, failedMessage, "", "", Boolean.TRUE);
                        alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                        alertDialog.setListener(() -> {

                        });
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonElement> call, @NotNull Throwable t) {
                startCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public final void checkInTraining(int trainingId, int sessionId, String location, String passcode) {
        ParamMaster paramMaster = new SimpleRequestParam();

        // The check-in body sends the "lon,lat" string built in onActivityResult as coordinates
        // and the scanned passcode as password.
        Map<String, String> params = new HashMap<>();
        params.put("coordinates", location);
        params.put("password", passcode);

        checkInCall = NewRetrofitClient.createService(KnowledgeService.class).checkInSession(sessionId, params, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        checkInCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NotNull Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                checkInCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    String successMessage = "Failed to check in training";

                    if (response.body() != null) {
                        JsonElement jsonResponse = response.body();

                        boolean isSuccess = false;

                        if (jsonResponse.isJsonObject()) {
                            isSuccess = true;
                        } else if (jsonResponse.isJsonArray()) {
                            JsonArray jsonArray = jsonResponse.getAsJsonArray();
                            successMessage = jsonArray.get(0).getAsString();
                        }

                        if (isSuccess) {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check In", "Check In Success", "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            // The training reloads only after the success dialog is dismissed, so
                            // the new session states appear once the user acknowledges.
                            alertDialog.setListener(() -> fetchTraining(trainingId));
                        } else {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check In", successMessage, "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {

                            });
                        }
                    }
                } else {
                    String failedMessage = "Failed to check in training";

                    if (response.errorBody() != null) {
                        ResponseBody errorBodyString = response.errorBody();

                        try {
                            String rawString = errorBodyString.string();

                            if (rawString != null && !rawString.isEmpty())
                                failedMessage = rawString.replace("[", "").replace("]", "").replace("\"", "");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check In", failedMessage, "", "", Boolean.TRUE);
                        alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                        alertDialog.setListener(() -> {

                        });
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonElement> call, @NotNull Throwable t) {
                checkInCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public final void checkOutTraining(int trainingId, int sessionId, String location, String passcode, boolean isSurvey) {
        ParamMaster paramMaster = new SimpleRequestParam();

        // Same body as check-in; isSurvey only changes what follows a success.
        Map<String, String> params = new HashMap<>();
        params.put("coordinates", location);
        params.put("password", passcode);

        checkOutCall = NewRetrofitClient.createService(KnowledgeService.class).checkOutSession(sessionId, params, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        checkOutCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NotNull Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                checkOutCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    String successMessage = "Failed to check out training";

                    if (response.body() != null) {
                        JsonElement jsonResponse = response.body();

                        boolean isSuccess = false;

                        if (jsonResponse.isJsonObject()) {
                            isSuccess = true;
                        } else if (jsonResponse.isJsonArray()) {
                            JsonArray jsonArray = jsonResponse.getAsJsonArray();
                            successMessage = jsonArray.get(0).getAsString();
                        }

                        if (isSuccess) {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check Out", "Check Out Success", "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {
                                // With isSurvey, the rating screen opens for the session at
                                // sessionIndex, and its return triggers the refetch through
                                // ACTION_SESSION_RATING instead of here.
                                if (isSurvey) {
                                    openRateScreen(training.sessions.get(sessionIndex));
                                } else {
                                    fetchTraining(trainingId);
                                }
                            });
                        } else {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check Out", successMessage, "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {

                            });
                        }
                    }
                } else {
                    String failedMessage = "Failed to check out training";

                    if (response.errorBody() != null) {
                        ResponseBody errorBodyString = response.errorBody();

                        try {
                            String rawString = errorBodyString.string();

                            if (rawString != null && !rawString.isEmpty())
                                failedMessage = rawString.replace("[", "").replace("]", "").replace("\"", "");
                        } catch (Exception ignored) {

                        }

                        KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check Out", failedMessage, "", "", Boolean.TRUE);
                        alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                        alertDialog.setListener(() -> {

                        });
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonElement> call, @NotNull Throwable t) {
                checkOutCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public void onActionButtonClicked(View view) {
        // Starting needs a confirmation, and its listener starts the first unlocked session.
        // Nothing happens if every session is locked.
        if (actionState == STATE_CAN_START_LEARNING) {
            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Ready to start learning?", "Tap on 'Start' button to start", "START", "BACK", Boolean.FALSE);
            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
            alertDialog.setListener(() -> {
                KnowledgeModule module = getFirstUnlockedSession();
                if (module != null) {
                    sessionIndex = training.sessions.indexOf(module);
                    startTraining(trainingId, module.id);
                }
            });
        } else if (actionState == STATE_CAN_CHECK_IN) {
            // trainingType 1 uses the check-in scanner. Other types skip the scanner and start the
            // first unlocked session directly.
            if (training.trainingType == 1) {
                openScanner(ACTION_CHECK_IN);
            } else {
                KnowledgeModule module = getFirstUnlockedSession();
                if (module != null) {
                    sessionIndex = training.sessions.indexOf(module);
                    startTraining(trainingId, module.id);
                }
            }
        } else if (actionState == STATE_CAN_CHECK_OUT) {
            if (training.trainingType == 1) {
                openScanner(ACTION_CHECK_IN);
            } else {
                // For trainingType other than 1, after confirmation, the first unlocked session is
                // finished, and actionType 6 again acts as the isSurvey flag.
                KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Check Out", "Are you sure to check out training?", "CHECK OUT", "CANCEL", Boolean.FALSE);
                alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                alertDialog.setListener(() -> {
                    KnowledgeModule module = getFirstUnlockedSession();
                    if (module != null) {
                        sessionIndex = training.sessions.indexOf(module);
                        finishTraining(trainingId, module.id, module.actionType == 6);
                    }
                });
            }
        } else if (actionState == STATE_CAN_RSVP) {
            // The RSVP window is shown as the full start date-time and only the end time. If
            // parsing fails, the stack trace is printed and the epoch is shown.
            Date rsvpStartDate = new Date(0L);
            Date rsvpEndDate = new Date(0L);

            try {
                rsvpStartDate = isoFormat.parse(training.rsvpStart);
                rsvpEndDate = isoFormat.parse(training.rsvpEnd);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String rsvpDateString = displayDateTimeFormat.format(rsvpStartDate) + " - " + timeOnlyFormat.format(rsvpEndDate);
            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Do you want to RSVP?", training.name + "\n" + rsvpDateString, "RSVP", "CANCEL", Boolean.FALSE);
            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
            // The state passed here only decides which success dialog submitReservation shows.
            alertDialog.setListener(() -> submitReservation(training.id, STATE_CAN_RSVP));
        } else if (actionState == STATE_CAN_APPLY_WAITING_LIST) {
            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Do you want to apply for a waiting list?", "Class is currently full, you will be notified when there is an available spot.", "WAIT LIST", "BACK", Boolean.FALSE);
            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
            alertDialog.setListener(() -> submitReservation(training.id, STATE_CAN_APPLY_WAITING_LIST));
        }
    }

    public final void submitReservation(int trainingId, int reservationState) {
        ParamMaster paramMaster = new SimpleRequestParam();

        Map<String, Integer> params = new HashMap<>();
        // The body always carries state 10, whether this is an RSVP or a waiting-list request;
        // reservationState only chooses the success dialog text.
        params.put("state", 10);

        reserveCall = NewRetrofitClient.createService(KnowledgeService.class).reserveTraining(trainingId, params, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        reserveCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NotNull Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                reserveCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    String successMessage = "Failed to reserve training";

                    if (response.body() != null) {
                        JsonElement jsonResponse = response.body();

                        boolean isSuccess = false;

                        if (jsonResponse.isJsonObject()) {
                            isSuccess = true;
                        } else if (jsonResponse.isJsonArray()) {
                            JsonArray jsonArray = jsonResponse.getAsJsonArray();
                            successMessage = jsonArray.get(0).getAsString();
                        }

                        if (isSuccess) {
                            if (reservationState == STATE_CAN_RSVP) {
                                KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Your RSVP has been submitted", "Please check in on the event date at the venue", "", "", Boolean.TRUE);
                                alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                                // The activity closes after either reservation success, with no
                                // refetch. finish() here does not go through onBackPressed, so
                                // KnowledgeListActivity.isRefreshData and the result code are not
                                // set.
                                alertDialog.setListener(() -> finish());
                            } else {
                                KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("You are on the waiting list", "Thank you, you will be notified when there is an available spot.", "", "", Boolean.TRUE);
                                alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                                alertDialog.setListener(() -> finish());
                            }
                        } else {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("RSVP", successMessage, "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {

                            });
                        }
                    }
                } else {
                    String failedMessage = "Failed to reserve training";

                    if (response.errorBody() != null) {
                        ResponseBody errorBodyString = response.errorBody();

                        try {
                            String rawString = errorBodyString.string();

                            if (rawString != null && !rawString.isEmpty())
                                failedMessage = rawString.replace("[", "").replace("]", "").replace("\"", "");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("RSVP", failedMessage, "", "", Boolean.TRUE);
                        alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                        alertDialog.setListener(() -> {

                        });
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonElement> call, @NotNull Throwable t) {
                reserveCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public void onGetDirectionButtonClicked(View view) {
        // Does nothing until the training has loaded.
        if (training != null) {
            if (lastLocation != null) {
                double currentLatitude = lastLocation.getLatitude();
                double currentLongitude = lastLocation.getLongitude();

                // The geo URI centres on the user's own position and queries the training's
                // latitude and longitude with its name in parentheses, encoded as one value. For
                // example: geo:-6.2,106.8?q= followed by the encoded "lat,lng(name)".
                Uri uri = Uri.parse("geo:" + currentLatitude + "," + currentLongitude + "?q=" + Uri.encode(training.latitude + "," + training.longitude + "(" + training.name + ")"));

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Get Location Failed", "Please turn on your location service", "", "", Boolean.TRUE);
                alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                alertDialog.setListener(() -> {

                });
            }
        }
    }

    public void onCompleteButtonClicked(View view) {
        // Opens the list of users who completed this training, passing the same training id.
        Intent intent = new Intent(this, KnowledgeSessionCompletedActivity.class);
        intent.putExtra(PARAM_TRAINING_ID, trainingId);
        startActivity(intent);
    }

    public final void finishTraining(int trainingId, int sessionId, boolean isSurvey) {
        ParamMaster paramMaster = new SimpleRequestParam();
        // Only the session id goes into the request; trainingId and isSurvey decide what follows
        // once the user dismisses the dialog.
        finishCall = NewRetrofitClient.createService(KnowledgeService.class).finishSessionTraining(sessionId, paramMaster.getHeader());

        final Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.show();

        finishCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NotNull Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                finishCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response.isSuccessful()) {
                    String successMessage = "Failed to finish training";

                    if (response.body() != null) {
                        JsonElement jsonResponse = response.body();

                        boolean isSuccess = false;

                        if (jsonResponse.isJsonObject()) {
                            isSuccess = true;
                        } else if (jsonResponse.isJsonArray()) {
                            JsonArray jsonArray = jsonResponse.getAsJsonArray();
                            successMessage = jsonArray.get(0).getAsString();
                        }

                        if (isSuccess) {
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Finish Training Successful", "Thank you for coming and good luck in your learning!", "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {
                                if (isSurvey) {
                                    openRateScreen(training.sessions.get(sessionIndex));
                                } else {
                                    fetchTraining(trainingId);
                                }
                            });
                        } else {
                            // Unlike the other actions, an array-style failure here still
                            // continues to the rating screen or a refetch once the dialog is
                            // dismissed.
                            KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Finish Training", successMessage, "", "", Boolean.TRUE);
                            alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                            alertDialog.setListener(() -> {
                                if (isSurvey) {
                                    openRateScreen(training.sessions.get(sessionIndex));
                                } else {
                                    fetchTraining(trainingId);
                                }
                            });
                        }
                    }
                } else {
                    String failedMessage = "Failed to finish training";

                    if (response.errorBody() != null) {
                        ResponseBody errorBodyString = response.errorBody();

                        try {
                            String rawString = errorBodyString.string();

                            if (rawString != null && !rawString.isEmpty())
                                failedMessage = rawString.replace("[", "").replace("]", "").replace("\"", "");
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        KnowledgeAlertDialog alertDialog = KnowledgeAlertDialog.newInstance("Finish Training", failedMessage, "", "", Boolean.TRUE);
                        alertDialog.show(getSupportFragmentManager(), alertDialog.getTag());
                        alertDialog.setListener(() -> {

                        });
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<JsonElement> call, @NotNull Throwable t) {
                finishCall = null;

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (!call.isCanceled()) {
                    String errorString = "Error: " + t.getMessage();
                }
            }
        });
    }

    public final void openSessionContent(KnowledgeModule module) {
        // A session without displayActionLink opens nothing.
        if (module.displayActionLink != null) {
            // The header uses a 1-based list position, so the third session is titled "Session 3".
            int index = training.sessions.indexOf(module) + 1;
            String titleHeader = "Session " + index;

            TrainingDisplayActionLink actionLink = module.displayActionLink;
            Intent intent = null;

            // Link type 2 opens a quiz, type 4 opens a video or PDF attachment, and type 1 opens a
            // survey. For any other type intent stays null and nothing is opened.
            switch (actionLink.type) {
                case 2: {
                    intent = new Intent(this, KnowledgeModuleQuizActivity.class);
                    intent.putExtra("param_session_id", module.id);
                    intent.putExtra("param_header_title", titleHeader);
                    intent.putExtra("param_title", module.name);
                    intent.putExtra("param_description", module.description);
                    intent.putExtra("param_point", module.points);
                }
                break;

                case 4: {
                    // The attachment's file goes through GlideUrl.getUrl, and isVideo chooses
                    // between the video screen (which also gets the description) and the PDF
                    // screen.
                    TrainingDisplayObject trainingObject = TrainingDisplayActionLink.getAttachmentObject(actionLink.object);

                    if (TrainingDisplayActionLink.isVideo(actionLink)) {
                        intent = new Intent(this, KnowledgeModuleVideoActivity.class);
                        intent.putExtra("param_session_id", module.id);
                        intent.putExtra("param_header_title", titleHeader);
                        intent.putExtra("param_title", module.name);
                        intent.putExtra("param_content", trainingObject.description);
                        intent.putExtra("param_attachment_url", GlideUrl.getUrl(trainingObject.file));
                    } else {
                        intent = new Intent(this, KnowledgeModulePdfActivity.class);
                        intent.putExtra("param_session_id", module.id);
                        intent.putExtra("param_header_title", titleHeader);
                        intent.putExtra("param_title", module.name);
                        intent.putExtra("param_attachment_url", GlideUrl.getUrl(trainingObject.file));
                    }
                }
                break;

                case 1: {
                    // The survey object is given the module's currency key and name and its points
                    // before it is sent, so module.currency must be present for this link type.
                    SurveyPolling surveyPolling = TrainingDisplayActionLink.getSurveyPollingObject(actionLink.object);
                    surveyPolling.currencyType = module.currency.key;
                    surveyPolling.currencyString = module.currency.name;
                    surveyPolling.rewards = module.points;

                    intent = new Intent(this, FillSurveyPollingActivity.class);
                    intent.putExtra("survey_polling_data", surveyPolling);
                    intent.putExtra("surveyPollingType", 1);
                    intent.putExtra("surveyPollingSessionId", module.id);
                }
                break;
            }

            if (intent != null) {
                // Every content screen opens with ACTION_SESSION_DETAIL, so an OK result from any
                // of them finishes the session at sessionIndex.
                startActivityForResult(intent, ACTION_SESSION_DETAIL);
            }
        }
    }

    public final void openRateScreen(KnowledgeModule session) {
        Intent intent = new Intent(this, KnowledgeModuleRateActivity.class);
        intent.putExtra("param_session_id", session.id);
        intent.putExtra("param_title", session.name);
        intent.putExtra("pTaram_point", session.points);

        // Opened for ACTION_SESSION_RATING, whose return always reloads the training whatever the
        // result code.
        startActivityForResult(intent, ACTION_SESSION_RATING);
    }

    public synchronized void buildClient() {
        // Registers this activity for connection callbacks and adds the LocationServices API, then
        // connects at once, before onStart connects again.
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();

        // startLocationUpdates, called from onConnected, reads locationRequest, which is built
        // right after connect() is issued here.
        createLocationRequest();
    }

    public void createLocationRequest() {
        // High-accuracy updates every 10 s, and never more often than every 5 s.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void startLocationUpdates() {
        // Continuous updates need fine permission. With only coarse permission granted,
        // onConnected still reads the last known location, but no updates follow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }
}
