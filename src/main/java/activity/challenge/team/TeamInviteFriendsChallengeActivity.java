/*
 * Receives the challenge as a parcelable and fetches its user list. Participants the server flags
 * as selected go into both selected and chosenBefore. The full list, searchable, sits in
 * inviteFriendsAdaptor. The horizontal strip shares the selected list object itself, so
 * checkedChange and crossClick only edit that list and notify. sendInvitations posts the ids in
 * selected that are not in chosenBefore. On 201 it refreshes the team step screen if that screen
 * is still alive, then closes.
 */
package activity.challenge.team;

import adaptor.InviteFriendsAdaptor;
import adaptor.InvitedFriendsAdaptor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.ChallengeDetailResponse;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.GetParticipantsResponse;
import model.Participants;
import model.UserActivityResponse;
import model.challenge.SendInvitationParam;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Loader;

/**
 * Colleagues to invite to a team challenge (getchallengedata): the list from the challenge's user
 * list with a search, and the chosen ones, each removable. Team members and colleagues already
 * invited come chosen; the button invites the others chosen.
 */
public class TeamInviteFriendsChallengeActivity extends AppCompatActivity implements InviteFriendsAdaptor.FriendSelect, InvitedFriendsAdaptor.CrossFriend {
    public ChallengeDetailResponse challengeDetail;
    public InviteFriendsAdaptor inviteFriendsAdaptor;
    public InvitedFriendsAdaptor invitedFriendsAdaptor;
    /**
     * This same list instance is given to invitedFriendsAdaptor, so adds and removes here show in
     * the strip once it is notified.
     */
    public List<Participants> selected = new ArrayList<>();
    /**
     * Filled only from the fetch and never changed afterwards. It is the set that sendInvitations
     * leaves out.
     */
    public List<Participants> chosenBefore = new ArrayList<>();
    public TextView tvChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_invite_friends_challenge);
        // If the extra is missing, this is null and the user list is never fetched.
        challengeDetail = getIntent().getParcelableExtra("getchallengedata");
        tvChosen = findViewById(R.id.tvInviteChosen);

        RecyclerView rvFriends = findViewById(R.id.rvInviteFriends);
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        inviteFriendsAdaptor = new InviteFriendsAdaptor(this);
        inviteFriendsAdaptor.setListenr(this);
        rvFriends.setAdapter(inviteFriendsAdaptor);

        RecyclerView rvInvited = findViewById(R.id.rvInvitedFriends);
        rvInvited.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        invitedFriendsAdaptor = new InvitedFriendsAdaptor(this);
        invitedFriendsAdaptor.setListenr(this);
        invitedFriendsAdaptor.setSelectedData(selected);
        rvInvited.setAdapter(invitedFriendsAdaptor);
        // Shows a count of 0 until the fetch fills selected.
        showChosen();
        findViewById(R.id.btnInviteSend).setOnClickListener(v -> sendInvitations());

        EditText etSearch = findViewById(R.id.etInviteSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, and the adapter does the filtering.
                inviteFriendsAdaptor.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The fetch needs the challenge's id, so without the extra the list stays empty.
        if (challengeDetail != null) {
            fetchUserList();
        }
    }

    public void fetchUserList() {
        Loader.showProgressDialog(this);
        Call<GetParticipantsResponse> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newGetUserListRetrofit(new SimpleRequestParam().getHeader(), challengeDetail.getId());
        call.enqueue(new Callback<GetParticipantsResponse>() {
            @Override
            public void onResponse(Call<GetParticipantsResponse> call, Response<GetParticipantsResponse> response) {
                Loader.dialogDissmiss(TeamInviteFriendsChallengeActivity.this);
                if (response.body() != null && response.body().getResult() != null) {
                    for (Participants participant : response.body().getResult()) {
                        // The flag is an int, and only 1 counts as already chosen.
                        if (participant.isSelected() == 1) {
                            selected.add(participant);
                            chosenBefore.add(participant);
                        }
                    }
                    // The strip is refreshed before the full list gets its data. Both use the same
                    // participant objects from this response.
                    invitedFriendsAdaptor.notifyDataSetChanged();
                    showChosen();
                    inviteFriendsAdaptor.setData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<GetParticipantsResponse> call, Throwable t) {
                Loader.dialogDissmiss(TeamInviteFriendsChallengeActivity.this);
            }
        });
    }

    public void sendInvitations() {
        List<Integer> users = new ArrayList<>();
        for (Participants participant : selected) {
            // Both lists hold instances from the same fetched response, so a pre-chosen
            // participant is matched here. For example, if the server marked A and B and the user
            // added C, only C's id is sent. With no additions the request still goes out, with an
            // empty list.
            if (!chosenBefore.contains(participant)) {
                users.add(participant.getId());
            }
        }
        Loader.showProgressDialog(this);
        Call<UserActivityResponse> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newSendInvitationsRetrofit(new SimpleRequestParam().getHeader(), new SendInvitationParam(challengeDetail.getId(), users));
        call.enqueue(new Callback<UserActivityResponse>() {
            @Override
            public void onResponse(Call<UserActivityResponse> call, Response<UserActivityResponse> response) {
                Loader.dialogDissmiss(TeamInviteFriendsChallengeActivity.this);
                if (response.body() != null && response.body().getStatus() == 201) {
                    // The team step screen is reached through its static reference, and it is
                    // refreshed only if it exists and has not been destroyed.
                    TeamStepTrackingActivity team = TeamStepTrackingActivity.mTeamStepTrackingActivity;
                    if (team != null && !team.isDestroyed()) {
                        // The challenge id is passed as a String, for example 42 becomes "42".
                        team.refreshTeamStepTrackingScreen(String.valueOf(challengeDetail.getId()));
                    }
                    finish();
                } else if (response.body() != null) {
                    Toast.makeText(TeamInviteFriendsChallengeActivity.this, response.body().getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserActivityResponse> call, Throwable t) {
                Loader.dialogDissmiss(TeamInviteFriendsChallengeActivity.this);
            }
        });
    }

    @Override
    public void checkedChange(Participants participants) {
        // The contains check stops a participant from being added twice. Nothing here removes
        // anyone; only the strip's cross does that.
        if (!selected.contains(participants)) {
            // Setting the flag lets the full list draw this participant as chosen.
            participants.selected = 1;
            selected.add(participants);
            invitedFriendsAdaptor.notifyDataSetChanged();
            showChosen();
        }
    }

    @Override
    public void crossClick(int pos) {
        // Positions outside the list, for instance from a stale tap after a change, are ignored.
        if (pos >= 0 && pos < selected.size()) {
            // remove returns the participant, so its flag is cleared and both adapters are
            // notified, which unticks it in the full list too.
            selected.remove(pos).selected = 0;
            invitedFriendsAdaptor.notifyDataSetChanged();
            inviteFriendsAdaptor.notifyDataSetChanged();
            showChosen();
        }
    }

    public void showChosen() {
        // The count covers everyone in selected, including those chosen before this visit.
        tvChosen.setText(getString(R.string.challenge_invite_chosen, selected.size()));
    }
}
