/*
 * Bundles the optional extras of a challenge: sent and received invites, team members, poll
 * results, chained challenges, team progress and a start flag. Gson fills the fields from the JSON
 * keys, and a key missing from the response leaves its field null. Parcelling writes teamProgress,
 * then the five lists, then startChallenge, and the Parcel constructor reads them in exactly that
 * order, which differs from the field declaration order. Both sides must change together.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Extra implements Serializable, Parcelable {

    @SerializedName("invites_send")
    @Expose
    public List<InvitesSend> invitesSend = null;
    @SerializedName("invites")
    @Expose
    public List<Invite> invites = null;
    @SerializedName("team")
    @Expose
    public List<Team> team = null;
    @SerializedName("poll_report")
    @Expose
    public List<PollReport> pollReport = null;
    /**
     * Each chained challenge is a full MyChallenges object, so parcelling an Extra also parcels
     * every nested challenge.
     */
    @SerializedName("chain_challenges")
    @Expose
    public List<MyChallenges> chainChallenges = null;
    @SerializedName("team_progress")
    @Expose
    public TeamProgress teamProgress;
    @SerializedName("start_challenge")
    @Expose
    public Boolean startChallenge;
    /**
     * Java serialization also covers the nested lists and TeamProgress, so writing an Extra with
     * ObjectOutputStream fails with NotSerializableException if any element type is not
     * Serializable.
     */
    public final static long serialVersionUID = 4397459217705926521L;

    public Extra(){
    }

    public List<MyChallenges> getChainChallenges() {
        return chainChallenges;
    }

    public List<Invite> getInvites() {
        return invites;
    }

    public List<InvitesSend> getInvitesSend() {
        return invitesSend;
    }

    public List<PollReport> getPollReport() {
        return pollReport;
    }

    public Boolean getStartChallenge() {
        return startChallenge;
    }

    public List<Team> getTeam() {
        return team;
    }

    public TeamProgress getTeamProgress() {
        return teamProgress;
    }

    public void setChainChallenges(List<MyChallenges> chainChallenges) {
        this.chainChallenges = chainChallenges;
    }

    public void setInvites(List<Invite> invites) {
        this.invites = invites;
    }

    public void setInvitesSend(List<InvitesSend> invitesSend) {
        this.invitesSend = invitesSend;
    }

    public void setPollReport(List<PollReport> pollReport) {
        this.pollReport = pollReport;
    }

    public void setStartChallenge(Boolean startChallenge) {
        this.startChallenge = startChallenge;
    }

    public void setTeam(List<Team> team) {
        this.team = team;
    }

    public void setTeamProgress(TeamProgress teamProgress) {
        this.teamProgress = teamProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamProgress);
        // writeList records the list size and then writes each element through writeValue; a null
        // list is written with size -1.
        dest.writeList(chainChallenges);
        dest.writeList(invites);
        dest.writeList(invitesSend);
        dest.writeList(team);
        dest.writeList(pollReport);
        dest.writeValue(startChallenge);
    }

    public Extra(Parcel in) {
        this.teamProgress = (TeamProgress) in.readValue(TeamProgress.class.getClassLoader());
        // A fresh ArrayList is created before each readList because readList appends into an
        // existing list. A list that was null when written reads back as empty, not null, so null
        // checks and emptiness checks behave differently before and after parcelling.
        this.chainChallenges = new ArrayList<MyChallenges>();
        in.readList(this.chainChallenges, MyChallenges.class.getClassLoader());
        this.invites = new ArrayList<Invite>();
        in.readList(this.invites, Invite.class.getClassLoader());
        this.invitesSend = new ArrayList<InvitesSend>();
        in.readList(this.invitesSend, InvitesSend.class.getClassLoader());
        this.team = new ArrayList<Team>();
        in.readList(this.team, Team.class.getClassLoader());
        this.pollReport = new ArrayList<PollReport>();
        in.readList(this.pollReport, PollReport.class.getClassLoader());
        // startChallenge is last in the Parcel, matching its position in writeToParcel.
        this.startChallenge = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };
}
