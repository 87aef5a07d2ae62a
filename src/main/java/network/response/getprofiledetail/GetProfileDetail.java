/*
 * Maps a profile response from JSON through Gson, which sets each public field from the key in its
 * @SerializedName and leaves 0, false or null when a key is missing. Gson builds the nested
 * PointSummary and StarSummary values from the objects under point_summary and star_summary. Every
 * getter returns its field untouched except getWebsite, which replaces a null website with an
 * empty string and stores it.
 */
package network.response.getprofiledetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfileDetail{

	@SerializedName("address")
	public String address;
	@SerializedName("age")
	public int age;
	@SerializedName("age_range")
	public String ageRange;
	/**
	 * Typed List<Object>, so by default Gson turns each element into a generic value: a map for a
	 * JSON object, a Double for a number, or a String or Boolean.
	 */
	@SerializedName("appreciations")
	public List<Object> appreciations;
	@SerializedName("area_name")
	public String areaName;
	/**
	 * Object-typed, like companyProfile, memberCard and membership. Callers must check the runtime
	 * type, since a JSON string, number, object or null can all land here.
	 */
	@SerializedName("company_name")
	public Object companyName;
	@SerializedName("company_profile")
	public Object companyProfile;
	/**
	 * Dates here and below are kept as raw strings; this class neither parses them nor checks
	 * their format.
	 */
	@SerializedName("date_employed")
	public String dateEmployed;
	@SerializedName("date_of_birth")
	public String dateOfBirth;
	@SerializedName("department_name")
	public String departmentName;
	@SerializedName("division_name")
	public String divisionName;
	@SerializedName("email")
	public String email;
	@SerializedName("expiry_date")
	public String expiryDate;
	@SerializedName("facebook")
	public String facebook;
	@SerializedName("first_name")
	public String firstName;


	public String getAddress(){
		return address;
	}

	public int getAge(){
		return age;
	}

	public String getAgeRange(){
		return ageRange;
	}

	/**
	 * Returns the same list Gson created, so changes made by a caller are seen by every other
	 * holder of this object.
	 */
	public List<Object> getAppreciations(){
		return appreciations;
	}

	public String getAreaName(){
		return areaName;
	}

	public Object getCompanyName(){
		return companyName;
	}

	public Object getCompanyProfile(){
		return companyProfile;
	}

	public String getDateEmployed(){
		return dateEmployed;
	}

	public String getDateOfBirth(){
		return dateOfBirth;
	}

	public String getDepartmentName(){
		return departmentName;
	}

	public String getDivisionName(){
		return divisionName;
	}

	public String getEmail(){
		return email;
	}

	public String getExpiryDate(){
		return expiryDate;
	}

	public String getFacebook(){
		return facebook;
	}

	public String getFirstName(){
		return firstName;
	}


	
	/**
	 * The numeric gender and its text in genderName are stored separately, and nothing here keeps
	 * the two consistent.
	 */
	@SerializedName("gender")
	public int gender;

	@SerializedName("gender_name")
	public String genderName;

	@SerializedName("grade")
	public String grade;

	/**
	 * Boolean flags default to false when the key is absent, so a missing key cannot be told apart
	 * from an explicit false.
	 */
	@SerializedName("has_kriya_permission")
	public boolean hasKriyaPermission;

	@SerializedName("has_member_group_request")
	public boolean hasMemberGroupRequest;

	@SerializedName("has_organization_group")
	public boolean hasOrganizationGroup;

	@SerializedName("is_admin_organization_group")
	public boolean isAdminOrganizationGroup;

	@SerializedName("is_private")
	public boolean isPrivate;

	@SerializedName("is_redemption")
	public boolean isRedemption;

	@SerializedName("is_staff")
	public boolean isStaff;

	@SerializedName("is_superuser")
	public boolean isSuperuser;

	@SerializedName("is_trial")
	public boolean isTrial;

	@SerializedName("job_title")
	public String jobTitle;

	@SerializedName("last_name")
	public String lastName;

	@SerializedName("linkedin")
	public String linkedin;

	@SerializedName("martial_status")
	public String martialStatus;

	@SerializedName("member_card")
	public Object memberCard;

	@SerializedName("membership")
	public Object membership;

	@SerializedName("membership_num")
	public String membershipNum;

	@SerializedName("membership_qrkey")
	public String membershipQrkey;

	/**
	 * Held as an int, so a value beyond the int range, or a string of letters, makes Gson's parse
	 * fail instead of being stored.
	 */
	@SerializedName("nik")
	public int nik;

	@SerializedName("office_phone_number")
	public String officePhoneNumber;

	@SerializedName("organization")
	public int organization;

	@SerializedName("organization_name")
	public String organizationName;

	@SerializedName("organization_slug")
	public String organizationSlug;

	@SerializedName("phone_number")
	public String phoneNumber;

	@SerializedName("pk")
	public int pk;

	@SerializedName("point_allocation")
	public boolean pointAllocation;

	@SerializedName("point_expiry_date")
	public String pointExpiryDate;

	/**
	 * Null when point_summary is missing, so callers of getPointSummary must check before reading
	 * into it.
	 */
	@SerializedName("point_summary")
	public PointSummary pointSummary;

	/**
	 * points is a double while stars is an int, so only points can carry a fraction.
	 */
	@SerializedName("points")
	public double points;

	@SerializedName("profile_pic_url")
	public String profilePicUrl;

	@SerializedName("short_bio")
	public String shortBio;

	@SerializedName("star_summary")
	public StarSummary starSummary;

	@SerializedName("stars")
	public int stars;

	@SerializedName("tenure")
	public String tenure;

	@SerializedName("twitter")
	public String twitter;

	@SerializedName("using_default_password")
	public boolean usingDefaultPassword;

	@SerializedName("website")
	public String website;

	public int getGender(){
		return gender;
	}

	public String getGenderName(){
		return genderName;
	}

	public String getGrade(){
		return grade;
	}

	public boolean isHasKriyaPermission(){
		return hasKriyaPermission;
	}

	public boolean isHasMemberGroupRequest(){
		return hasMemberGroupRequest;
	}

	public boolean isHasOrganizationGroup(){
		return hasOrganizationGroup;
	}

	public boolean isIsAdminOrganizationGroup(){
		return isAdminOrganizationGroup;
	}

	public boolean isIsPrivate(){
		return isPrivate;
	}

	public boolean isIsRedemption(){
		return isRedemption;
	}

	public boolean isIsStaff(){
		return isStaff;
	}

	public boolean isIsSuperuser(){
		return isSuperuser;
	}

	public boolean isIsTrial(){
		return isTrial;
	}

	public String getJobTitle(){
		return jobTitle;
	}

	public String getLastName(){
		return lastName;
	}

	public String getLinkedin(){
		return linkedin;
	}

	public String getMartialStatus(){
		return martialStatus;
	}

	public Object getMemberCard(){
		return memberCard;
	}

	public Object getMembership(){
		return membership;
	}

	public String getMembershipNum(){
		return membershipNum;
	}

	public String getMembershipQrkey(){
		return membershipQrkey;
	}

	public int getNik(){
		return nik;
	}

	public String getOfficePhoneNumber(){
		return officePhoneNumber;
	}

	public int getOrganization(){
		return organization;
	}

	public String getOrganizationName(){
		return organizationName;
	}

	public String getOrganizationSlug(){
		return organizationSlug;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public int getPk(){
		return pk;
	}

	public boolean isPointAllocation(){
		return pointAllocation;
	}

	public String getPointExpiryDate(){
		return pointExpiryDate;
	}

	public PointSummary getPointSummary(){
		return pointSummary;
	}

	public double getPoints(){
		return points;
	}

	public String getProfilePicUrl(){
		return profilePicUrl;
	}

	public String getShortBio(){
		return shortBio;
	}

	public StarSummary getStarSummary(){
		return starSummary;
	}

	public int getStars(){
		return stars;
	}

	public String getTenure(){
		return tenure;
	}

	public String getTwitter(){
		return twitter;
	}

	public boolean isUsingDefaultPassword(){
		return usingDefaultPassword;
	}

	/**
	 * Writes "" back into the field when website is null, so the first call changes the object.
	 * Later reads of the public field then also see "". For example, JSON without a website key
	 * gives getWebsite() equal to "".
	 */
	public String getWebsite(){

		// Checks only for null; an empty or whitespace string from the JSON passes through
		// unchanged.
		if (website==null){
			website="";
		}
		return website;
	}


}
