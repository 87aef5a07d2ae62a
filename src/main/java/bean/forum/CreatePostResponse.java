/*
 * Carries a forum post as returned when one is created. Gson fills the public fields from the JSON
 * keys named in @SerializedName, and the Parcelable methods let the object travel in Android
 * Parcels. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order and encoding, since a Parcel holds no field names. CREATOR is the entry point Android uses
 * to rebuild instances from that stream, and the nested user and group objects travel as
 * Parcelables of their own types.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePostResponse implements Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("short_description")
    @Expose
    public String shortDescription;
    @SerializedName("user")
    @Expose
    public ForumUserPost user;
    @SerializedName("group")
    @Expose
    public ForumGroup group;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("updated")
    @Expose
    public String updated;
    /**
     * The counters and state are Integer rather than int so an absent JSON value stays null, which
     * the Parcel code keeps by writing a presence byte before each one.
     */
    @SerializedName("vote_ttl")
    @Expose
    public Integer voteTtl;
    @SerializedName("view_ttl")
    @Expose
    public Integer viewTtl;
    @SerializedName("comment_ttl")
    @Expose
    public Integer commentTtl;
    @SerializedName("report_ttl")
    @Expose
    public Integer reportTtl;
    @SerializedName("state")
    @Expose
    public Integer state;
    @SerializedName("reply_ttl")
    @Expose
    public Integer replyTtl;
    @SerializedName("state_display")
    @Expose
    public String stateDisplay;
    @SerializedName("show_at")
    @Expose
    public String showAt;

    /**
     * Rebuilds a post from a Parcel written by writeToParcel, reading in the same sequence. Each
     * Integer field is preceded by a presence byte, where 0 means null and any other value means
     * an int follows.
     */
    public CreatePostResponse(Parcel in) {
        // Example: a stream starting with byte 1 then int 42 gives id 42; a stream starting with
        // byte 0 gives null, and the next read is the title string.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        // The class loader of each nested type is passed so the Parcel can find that type's
        // CREATOR when unmarshalling.
        user = in.readParcelable(ForumUserPost.class.getClassLoader());
        group = in.readParcelable(ForumGroup.class.getClassLoader());
        created = in.readString();
        updated = in.readString();
        // The six optional integers are read in the order voteTtl, viewTtl, commentTtl, reportTtl,
        // state, replyTtl, matching writeToParcel; swapping any two would shift every later value.
        if (in.readByte() == 0) {
            voteTtl = null;
        } else {
            voteTtl = in.readInt();
        }
        if (in.readByte() == 0) {
            viewTtl = null;
        } else {
            viewTtl = in.readInt();
        }
        if (in.readByte() == 0) {
            commentTtl = null;
        } else {
            commentTtl = in.readInt();
        }
        if (in.readByte() == 0) {
            reportTtl = null;
        } else {
            reportTtl = in.readInt();
        }
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        if (in.readByte() == 0) {
            replyTtl = null;
        } else {
            replyTtl = in.readInt();
        }
        stateDisplay = in.readString();
        showAt = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild one post and
     * newArray to allocate a typed array, whose slots start out null.
     */
    public static final Creator<CreatePostResponse> CREATOR = new Creator<CreatePostResponse>() {
        @Override
        public CreatePostResponse createFromParcel(Parcel in) {
            return new CreatePostResponse(in);
        }

        @Override
        public CreatePostResponse[] newArray(int size) {
            return new CreatePostResponse[size];
        }
    };

    /**
     * Plain accessors over the public fields; they apply no defaults, so callers must handle null
     * for any value the JSON omitted.
     */
    public Integer getCommentTtl() {
        return commentTtl;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public ForumGroup getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public Integer getReplyTtl() {
        return replyTtl;
    }

    public Integer getReportTtl() {
        return reportTtl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShowAt() {
        return showAt;
    }

    public Integer getState() {
        return state;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public ForumUserPost getUser() {
        return user;
    }

    public Integer getViewTtl() {
        return viewTtl;
    }

    public Integer getVoteTtl() {
        return voteTtl;
    }

    public void setCommentTtl(Integer commentTtl) {
        this.commentTtl = commentTtl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup(ForumGroup group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReplyTtl(Integer replyTtl) {
        this.replyTtl = replyTtl;
    }

    public void setReportTtl(Integer reportTtl) {
        this.reportTtl = reportTtl;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowAt(String showAt) {
        this.showAt = showAt;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser(ForumUserPost user) {
        this.user = user;
    }

    public void setViewTtl(Integer viewTtl) {
        this.viewTtl = viewTtl;
    }

    public void setVoteTtl(Integer voteTtl) {
        this.voteTtl = voteTtl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so any field added here must
     * be added at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer is written as a single 0 byte, and a non-null one as a 1 byte followed by
        // the int, so a reader can tell null from 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(group, flags);
        dest.writeString(created);
        dest.writeString(updated);
        if (voteTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(voteTtl);
        }
        if (viewTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(viewTtl);
        }
        if (commentTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentTtl);
        }
        if (reportTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reportTtl);
        }
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        if (replyTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(replyTtl);
        }
        // The two trailing strings come last in both methods; writeString accepts null, so they
        // need no presence byte.
        dest.writeString(stateDisplay);
        dest.writeString(showAt);
    }
}
