/*
 * Carries a name, an icon string and an amount, and can be passed between Android components as a
 * Parcelable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppreciationModel implements Parcelable {
    public String icon;
    public String name;
    public int amount;

    public AppreciationModel(String name, String icon, int amount) {
        this.name = name;
        this.icon = icon;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<AppreciationModel> CREATOR
            = new Parcelable.Creator<AppreciationModel>() {
        public AppreciationModel createFromParcel(Parcel in) {
            return new AppreciationModel(in);
        }

        public AppreciationModel[] newArray(int size) {
            return new AppreciationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(amount);
    }

    public AppreciationModel(Parcel in) {
        name = in.readString();
        icon = in.readString();
        amount = in.readInt();
    }
}
