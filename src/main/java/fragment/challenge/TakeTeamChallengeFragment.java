/*
 * Shows one team challenge's details and lets the user go on to take it. onCreateView inflates the
 * layout, bindViews finds the text views, and loadChallengeDetail asks for the challenge by id
 * through Retrofit. The response goes to bindChallengeDetail, which fills in the title,
 * description, team size, reward range, participant count, end date, days left, and a target line
 * picked by the challenge's validation type. The host context also serves as the NavigationDeleget
 * that receives the challenge when the take-challenge view is clicked. The challenge id is kept in
 * the fragment arguments so onAttach can read it again after the fragment is recreated.
 */
package fragment.challenge;

import activity.challenge.team.TeamChallengeActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bean.Challenges.ChallengeDetailResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.root.skor.R;

import database.SharedDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import listener.NavigationDeleget;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.ParamMaster;
import network.postrequest.SimpleRequestParam;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Loader;
import utils.Util;

/**
 * The lint warning is suppressed because the class has a constructor with parameters; the fragment
 * still keeps its state in the arguments bundle, so the no-argument path also works.
 */
@SuppressLint("ValidFragment")
public class TakeTeamChallengeFragment extends Fragment {
    /**
     * Set from the attached context in both the two-argument constructor and onAttach; the click
     * listener built in bindChallengeDetail calls it.
     */
    public NavigationDeleget navigation = null;

    public View rootView;
    public SharedDatabase sharedDatabase;
    public TextView takeChallengeView, pinErrorView, typeTitleView, pointsView, descriptionView, targetView, teamDaysView, expiresView, participantView,teamSizeView;
    /**
     * Whatever Util.diffDatefromTodayFormate returns for the end date; the screen shows this value
     * plus one.
     */
    public int daysLeft;
    /**
     * The challenge id sent to the detail request. The end date text is the same end date
     * reformatted as day/month/year for the expires view.
     */
    public String challengeId = "", endDateText;
    public Context context;
    public Date endDate;
    /**
     * Parses the API timestamps, which look like year-month-day, a literal T, then
     * hours:minutes:seconds. It is rebuilt on each bind.
     */
    public SimpleDateFormat apiDateFormat;

    /**
     * The fragment manager makes a restored fragment with this constructor; onAttach then takes the
     * host and the challenge id again.
     */
    public TakeTeamChallengeFragment() {
    }

    /**
     * Puts the id into the arguments under "challenge_id" as well as the field. If the system
     * recreates the fragment through the no-argument constructor, onAttach then reads the id back
     * from there.
     */
    @SuppressLint("ValidFragment")
    public TakeTeamChallengeFragment(Context context, Object obj) {
        this.context = context;
        this.navigation = (NavigationDeleget) context;
        // The object must be a String or this cast throws ClassCastException. A null object gives
        // a null id.
        challengeId = (String) obj;
        Bundle arguments = new Bundle();
        arguments.putString("challenge_id", challengeId);
        setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement NavigationDeleget, or this cast throws ClassCastException when
        // the fragment attaches.
        this.navigation = (NavigationDeleget) context;
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments. Whatever id the arguments hold replaces the one the constructor set.
        challengeId = requireArguments().getString("challenge_id");
    }

    /**
     * Call API for get Challenge details
     */
    public final void loadChallengeDetail() {
        // The dialog is only shown if none is already up, so a repeated load does not stack a
        // second dialog on the first.
        if (!Loader.isDialogShowing()) {
            Loader.showProgressDialog(context);
        }
        ParamMaster paramMaster = new SimpleRequestParam();
        RetrofitEndpoint client = NewRetrofitClient.createService(RetrofitEndpoint.class);
        // Uses the header from SimpleRequestParam and the current challenge id, so onAttach must
        // already have set the id.
        Call<ChallengeDetailModel> call = client.newGetChallengeDetailRetrofit(paramMaster.getHeader(), challengeId);
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so the views can be updated there directly.
        call.enqueue(new Callback<ChallengeDetailModel>() {
            @Override
            public void onResponse(Call<ChallengeDetailModel> call, Response<ChallengeDetailModel> response) {
                // Whatever the body holds, the dialog is dismissed after it; a null body, or a
                // fragment no longer attached, leaves the views as they were.
                if (response != null && isAdded()) {
                    ChallengeDetailModel myData = response.body();
                    if (myData != null) {
                        bindChallengeDetail(myData.getResult());
                    }
                }
                Loader.dialogDissmiss(context);
            }

            @Override
            public void onFailure(Call<ChallengeDetailModel> call, Throwable t) {
                // On failure the views keep their layout defaults; only the loading dialog is
                // removed.
                Loader.dialogDissmiss(context);
            }
        });
    }


