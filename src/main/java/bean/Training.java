/*
 * Gson fills this model; the fields without @SerializedName use their own names as JSON keys. The
 * static points method derives the training's reward from its sessions when they are present.
 * Fields missing from a response stay at Java defaults: 0, false, or null for the lists and
 * strings.
 */
package bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import model.UserDetails;

/**
 * A training (offline class or online learning) with its sessions, parsed by Gson from the training
 * detail and from "training" feed items. Dates are ISO strings ("yyyy-MM-dd'T'HH:mm:ss").
 * trainingType 1 is a class with RSVP; userRsvpState 0 means the user has not RSVP'd yet.
 */
public class Training {

    public int id;
    public String name;
    public String description;
    public String img;
    /**
     * Separate from the img string; either one may be null, depending on which key the response
     * carries.
     */
    public Image image;
    public String address;
    public String latitude;
    public String longitude;
    public String start;
    public String end;

    @SerializedName("display_training_type")
    public String displayTrainingType;

    @SerializedName("training_type")
    public int trainingType;

    @SerializedName("rsvp_start")
    public String rsvpStart;

    @SerializedName("rsvp_end")
    public String rsvpEnd;

    @SerializedName("rsvp_capacity")
    public int rsvpCapacity;

    @SerializedName("is_rsvp_full")
    public boolean isRsvpFull;

    @SerializedName("user_rsvp_state")
    public int userRsvpState;

    @SerializedName("rsvp_users")
    public List<TrainingUser> rsvpUsers;

    @SerializedName("completed_users")
    public List<TrainingUser> completedUsers;

    @SerializedName("is_completed")
    public boolean isCompleted;

    /**
     * Percentage from 0 to 100.
     */
    @SerializedName("user_progress")
    public float userProgress;

    @SerializedName("total_points")
    public int totalPoints;

    /**
     * Null when the JSON has no "sessions", which points uses to fall back to totalPoints.
     */
    public ArrayList<KnowledgeModule> sessions;

    /**
     * The points the whole training gives: the sum of its sessions' points, or totalPoints when
     * the sessions are not known.
     */
    public static int points(Training training) {
        // Only a null list falls back; an empty list returns 0 even when totalPoints is higher.
        if (training.sessions == null) {
            return training.totalPoints;
        }
        int total = 0;
        for (KnowledgeModule session : training.sessions) {
            // Sessions worth 10 and 15 give 25, whatever totalPoints says.
            total += session.points;
        }
        return total;
    }

    /**
     * An RSVP or completion entry; only the user it belongs to is read.
     */
    public static class TrainingUser {
        /**
         * Null if the entry carries no "user" object.
         */
        public UserDetails user;
    }
}
