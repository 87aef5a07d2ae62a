/*
 * Holds a user's profile as Gson reads it from JSON, matched by the @SerializedName keys, and lets
 * it pass between Android components as a Parcelable. writeToParcel and the Parcel constructor are
 * a pair: a Parcel carries no field names, so both must handle the fields in the same order with
 * the same encoding. CREATOR is the entry point Android uses to run that constructor. Nullable
 * Integer and Boolean values are wrapped in marker bytes so that null survives the trip, and the
 * nested Membership is parceled through its own CREATOR. The fields are public, so code can read
 * and write them directly as well as through the getters and setters.
 */
package network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileDetailResponse implements Parcelable {
    /**
     * pk is an Integer, not an int, so a missing or null JSON value stays null rather than
     * becoming 0; the Parcel code keeps that distinction with a marker byte.
     */
    @SerializedName("pk")
    @Expose
    public Integer pk;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("organization_name")
    @Expose
    public String organizationName;
    @SerializedName("department_name")
    @Expose
    public String departmentName;
    /**
     * Every Boolean field here has three states: true, false, or null when the key was absent. The
     * Parcel code keeps all three.
     */
    @SerializedName("using_default_password")
    @Expose
    public Boolean usingDefaultPassword;
    @SerializedName("profile_pic_url")
    @Expose
    public String profilePicUrl;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("nik")
    @Expose
    public String nik;
    @SerializedName("is_redemption")
    @Expose
    public Boolean isRedemption;
    @SerializedName("is_superuser")
    @Expose
    public Boolean isSuperuser;
    @SerializedName("is_staff")
    @Expose
    public Boolean isStaff;
    @SerializedName("point_allocation")
    @Expose
    public Boolean pointAllocation;
    @SerializedName("organization_slug")
    @Expose
    public String organizationSlug;
    @SerializedName("office_phone_number")
    @Expose
    public String officePhoneNumber;
    @SerializedName("address")
    @Expose
    public String address;
    /**
     * The field and its JSON key are both spelled martial_status / martialStatus, and Gson matches
     * only the annotated key, so a change to one spelling must be made in the annotation too.
     */
    @SerializedName("martial_status")
    @Expose
    public String martialStatus;
    /**
     * The date strings stay exactly as the server sent them; nothing in this class parses or
     * checks their format.
     */
    @SerializedName("date_of_birth")
    @Expose
    public String dateOfBirth;
    /**
     * gender, a number, and genderName, a string, are filled independently from separate keys, and
     * nothing here keeps them consistent with each other.
     */
    @SerializedName("gender")
    @Expose
    public Integer gender;
    /**
     * This nested object is read from a JSON object under "membership" and is parceled through
     * writeParcelable rather than field by field.
     */
    @SerializedName("membership")
    @Expose
    public Membership membership;
    @SerializedName("member_card")
    @Expose
    public String memberCard;
    @SerializedName("membership_num")
    @Expose
    public String membershipNum;
    @SerializedName("membership_qrkey")
    @Expose
    public String membershipQrkey;
    @SerializedName("expiry_date")
    @Expose
    public String expiryDate;
    @SerializedName("is_private")
    @Expose
    public Boolean isPrivate;
    @SerializedName("facebook")
    @Expose
    public String facebook;
    @SerializedName("twitter")
    @Expose
    public String twitter;
    @SerializedName("linkedin")
    @Expose
    public String linkedin;
    @SerializedName("company_name")
    @Expose
    public String companyName;
    @SerializedName("job_title")
    @Expose
    public String jobTitle;
    @SerializedName("short_bio")
    @Expose
    public String shortBio;
    @SerializedName("company_profile")
    @Expose
    public String companyProfile;
    @SerializedName("website")
    @Expose
    public String website;
    @SerializedName("is_admin_organization_group")
    @Expose
    public Boolean isAdminOrganizationGroup;
    @SerializedName("division_name")
    @Expose
    public String divisionName;
    @SerializedName("area_name")
    @Expose
    public String areaName;
    @SerializedName("has_organization_group")
    @Expose
    public Boolean hasOrganizationGroup;
    /**
     * age arrives ready-made from the JSON; this class does not derive it from dateOfBirth.
     */
    @SerializedName("age")
    @Expose
    public Integer age;
    @SerializedName("gender_name")
    @Expose
    public String genderName;
    @SerializedName("is_trial")
    @Expose
    public Boolean isTrial;

    /**
     * Lets Gson and callers build an empty instance. Every field then starts as null, because all
     * of them are object types.
     */
    public GetProfileDetailResponse() {}

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getGenderName() {
        return genderName;
    }

    /**
     * This and the other Boolean getters can return null. Writing a condition such as if
     * (getIsStaff()) unboxes the value and throws NullPointerException when the key was missing,
     * so compare with Boolean.TRUE.equals(...) instead.
     */
    public Boolean getHasOrganizationGroup() {
        return hasOrganizationGroup;
    }

    public Boolean getIsAdminOrganizationGroup() {
        return isAdminOrganizationGroup;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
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

    public Boolean getIsTrial() {
        return isTrial;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getMartialStatus() {
        return martialStatus;
    }

    public String getMemberCard() {
        return memberCard;
    }

    /**
     * This returns null when the JSON had no "membership" object or when the Parcel carried a
     * null.
     */
    public Membership getMembership() {
        return membership;
    }

    public String getMembershipNum() {
        return membershipNum;
    }

    public String getMembershipQrkey() {
        return membershipQrkey;
    }

    public String getNik() {
        return nik;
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

    public Boolean getPointAllocation() {
        return pointAllocation;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getTwitter() {
        return twitter;
    }

    public Boolean getUsingDefaultPassword() {
        return usingDefaultPassword;
    }

    public String getWebsite() {
        return website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public void setHasOrganizationGroup(Boolean hasOrganizationGroup) {
        this.hasOrganizationGroup = hasOrganizationGroup;
    }

    public void setIsAdminOrganizationGroup(Boolean isAdminOrganizationGroup) {
        this.isAdminOrganizationGroup = isAdminOrganizationGroup;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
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

    public void setIsTrial(Boolean isTrial) {
        this.isTrial = isTrial;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setMartialStatus(String martialStatus) {
        this.martialStatus = martialStatus;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    // The String argument is not applied; the membership field stays unchanged.
    public void setMembership(String membershipName) {
        membership = membership;
    }

    public void setMembershipNum(String membershipNum) {
        this.membershipNum = membershipNum;
    }

    public void setMembershipQrkey(String membershipQrkey) {
        this.membershipQrkey = membershipQrkey;
    }

    public void setNik(String nik) {
        this.nik = nik;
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

    public void setPointAllocation(Boolean pointAllocation) {
        this.pointAllocation = pointAllocation;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setShortBio(String shortBio) {
        this.shortBio = shortBio;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setUsingDefaultPassword(Boolean usingDefaultPassword) {
        this.usingDefaultPassword = usingDefaultPassword;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returning 0 declares that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Integer takes one marker byte followed by the value only when there is one.
        // For example, pk = 42 writes 0x01 then 42, while a null pk writes just 0x00 and no int,
        // which is why the reader checks the marker before calling readInt.
        if (pk == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(pk);
        }
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(organizationName);
        dest.writeString(departmentName);
        // A Boolean is packed into a single byte: null gives 0x00, true gives 0x01 and false gives
        // 0x02. For example, usingDefaultPassword = false writes 0x02.
        dest.writeByte((byte) (usingDefaultPassword == null ? 0x00 : usingDefaultPassword ? 0x01 : 0x02));
        dest.writeString(profilePicUrl);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nik);
        dest.writeByte((byte) (isRedemption == null ? 0x00 : isRedemption ? 0x01 : 0x02));
        dest.writeByte((byte) (isSuperuser == null ? 0x00 : isSuperuser ? 0x01 : 0x02));
        dest.writeByte((byte) (isStaff == null ? 0x00 : isStaff ? 0x01 : 0x02));
        dest.writeByte((byte) (pointAllocation == null ? 0x00 : pointAllocation ? 0x01 : 0x02));
        dest.writeString(organizationSlug);
        dest.writeString(officePhoneNumber);
        dest.writeString(address);
        dest.writeString(martialStatus);
        dest.writeString(dateOfBirth);
        if (gender == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(gender);
        }
        // writeParcelable records the object's class name ahead of its contents, so the reader
        // must supply a class loader that can find Membership.
        dest.writeParcelable(membership, flags);
        dest.writeString(memberCard);
        dest.writeString(membershipNum);
        dest.writeString(membershipQrkey);
        dest.writeString(expiryDate);
        dest.writeByte((byte) (isPrivate == null ? 0x00 : isPrivate ? 0x01 : 0x02));
        dest.writeString(facebook);
        dest.writeString(twitter);
        dest.writeString(linkedin);
        dest.writeString(companyName);
        dest.writeString(jobTitle);
        dest.writeString(shortBio);
        dest.writeString(companyProfile);
        dest.writeString(website);
        dest.writeByte((byte) (isAdminOrganizationGroup == null ? 0x00 : isAdminOrganizationGroup ? 0x01 : 0x02));
        dest.writeString(divisionName);
        dest.writeString(areaName);
        dest.writeByte((byte) (hasOrganizationGroup == null ? 0x00 : hasOrganizationGroup ? 0x01 : 0x02));
        if (age == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(age);
        }
        dest.writeString(genderName);
        dest.writeByte((byte) (isTrial == null ? 0x00 : isTrial ? 0x01 : 0x02));
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR when it unparcels the
     * class. newArray only allocates an array of the right type and length, with every slot null.
     */
    public static final Parcelable.Creator<GetProfileDetailResponse> CREATOR = new Parcelable.Creator<GetProfileDetailResponse>() {
        @Override
        public GetProfileDetailResponse createFromParcel(Parcel in) {
            return new GetProfileDetailResponse(in);
        }

        @Override
        public GetProfileDetailResponse[] newArray(int size) {
            return new GetProfileDetailResponse[size];
        }
    };

    /**
     * This reads values back strictly in the order writeToParcel wrote them. Moving, adding or
     * removing a read without the matching write shifts every later value and corrupts the whole
     * object.
     */
    public GetProfileDetailResponse(Parcel in) {
        if (in.readByte() == 0x00) {
            pk = null;
        } else {
            pk = in.readInt();
        }
        email = in.readString();
        phoneNumber = in.readString();
        organizationName = in.readString();
        departmentName = in.readString();
        byte usingDefaultPasswordVal = in.readByte();
        // This decodes the tri-state byte: 0x00 gives null, 0x01 gives true, and any other byte,
        // including 0x02, gives false.
        usingDefaultPassword = usingDefaultPasswordVal == 0x00 ? null : usingDefaultPasswordVal == 0x01;
        profilePicUrl = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        nik = in.readString();
        byte isRedemptionVal = in.readByte();
        isRedemption = isRedemptionVal == 0x00 ? null : isRedemptionVal == 0x01;
        byte isSuperuserVal = in.readByte();
        isSuperuser = isSuperuserVal == 0x00 ? null : isSuperuserVal == 0x01;
        byte isStaffVal = in.readByte();
        isStaff = isStaffVal == 0x00 ? null : isStaffVal == 0x01;
        byte pointAllocationVal = in.readByte();
        pointAllocation = pointAllocationVal == 0x00 ? null : pointAllocationVal == 0x01;
        organizationSlug = in.readString();
        officePhoneNumber = in.readString();
        address = in.readString();
        martialStatus = in.readString();
        dateOfBirth = in.readString();
        // gender uses the same marker-then-int layout as pk, so a null gender consumes only the
        // marker byte.
        if (in.readByte() == 0x00) {
            gender = null;
        } else {
            gender = in.readInt();
        }
        // This passes Membership's own class loader, so the class name written by writeParcelable
        // can be resolved and Membership.CREATOR can rebuild the object.
        membership = (Membership) in.readParcelable(Membership.class.getClassLoader());
        memberCard = in.readString();
        membershipNum = in.readString();
        membershipQrkey = in.readString();
        expiryDate = in.readString();
        byte isPrivateVal = in.readByte();
        isPrivate = isPrivateVal == 0x00 ? null : isPrivateVal == 0x01;
        facebook = in.readString();
        twitter = in.readString();
        linkedin = in.readString();
        companyName = in.readString();
        jobTitle = in.readString();
        shortBio = in.readString();
        companyProfile = in.readString();
        website = in.readString();
        byte isAdminOrganizationGroupVal = in.readByte();
        isAdminOrganizationGroup = isAdminOrganizationGroupVal == 0x00 ? null : isAdminOrganizationGroupVal == 0x01;
        divisionName = in.readString();
        areaName = in.readString();
        byte hasOrganizationGroupVal = in.readByte();
        hasOrganizationGroup = hasOrganizationGroupVal == 0x00 ? null : hasOrganizationGroupVal == 0x01;
        if (in.readByte() == 0x00) {
            age = null;
        } else {
            age = in.readInt();
        }
        genderName = in.readString();
        byte isTrialVal = in.readByte();
        isTrial = isTrialVal == 0x00 ? null : isTrialVal == 0x01;
    }

    /**
     * Holds the name and id of the user's membership. Its only constructor reads from a Parcel, so
     * outside unparceling, instances come from Gson.
     */
    public static class Membership implements Parcelable {

        @SerializedName("name")
        public String name;
        /**
         * id is a primitive int, so it is 0 when the JSON omits it and can never be null.
         */
        @SerializedName("id")
        public int id;

        /**
         * The reads here follow the same order as writeToParcel in this class: name first, then
         * id.
         */
        public Membership(Parcel in) {
            name = in.readString();
            id = in.readInt();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // The format puts quotes around both values. For example, name "Gold" with id 3 gives
            // Membership{name = 'Gold',id = '3'}.
            return "Membership{" +
                    "name = '" + name + '\'' +
                    ",id = '" + id + '\'' +
                    "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(id);
        }

        public static final Parcelable.Creator<Membership> CREATOR = new Parcelable.Creator<Membership>() {
            @Override
            public Membership createFromParcel(Parcel in) {
                return new Membership(in);
            }

            @Override
            public Membership[] newArray(int size) {
                return new Membership[size];
            }
        };
    }
}
