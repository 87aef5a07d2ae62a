/*
 * Models a user's account details (id, contact fields, organization, names, role flags and
 * personal data), bound to JSON keys by Gson annotations and made Parcelable. Nullable boxed
 * fields need explicit markers in the Parcel. Each Integer is preceded by a presence byte, and
 * each Boolean is packed into one byte with a third value for null. The Parcel constructor and
 * writeToParcel must walk the fields in the same order with the same encodings.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails implements Parcelable {

    /**
     * Static CREATOR required by the Parcelable contract; Android looks it up by name to call the
     * Parcel constructor.
     */
    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };
    /**
     * Boxed Integer, so a missing "pk" stays null; the presence-byte encoding below keeps that
     * null across a Parcel.
     */
    @Expose
    @SerializedName("pk")
    public Integer pk;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("phone_number")
    public String phoneNumber;
    @Expose
    @SerializedName("organization_name")
    public String organizationName;
    @Expose
    @SerializedName("department_name")
    public String departmentName;
    @Expose
    @SerializedName("profile_pic_url")
    public String profilePicUrl;
    @Expose
    @SerializedName("first_name")
    public String firstName;
    @Expose
    @SerializedName("last_name")
    public String lastName;
    /**
     * Three Boolean role flags, each null when the JSON omits it; see the tri-state byte in
     * writeToParcel.
     */
    @Expose
    @SerializedName("is_redemption")
    public Boolean isRedemption;
    @Expose
    @SerializedName("is_superuser")
    public Boolean isSuperuser;
    @Expose
    @SerializedName("is_staff")
    public Boolean isStaff;
    @Expose
    @SerializedName("organization_slug")
    public String organizationSlug;
    @Expose
    @SerializedName("office_phone_number")
    public String officePhoneNumber;
    @Expose
    @SerializedName("address")
    public String address;
    /**
     * Gson matches the annotation string against the JSON key. The field name can change freely,
     * but changing this string changes which key is read.
     */
    @Expose
    @SerializedName("martial_status")
    public String martialStatus;
    @Expose
    @SerializedName("date_of_birth")
    public String dateOfBirth;
    /**
     * Boxed Integer like pk, parceled with the same presence-byte scheme.
     */
    @Expose
    @SerializedName("gender")
    public Integer gender;

    public UserDetails(Parcel in) {
        // Presence byte: 0 means pk was null and no int follows; 1 means an int follows. Skipping
        // this byte would make the next reads start one value early and corrupt email and
        // everything after it.
        if (in.readByte() == 0) {
            pk = null;
        } else {
            pk = in.readInt();
        }
        email = in.readString();
        phoneNumber = in.readString();
        organizationName = in.readString();
        departmentName = in.readString();
        profilePicUrl = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Tri-state decode: 2 is null, 0 is false, and any other byte (1 from writeToParcel) is
        // true. For example, a null isStaff is written as 2 and comes back null, not false.
        byte tmpIsRedemption = in.readByte();
        isRedemption = tmpIsRedemption == 2 ? null : tmpIsRedemption != 0;
        byte tmpIsSuperuser = in.readByte();
        isSuperuser = tmpIsSuperuser == 2 ? null : tmpIsSuperuser != 0;
        byte tmpIsStaff = in.readByte();
        isStaff = tmpIsStaff == 2 ? null : tmpIsStaff != 0;
        organizationSlug = in.readString();
        officePhoneNumber = in.readString();
        address = in.readString();
        martialStatus = in.readString();
        dateOfBirth = in.readString();
        // Same presence-byte scheme as pk; gender is the last value in the Parcel.
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readInt();
        }
    }

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGender() {
        return gender;
    }

    public Boolean getIsRedemption() {
        return isRedemption;
    }

    public Boolean getIsStaff() {
        return isStaff;
    }

    public Boolean getIsSuperuser() {
        return isSuperuser;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMartialStatus() {
        return martialStatus;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationSlug() {
        return organizationSlug;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getPk() {
        return pk;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIsRedemption(Boolean isRedemption) {
        this.isRedemption = isRedemption;
    }

    public void setIsStaff(Boolean isStaff) {
        this.isStaff = isStaff;
    }

    public void setIsSuperuser(Boolean isSuperuser) {
        this.isSuperuser = isSuperuser;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMartialStatus(String martialStatus) {
        this.martialStatus = martialStatus;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationSlug(String organizationSlug) {
        this.organizationSlug = organizationSlug;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * None of the fields is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the Parcel constructor exactly; adding a field means adding it at
        // the same position in both.
        if (pk == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pk);
        }
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(organizationName);
        dest.writeString(departmentName);
        dest.writeString(profilePicUrl);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // Encodes a Boolean in one byte as null 2, true 1, false 0; a plain 0/1 could not carry
        // null.
        if (isRedemption == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isRedemption ? 1 : 0));
        }
        if (isSuperuser == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isSuperuser ? 1 : 0));
        }
        if (isStaff == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isStaff ? 1 : 0));
        }
        dest.writeString(organizationSlug);
        dest.writeString(officePhoneNumber);
        dest.writeString(address);
        dest.writeString(martialStatus);
        dest.writeString(dateOfBirth);
        // Writes only the 0 marker for null, or the 1 marker followed by the value.
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gender);
        }
    }
}