    /**
     * Must run before bindChallengeDetail, which writes to every view field found here. The pin
     * error text starts hidden and nothing in this class shows it again.
     */
    public final void bindViews(View rootView) {
        takeChallengeView = rootView.findViewById(R.id.tvTakeChallenge);
        typeTitleView = rootView.findViewById(R.id.tvChalengeTypeTitle);
        teamSizeView = rootView.findViewById(R.id.tvChallengeTeamSize);
        pointsView = rootView.findViewById(R.id.tvPoints);
        descriptionView = rootView.findViewById(R.id.tvChallengeDesc);
        targetView = rootView.findViewById(R.id.tvChallengeTarget);
        teamDaysView = rootView.findViewById(R.id.tvChallengeTeamDays);
        expiresView = rootView.findViewById(R.id.tvChallengeTeamExpires);
        participantView = rootView.findViewById(R.id.tvParticipant);
        pinErrorView = rootView.findViewById(R.id.txt_pin_error);
        pinErrorView.setVisibility(View.GONE);
    }

    /**
     * Does nothing when given null. Otherwise each view is filled from the response in turn; one
     * exception outside the guarded blocks stops the rest of the binding.
     */
    public final void bindChallengeDetail(ChallengeDetailResponse mChallenge) {
        if (mChallenge != null) {

            // The icon lives in a static view of TeamChallengeActivity, not in this layout. The
            // try keeps a failed image load from stopping the text binding below.
            try {
                if (!TextUtils.isEmpty(mChallenge.getImage())) {
                    Glide.with(context)
                            .load(mChallenge.getImage())
                            .apply(RequestOptions.errorOf(R.mipmap.ic_launcher))
                            .into(TeamChallengeActivity.imgIcon);

                } else {
                    TeamChallengeActivity.imgIcon.setImageResource(R.mipmap.ic_launcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            typeTitleView.setText(mChallenge.getChallengeTitle());
            descriptionView.setText(mChallenge.getDescription());

            // Shows the allowed team size as a range, for example a from of 2 and a to of 5 gives
            // "2 to 5".
            teamSizeView.setText(mChallenge.getChallengeTypeData().getTeamSize().getFrom()+" to "+mChallenge.getChallengeTypeData().getTeamSize().getTo());

            // The reward colour, the reward hint and the participant count are all set only when
            // at least one target exists. With an empty target list these views keep their earlier
            // state.
            if (mChallenge.getTarget().size() > 0) {
                // The colour follows the first target's reward type, matched against the star and
                // points string resources. A type that matches neither leaves the colour
                // unchanged.
                if (mChallenge.getTarget().get(0).getRewardType().equals(getString(R.string.star))) {
                    pointsView.setTextColor(getResources().getColor(R.color.star_color));
                } else if (mChallenge.getTarget().get(0).getRewardType().equals(getString(R.string.points))) {
                    pointsView.setTextColor(getResources().getColor(R.color.point_color));
                }

                if (mChallenge.getTarget().size() == 1) {
                    // With one target the hint is the plus sign, that target's reward, a space,
                    // then the text Util.getTargetValue gives for its reward type.
                    pointsView.setHint("+" + mChallenge.getTarget().get(0).getReward() + " " + Util.getTargetValue(mChallenge.getTarget().get(0).getRewardType()));
                } else {
                    try {
                        // For validation type 10 the range runs from the last target's reward to
                        // the first one's; other types run from first to last. With rewards 50,
                        // 100 and 200, type 10 shows "+200 to 50" and other types show "+50 to
                        // 200", each followed by the reward type text.
                        if (mChallenge.getValidation() == 10) {

                            pointsView.setHint("+" + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getReward() + " to " + mChallenge.getTarget().get(0).getReward() + " " + Util.getTargetValue(mChallenge.getTarget().get(0).getRewardType()));

                        } else {
                            pointsView.setHint("+" + mChallenge.getTarget().get(0).getReward() + " to " + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(mChallenge.getTarget().get(0).getRewardType()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If building the hint throws, it falls back to the first-to-last order.
                        pointsView.setHint("+" + mChallenge.getTarget().get(0).getReward() + " to " + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(mChallenge.getTarget().get(0).getRewardType()));
                    }
                }


                try {
                    // The null check comes first because the count is compared as a number. A
                    // count of 1 shows "1 Participant", 3 shows "3 Participants", and zero, a
                    // negative count or null hides the view.
                    if (mChallenge.getParticipants() != null && mChallenge.getParticipants() > 0) {
                        participantView.setVisibility(View.VISIBLE);
                        if (mChallenge.getParticipants() == 1) {
                            participantView.setText(mChallenge.getParticipants() + " Participant");
                        } else {
                            participantView.setText(mChallenge.getParticipants() + " Participants");
                        }
                    } else {
                        participantView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    participantView.setVisibility(View.GONE);
                }
            }
            apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            apiDateFormat.format(new Date());
            try {
                // Turns the end timestamp into a Date and shows it as day/month/year. If either
                // timestamp fails to parse, the expires view keeps its previous text and the days
                // line below still runs.
                endDate = apiDateFormat.parse(mChallenge.getEndDateTime().toString());
                apiDateFormat.parse(mChallenge.getStartDateTime().toString());
                endDateText = dateFormat.format(endDate);
                expiresView.setText(endDateText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            teamDaysView.setVisibility(View.VISIBLE);
            daysLeft = Util.diffDatefromTodayFormate(mChallenge.getEndDateTime());
            // Adds one so the last day itself is counted; if Util returns 0 the view reads "1
            // Day(s)".
            teamDaysView.setText((daysLeft + 1) + " Day(s)");

            // Each validation type picks a unit word for the target line. With one target it shows
            // that target alone; with more it joins the first and last targets with " to ". For
            // example, targets 5 and 20 under type 3 give "5 to 20 QR Codes". An empty list clears
            // the text, and a type not listed here leaves it as it was.
            if (mChallenge.getValidation() == 9) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Check In");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Check In");
                    }
                } else {
                    targetView.setText("");
                }
            } else if (mChallenge.getValidation() == 12) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Check In");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Check In");
                    }
                } else {
                    targetView.setText("");
                }
            } else if (mChallenge.getValidation() == 7) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Vote");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Vote");
                    }
                } else {
                    targetView.setText("");
                }

            } else if (mChallenge.getValidation() == 10) {

                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Article");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Articles");
                    }
                } else {
                    targetView.setText("");
                }

            } else if (mChallenge.getValidation() == 5) {
                // Validation type 5 leaves the target text unchanged
            } else if (mChallenge.getValidation() == 3) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " QR Code");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " QR Codes");
                    }
                } else {
                    targetView.setText("");
                }

            } else if (mChallenge.getValidation() == 2) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Check In");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Check In");
                    }
                } else {
                    targetView.setText("");
                }
            } else if (mChallenge.getValidation() == 1) {
                // Types 1 and 4 append the unit text from Util.getDistanceUnitType directly after
                // the number, with no space added here.
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget()
                                + Util.getDistanceUnitType(mChallenge.getValidationData().getDistanceUnit()));
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to " +
                                mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget()
                                + Util.getDistanceUnitType(mChallenge.getValidationData().getDistanceUnit()));
                    }
                } else {
                    targetView.setText("");
                }

            } else if (mChallenge.getValidation() == 4) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget()
                                + Util.getDistanceUnitType(mChallenge.getValidationData().getDistanceUnit()));
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to " +
                                mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget()
                                + Util.getDistanceUnitType(mChallenge.getValidationData().getDistanceUnit()));
                    }
                } else {
                    targetView.setText("");
                }

            } else if (mChallenge.getValidation() == 11) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Image");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Images");
                    }
                } else {
                    targetView.setText("");
                }
            } else if (mChallenge.getValidation() == 8) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Quiz");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Quiz");
                    }
                } else {
                    targetView.setText("");
                }
            } else if (mChallenge.getValidation() == 6) {
                if (mChallenge.getTarget().size() > 0) {
                    if (mChallenge.getTarget().size() == 1) {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " Survey");
                    } else {
                        targetView.setText(mChallenge.getTarget().get(0).getTarget() + " to "
                                + mChallenge.getTarget().get(mChallenge.getTarget().size() - 1).getTarget() + " Survey");
                    }
                } else {
                    targetView.setText("");
                }
            }

            // The listener is only attached after a response with a non-null result has been
            // bound, so clicks before that do nothing. A click hands the whole response to the
            // host under the name "ProceedTeamChallengeFragment".
            takeChallengeView.setOnClickListener(view -> {

                if (mChallenge != null) {
                    navigation.executeFragment("ProceedTeamChallengeFragment", mChallenge);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, then view lookup, then the request: the response callback writes into the
        // views, so they must be found before the load starts. The context comes from onAttach,
        // which runs before this method.
        rootView = inflater.inflate(R.layout.fragment_take_team_challenge, container, false);
        sharedDatabase = new SharedDatabase(context);
        new SharedDatabase(context).getToken();

        bindViews(rootView);
        loadChallengeDetail();
        return rootView;
    }
}
