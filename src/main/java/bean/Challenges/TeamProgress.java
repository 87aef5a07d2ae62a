/*
 * Summarises progress in a team challenge: a team count, a combined value and a list of per-user
 * Individual entries. Gson fills it, and it is carried inside Extra. It is parcelled as teamCount,
 * then the individual list, then combined, and the Parcel constructor reads the three in that
 * order.
 */
package bean.Challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamProgress implements Serializable, Parcelable {

    @SerializedName("team_count")
    @Expose
    public Double teamCount;
    @SerializedName("individual")
    @Expose
    public List<Individual> individual = null;
    @SerializedName("combined")
    @Expose
    public Double combined;
    public final static long serialVersionUID = 1574631379498520199L;

    public TeamProgress(){
    }

    public Double getCombined() {
        return combined;
    }

    public List<Individual> getIndividual() {
        return individual;
    }

    public Double getTeamCount() {
        return teamCount;
    }

    public void setCombined(Double combined) {
        this.combined = combined;
    }

    public void setIndividual(List<Individual> individual) {
        this.individual = individual;
    }

    public void setTeamCount(Double teamCount) {
        this.teamCount = teamCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamCount);
        // Each Individual is written through writeValue as a Parcelable and is later rebuilt
        // through Individual.CREATOR.
        dest.writeList(individual);
        dest.writeValue(combined);
    }

    public TeamProgress(Parcel in) {
        this.teamCount = (Double) in.readValue(Double.class.getClassLoader());
        // A new list is filled in place; a null list on the writing side reads back as an empty
        // list.
        this.individual = new ArrayList<Individual>();
        in.readList(this.individual, Individual.class.getClassLoader());
        this.combined = (Double) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamProgress> CREATOR = new Parcelable.Creator<TeamProgress>() {
        @Override
        public TeamProgress createFromParcel(Parcel source) {
            return new TeamProgress(source);
        }

        @Override
        public TeamProgress[] newArray(int size) {
            return new TeamProgress[size];
        }
    };
}
