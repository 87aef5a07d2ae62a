/*
 * Holds one comment that Gson reads from the SerializedName keys. It can also be flattened into an
 * Android Parcel by writeToParcel and rebuilt from one through CREATOR, which calls the Parcel
 * constructor.
 */
package network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentListResponse implements Parcelable {

    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("creator")
    @Expose
    public CommentCreatorResponse creator;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("organization_name")
    @Expose
    public String organizationName;
    /**
     * Primitive int, so a missing survey key leaves 0, not null.
     */
    @SerializedName("survey")
    @Expose
    public int survey;
    @SerializedName("survey_name")
    @Expose
    public String survey_name;
    @SerializedName("updated")
    @Expose
    public String updated;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, comment, survey,
     * survey_name, organizationName, created, updated, creator. Changing one order without the
     * other shifts every later value.
     */
    public CommentListResponse(Parcel in) {
        id = in.readString();
        comment = in.readString();
        survey = in.readInt();
        survey_name = in.readString();
        organizationName = in.readString();
        created = in.readString();
        updated = in.readString();
        // creator is read with its own class's loader so that the nested Parcelable type can be
        // resolved and rebuilt.
        creator = in.readParcelable(CommentCreatorResponse.class.getClassLoader());
    }

    public static final Creator<CommentListResponse> CREATOR = new Creator<CommentListResponse>() {
        @Override
        public CommentListResponse createFromParcel(Parcel in) {
            return new CommentListResponse(in);
        }

        @Override
        public CommentListResponse[] newArray(int size) {
            return new CommentListResponse[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public CommentCreatorResponse getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getSurvey() {
        return survey;
    }

    public String getSurvey_name() {
        return survey_name;
    }

    public String getUpdated() {
        return updated;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(comment);
        dest.writeInt(survey);
        dest.writeString(survey_name);
        dest.writeString(organizationName);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeParcelable(creator, flags);
    }
}
