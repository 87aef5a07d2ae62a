/*
 * Holds the profile screen data for one user: names, contact and social links, membership level,
 * points, dates, organization details and a list of appreciations, made Parcelable. The long
 * constructor is where raw values enter, and it reformats the point-expiration and joined dates
 * through InterfaceManager's shared instance. The Parcel constructor restores the already
 * formatted strings as they are, so the conversion happens once. writeToParcel and the Parcel
 * constructor must agree on field order, and two getters supply defaults for missing values.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import singleton.InterfaceManager;

public class UserProfileModel implements Parcelable {

    /**
     * CREATOR lets Android rebuild the model from a Parcel through the Parcel constructor;
     * newArray only allocates.
     */
    public static final Creator<UserProfileModel> CREATOR = new Creator<UserProfileModel>() {
        @Override
        public UserProfileModel createFromParcel(Parcel in) {
            return new UserProfileModel(in);
        }

        @Override
        public UserProfileModel[] newArray(int size) {
            return new UserProfileModel[size];
        }
    };
    public String profilePic;
    public String firstName;
    public String lastName;
    public String email;
    public String birthdate;
    public String phoneNumber;
    public String address;
    public String website;
    public String facebook;
    public String instagram;
    public String linkedin;
    public String twitter;
    public String memberLevel;
    public String pointExpirationDate;
    public String joinedDate;
    public String memberIcon;
    public String martialStatus;
    public String orgName;
    public String nik;
    public String jobTitle;
    public String qrCode;
    public String membershipNum;
    public String shortBio;
    public String deptName;
    public String division;
    public String area;
    /**
     * Nested Parcelable list, written with writeTypedList and rebuilt with
     * AppreciationModel.CREATOR, so AppreciationModel must keep its own CREATOR.
     */
    public List<AppreciationModel> appreciationModelList;
    public String points;
    public long star;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles; check
     * the order against the field list when calling.
     */
    public UserProfileModel(String profilePic, String firstName, String lastName, String email, String birthdate,
                            String phoneNumber, String address, String website, String facebook,
                            String instagram, String linkedin, String twitter, String memberLevel,
                            String pointExpirationDate, String joinedDate, String memberIcon, String martialStatus,
                            String orgName, String nik, String jobTitle, String qrCode, String membershipNum,
                            String shortBio, String deptName, String division, String area, List<AppreciationModel> appreciationModelList,
                            String points, long star) {
        this.profilePic = profilePic;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.birthdate = birthdate;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.website = website;
        this.facebook = facebook;
        this.instagram = instagram;
        this.linkedin = linkedin;
        this.twitter = twitter;
        this.memberLevel = memberLevel;
        // The input pattern passed is yyyy-MM-dd and the output pattern dd MMM yyyy (short month),
        // while joinedDate below uses dd MMMM yyyy (full month). birthdate is stored unchanged.
        this.pointExpirationDate = InterfaceManager.sharedInstance().convertDateFormat(pointExpirationDate, "yyyy-MM-dd", "dd MMM yyyy");
        this.joinedDate = InterfaceManager.sharedInstance().convertDateFormat(joinedDate, "yyyy-MM-dd", "dd MMMM yyyy");
        this.memberIcon = memberIcon;
        this.martialStatus = martialStatus;
        this.orgName = orgName;
        this.nik = nik;
        this.jobTitle = jobTitle;
        this.qrCode = qrCode;
        this.membershipNum = membershipNum;
        this.shortBio = shortBio;
        this.deptName = deptName;
        this.division = division;
        this.area = area;
        this.appreciationModelList = appreciationModelList;
        this.points = points;
        this.star = star;
    }

    /**
     * Reads the fields in writeToParcel's order and applies no date conversion, since the stored
     * strings are already formatted. A round trip therefore leaves pointExpirationDate and
     * joinedDate as they were.
     */
    public UserProfileModel(Parcel in) {
        profilePic = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        birthdate = in.readString();
        phoneNumber = in.readString();
        address = in.readString();
        website = in.readString();
        facebook = in.readString();
        instagram = in.readString();
        linkedin = in.readString();
        twitter = in.readString();
        memberLevel = in.readString();
        pointExpirationDate = in.readString();
        joinedDate = in.readString();
        memberIcon = in.readString();
        martialStatus = in.readString();
        orgName = in.readString();
        nik = in.readString();
        jobTitle = in.readString();
        qrCode = in.readString();
        membershipNum = in.readString();
        shortBio = in.readString();
        deptName = in.readString();
        division = in.readString();
        area = in.readString();
        // Returns a new ArrayList of AppreciationModel rebuilt through its CREATOR; a list written
        // as null comes back null.
        appreciationModelList = in.createTypedArrayList(AppreciationModel.CREATOR);
        points = in.readString();
        star = in.readLong();
    }

    public String getAddress() {
        return address;
    }

    public List<AppreciationModel> getAppreciationModelList() {
        return appreciationModelList;
    }

    public String getArea() {
        return area;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDivision() {
        return division;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedin() {
        return linkedin;
    }

    /**
     * Replaces a null or empty value with "Single" and stores it in the field, so after the first
     * call writeToParcel also writes "Single". For example, an empty string read from a Parcel
     * becomes "Single" on the first get.
     */
    public String getMartialStatus() {
        if (martialStatus ==null || martialStatus.isEmpty()) {
            martialStatus = "Single";
        }
        return martialStatus;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public String getMembershipNum() {
        return membershipNum;
    }

    public String getNik() {
        return nik;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPointExpirationDate() {
        return pointExpirationDate;
    }

    public String getPoints() {
        return points;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getShortBio() {
        // Unlike getMartialStatus, the "" default is only returned, not stored; the field stays
        // null and is parceled as null.
        if (shortBio == null) {
            return "";
        }
        return shortBio;
    }

    public long getStar() {
        return star;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Only birthdate has a setter; the other fields are public and can be assigned directly.
     */
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field; the list goes after area
        // and before points.
        dest.writeString(profilePic);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(birthdate);
        dest.writeString(phoneNumber);
        dest.writeString(address);
        dest.writeString(website);
        dest.writeString(facebook);
        dest.writeString(instagram);
        dest.writeString(linkedin);
        dest.writeString(twitter);
        dest.writeString(memberLevel);
        dest.writeString(pointExpirationDate);
        dest.writeString(joinedDate);
        dest.writeString(memberIcon);
        dest.writeString(martialStatus);
        dest.writeString(orgName);
        dest.writeString(nik);
        dest.writeString(jobTitle);
        dest.writeString(qrCode);
        dest.writeString(membershipNum);
        dest.writeString(shortBio);
        dest.writeString(deptName);
        dest.writeString(division);
        dest.writeString(area);
        // writeTypedList writes each AppreciationModel through its own writeToParcel; a null list
        // is written as a -1 length marker.
        dest.writeTypedList(appreciationModelList);
        dest.writeString(points);
        dest.writeLong(star);
    }
}
