/*
 * Holds one selectable city entry (a key string, a city name and a nullable selection flag) and
 * lets Android pass it between components inside a Parcel. writeToParcel writes pk, city and the
 * flag in that order. The Parcel constructor, which CREATOR calls, reads them back in the same
 * order.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SelectCity list item
 */
public class SelectCityListItem implements Parcelable{
    public String pk = "";
    public String city = "";
    /**
     * Boxed, so it can hold null through setSelected(null) or the three-argument constructor, and
     * getSelected then returns null.
     */
    public Boolean isSelected = false;

    public SelectCityListItem() {
    }

    public String getCity() {
        return city;
    }

    public String getPk() {
        return pk;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pk);
        dest.writeString(this.city);
        // Packs the three-state flag into one byte: null becomes 0, true 1 and false 2, so a null
        // flag survives the round trip.
        dest.writeByte((byte) (this.isSelected == null ? 0 : this.isSelected ? 1 : 2));
    }

    public SelectCityListItem(String pk, String city, Boolean isSelected) {
        this.pk = pk;
        this.city = city;
        this.isSelected = isSelected;
    }

    public SelectCityListItem(Parcel in) {
        // Reads must match the write order in writeToParcel, or pk and city come back swapped.
        this.pk = in.readString();
        this.city = in.readString();
        byte tmpIsSelected = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true and 2 gives false.
        this.isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
    }

    public static final Parcelable.Creator<SelectCityListItem> CREATOR = new Parcelable.Creator<SelectCityListItem>() {
        @Override
        public SelectCityListItem createFromParcel(Parcel source) {
            return new SelectCityListItem(source);
        }

        @Override
        public SelectCityListItem[] newArray(int size) {
            return new SelectCityListItem[size];
        }
    };
}
