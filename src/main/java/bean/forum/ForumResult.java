/*
 * Carries one forum post without description or replies, filled by Gson from JSON keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must agree
 * on field order and on the presence-byte encoding of every Integer. CREATOR is how Android
 * rebuilds instances.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForumResult implements Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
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
    @SerializedName("vote_ttl")
    @Expose
    public Integer voteTtl;
    @SerializedName("view_ttl")
    @Expose
    public Integer viewTtl;
    @SerializedName("comment_ttl")
    @Expose
    public Integer commentTtl;
    @SerializedName("reply_ttl")
    @Expose
    public Integer replyTtl;

    /**
     * Reads in writeToParcel's order: id, title, shortDescription, user, group, created, updated,
     * then the four optional counters. A leading 0 byte on an Integer means null, and no int
     * follows it.
     */
    public ForumResult(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        shortDescription = in.readString();
        // Nested objects need their class loader so the Parcel can locate the CREATOR of
        // ForumUserPost and ForumGroup.
        user = in.readParcelable(ForumUserPost.class.getClassLoader());
        group = in.readParcelable(ForumGroup.class.getClassLoader());
        created = in.readString();
        updated = in.readString();
        // Example: for voteTtl 3 and viewTtl null the stream holds 1, 3, 0, so viewTtl is set to
        // null and reading moves straight on to commentTtl's presence byte.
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
            replyTtl = null;
        } else {
            replyTtl = in.readInt();
        }
    }

    /**
     * Android's hook for unmarshalling: createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of null slots.
     */
    public static final Creator<ForumResult> CREATOR = new Creator<ForumResult>() {
        @Override
        public ForumResult createFromParcel(Parcel in) {
            return new ForumResult(in);
        }

        @Override
        public ForumResult[] newArray(int size) {
            return new ForumResult[size];
        }
    };

    /**
     * Accessors return the fields as stored, including null for values the JSON or Parcel left
     * out.
     */
    public Integer getCommentTtl() {
        return commentTtl;
    }

    public String getCreated() {
        return created;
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

    public String getShortDescription() {
        return shortDescription;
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

    public void setGroup(ForumGroup group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReplyTtl(Integer replyTtl) {
        this.replyTtl = replyTtl;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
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
     * Order and encoding here must stay in step with the Parcel constructor; adding a field in
     * only one of the two places would misalign every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null id round-trip as null instead of being confused with 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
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
        if (replyTtl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(replyTtl);
        }
    }
}
