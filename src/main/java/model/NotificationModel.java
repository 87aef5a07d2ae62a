/*
 * A notification row that can be passed through a Parcel, for example in a Bundle. The constructor
 * sets the server fields, while showCheckbox and selected begin false, as Java defaults fields.
 * The Parcel constructor, writeToParcel and CREATOR must keep the same field order and types.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification in the list, with the list's read, checkbox and selection state.
 */
public class NotificationModel implements Parcelable {
    public int id;
    public String title;
    public String description;
    public String imageUrl;
    public String created;
    public boolean read;
    public int objectType;
    public boolean showCheckbox;
    /**
     * showCheckbox and selected are list state, not server data, yet both are written to the
     * Parcel, so they survive being passed on.
     */
    public boolean selected;

    public NotificationModel(int id, String title, String description, String imageUrl, String created, boolean read, int objectType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.created = created;
        this.read = read;
        this.objectType = objectType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * read is public and set here, so a row can be marked read locally without rebuilding the
     * model.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * Reads in the exact order writeToParcel writes; adding a field means adding it at the same
     * place in both methods.
     */
    public NotificationModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        created = in.readString();
        // Booleans are stored as single bytes, and any nonzero byte reads back as true.
        read = in.readByte() != 0;
        objectType = in.readInt();
        showCheckbox = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(created);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeInt(objectType);
        dest.writeByte((byte) (showCheckbox ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild models from a Parcel, so it must
     * stay public, static and named exactly so.
     */
    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
