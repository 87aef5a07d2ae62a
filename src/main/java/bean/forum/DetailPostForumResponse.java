/*
 * Carries the full detail of one forum post, including its description and a list of latest
 * replies, filled by Gson from JSON keys and movable through Android Parcels. The Parcel
 * constructor and writeToParcel read and write the same fields in the same order. Compared with
 * CreatePostResponse, that order puts shortDescription before description and adds the reply list
 * after created. CREATOR rebuilds instances for Android.
 */
package bean.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailPostForumResponse implements Parcelable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("short_description")
    @Expose
    public String shortDescription;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("user")
    @Expose
    public ForumUserPost user;
    @SerializedName("group")
    @Expose
    public ForumGroup group;
    @SerializedName("created")
    @Expose
    public String created;
    /**
     * Reply objects of type CommentReplay, written and read as a typed list through
     * CommentReplay.CREATOR.
     */
    @SerializedName("latest_replies")
    @Expose
    public List<CommentReplay> latestReplies;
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
     * Mirrors writeToParcel field for field; each Integer is preceded by a presence byte, with 0
     * meaning null.
     */
    public DetailPostForumResponse(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        shortDescription = in.readString();
        description = in.readString();
        user = in.readParcelable(ForumUserPost.class.getClassLoader());
        group = in.readParcelable(ForumGroup.class.getClassLoader());
        created = in.readString();
        // createTypedArrayList relies on CommentReplay.CREATOR. A list written as null by
        // writeTypedList reads back as null, and an empty list reads back as a new empty
        // ArrayList.
        latestReplies = in.createTypedArrayList(CommentReplay.CREATOR);
        updated = in.readString();
        // The four optional counters follow in the order voteTtl, viewTtl, commentTtl, replyTtl.
        // For example, the bytes 1, int 5, 0, 1, int 2, 0 give voteTtl 5, viewTtl null, commentTtl
        // 2 and replyTtl null.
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
     * Android calls createFromParcel to rebuild one post, and newArray to make an array of the
     * requested size with null slots.
     */
    public static final Creator<DetailPostForumResponse> CREATOR = new Creator<DetailPostForumResponse>() {
        @Override
        public DetailPostForumResponse createFromParcel(Parcel in) {
            return new DetailPostForumResponse(in);
        }

        @Override
        public DetailPostForumResponse[] newArray(int size) {
            return new DetailPostForumResponse[size];
        }
    };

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

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<CommentReplay> getLatestReplies() {
        return latestReplies;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup(ForumGroup group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatestReplies(List<CommentReplay> latestReplies) {
        this.latestReplies = latestReplies;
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
     * Writes in the exact order the constructor reads: a null Integer becomes a lone 0 byte, and a
     * present one becomes a 1 byte followed by the int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
        dest.writeString(shortDescription);
        dest.writeString(description);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(group, flags);
        dest.writeString(created);
        // writeTypedList writes the size and then each element through its own writeToParcel, so
        // CommentReplay's own write and read orders must also agree.
        dest.writeTypedList(latestReplies);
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
