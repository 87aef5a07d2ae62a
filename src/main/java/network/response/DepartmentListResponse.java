/*
 * Maps one department JSON object through Gson into this class and its nested types. These hold a
 * numeric organization id alongside an OrganizationDetail object, plus two separate user lists,
 * users and users_detail, each with its own element class. Users and UsersDetail describe
 * overlapping user records but differ in their field sets and in the Java type of several keys, so
 * the same JSON key can be read differently in each. The outer class, UsersDetail and
 * OrganizationDetail have setters; Users and MostFrequentCategory are changed only through their
 * public fields.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentListResponse {

    @SerializedName("name")
    @Expose
    public String name;
    /**
     * organization carries the bare id while organization_detail carries the expanded object, and
     * nothing here keeps the two in agreement.
     */
    @SerializedName("organization")
    @Expose
    public Integer organization;
    @SerializedName("organization_detail")
    @Expose
    public OrganizationDetail organizationDetail;
    /**
     * pk is a boxed Integer, null when the key is missing, and is read separately from
     * organization.
     */
    @SerializedName("pk")
    @Expose
    public Integer pk;
    /**
     * slug is stored as received; nothing here builds or checks it.
     */
    @SerializedName("slug")
    @Expose
    public String slug;
    /**
     * Both lists default to null, so an absent key leaves null rather than an empty list; callers
     * must check before iterating.
     */
    @SerializedName("users")
    @Expose
    public List<Users> users = null;
    @SerializedName("users_detail")
    @Expose
    public List<UsersDetail> usersDetail = null;

    public String getName() {
        return name;
    }

    public Integer getOrganization() {
        return organization;
    }

    public OrganizationDetail getOrganizationDetail() {
        return organizationDetail;
    }

    public Integer getPk() {
        return pk;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Getters return the live lists, so adding or removing through them changes this response.
     */
    public List<Users> getUsers() {
        return users;
    }

    public List<UsersDetail> getUsersDetail() {
        return usersDetail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Integer organization) {
        this.organization = organization;
    }

    public void setOrganizationDetail(OrganizationDetail organizationDetail) {
        this.organizationDetail = organizationDetail;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUsers(List<Users> users) {
        this.users = users;
    }

    public void setUsersDetail(List<UsersDetail> usersDetail) {
        this.usersDetail = usersDetail;
    }

    /**
     * Non-static inner class: outside DepartmentListResponse a Users can only be created with new
     * through an outer instance. Gson creates these while reading the users array.
     */
    public class Users {

        @SerializedName("active_status")
        @Expose
        public String activeStatus;
        @SerializedName("address")
        @Expose
        public String address;
        /**
         * Object-typed keys such as age_range, area_name, date_of_birth, division_name, grade and
         * nik accept any JSON value. Gson gives a String, Double, Boolean, map, list or null, so
         * callers must check the type before casting.
         */
        @SerializedName("age_range")
        @Expose
        public Object ageRange;
        @SerializedName("area_name")
        @Expose
        public Object areaName;
        @SerializedName("date_of_birth")
        @Expose
        public Object dateOfBirth;
        @SerializedName("department_name")
        @Expose
        public String departmentName;
        @SerializedName("division_name")
        @Expose
        public Object divisionName;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        /**
         * gender is a numeric code and gender_name a text value; both are taken from the JSON, and
         * neither is derived from the other here.
         */
        @SerializedName("gender")
        @Expose
        public Integer gender;
        @SerializedName("gender_name")
        @Expose
        public String genderName;
        @SerializedName("grade")
        @Expose
        public Object grade;
        @SerializedName("has_organization_group")
        @Expose
        public Boolean hasOrganizationGroup;
        @SerializedName("is_active")
        @Expose
        public Boolean isActive;
        @SerializedName("is_redemption")
        @Expose
        public Boolean isRedemption;
        @SerializedName("is_staff")
        @Expose
        public Boolean isStaff;
        @SerializedName("is_superuser")
        @Expose
        public Boolean isSuperuser;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        /**
         * Integer here, whereas UsersDetail maps the same martial_status key to String. A
         * non-numeric string in this key makes Gson fail while reading the users list.
         */
        @SerializedName("martial_status")
        @Expose
        public Integer martialStatus;
        /**
         * Nested object read into MostFrequentCategory; null when the key is absent.
         */
        @SerializedName("most_frequent_category")
        @Expose
        public MostFrequentCategory mostFrequentCategory;
        @SerializedName("nik")
        @Expose
        public Object nik;
        @SerializedName("office_phone_number")
        @Expose
        public String officePhoneNumber;
        /**
         * organization_id exists only in Users; UsersDetail carries organization_name and
         * organization_slug but no id.
         */
        @SerializedName("organization_id")
        @Expose
        public Integer organizationId;
        @SerializedName("organization_name")
        @Expose
        public String organizationName;
        @SerializedName("organization_slug")
        @Expose
        public String organizationSlug;
        @SerializedName("phone_number")
        @Expose
        public String phoneNumber;
        @SerializedName("pk")
        @Expose
        public Integer pk;
        /**
         * profile_pic_url is kept as a plain string; nothing here fetches or validates it.
         */
        @SerializedName("profile_pic_url")
        @Expose
        public String profilePicUrl;
        @SerializedName("tenure")
        @Expose
        public String tenure;

        /**
         * Boolean getters for is_* keys drop the Is prefix in this class (getActive,
         * getRedemption, getStaff, getSuperuser), unlike UsersDetail's getIsStaff style. Each
         * returns the boxed value, which is null when the key is missing, so unboxing it in a
         * condition throws NullPointerException.
         */
        public Boolean getActive() {
            return isActive;
        }

        /**
         * activeStatus is a separate String from the Boolean isActive; each is returned exactly as
         * read from the JSON.
         */
        public String getActiveStatus() {
            return activeStatus;
        }

        public String getAddress() {
            return address;
        }

        public Object getAgeRange() {
            return ageRange;
        }

        public Object getAreaName() {
            return areaName;
        }

        public Object getDateOfBirth() {
            return dateOfBirth;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public Object getDivisionName() {
            return divisionName;
        }

        public String getEmail() {
            return email;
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

        public Object getGrade() {
            return grade;
        }

        public Boolean getHasOrganizationGroup() {
            return hasOrganizationGroup;
        }

        public String getLastName() {
            return lastName;
        }

        public Integer getMartialStatus() {
            return martialStatus;
        }

        public MostFrequentCategory getMostFrequentCategory() {
            return mostFrequentCategory;
        }

        public Object getNik() {
            return nik;
        }

        public String getOfficePhoneNumber() {
            return officePhoneNumber;
        }

        public Integer getOrganizationId() {
            return organizationId;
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

        public Boolean getRedemption() {
            return isRedemption;
        }

        public Boolean getStaff() {
            return isStaff;
        }

        public Boolean getSuperuser() {
            return isSuperuser;
        }

        /**
         * tenure is returned as the raw string from the JSON, with no parsing.
         */
        public String getTenure() {
            return tenure;
        }
    }

    /**
     * Second user shape, used for the users_detail list. It is also non-static, and unlike Users
     * it has setters. It lacks active_status, age_range, gender_name, grade, is_active,
     * most_frequent_category, organization_id and tenure.
     */
    public class UsersDetail {

        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("area_name")
        @Expose
        public Object areaName;
        /**
         * date_of_birth is a String here but Object in Users, so the same JSON value is typed
         * differently depending on which list it appears in.
         */
        @SerializedName("date_of_birth")
        @Expose
        public String dateOfBirth;
        @SerializedName("department_name")
        @Expose
        public String departmentName;
        @SerializedName("division_name")
        @Expose
        public Object divisionName;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("gender")
        @Expose
        public Integer gender;
        @SerializedName("has_organization_group")
        @Expose
        public Boolean hasOrganizationGroup;
        @SerializedName("is_redemption")
        @Expose
        public Boolean isRedemption;
        @SerializedName("is_staff")
        @Expose
        public Boolean isStaff;
        @SerializedName("is_superuser")
        @Expose
        public Boolean isSuperuser;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        /**
         * As a String, martial_status accepts both a JSON string and a bare number, which Gson
         * turns into its text.
         */
        @SerializedName("martial_status")
        @Expose
        public String martialStatus;
        /**
         * nik is an Integer here but Object in Users. A non-numeric string, or a number too large
         * for int, makes Gson fail when reading this list.
         */
        @SerializedName("nik")
        @Expose
        public Integer nik;
        @SerializedName("office_phone_number")
        @Expose
        public String officePhoneNumber;
        @SerializedName("organization_name")
        @Expose
        public String organizationName;
        @SerializedName("organization_slug")
        @Expose
        public String organizationSlug;
        @SerializedName("phone_number")
        @Expose
        public String phoneNumber;
        @SerializedName("pk")
        @Expose
        public Integer pk;
        @SerializedName("profile_pic_url")
        @Expose
        public String profilePicUrl;

        public String getAddress() {
            return address;
        }

        public Object getAreaName() {
            return areaName;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public Object getDivisionName() {
            return divisionName;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * gender is an Integer in both user shapes, but this one has no gender_name text to go
         * with it.
         */
        public Integer getGender() {
            return gender;
        }

        public Boolean getHasOrganizationGroup() {
            return hasOrganizationGroup;
        }

        /**
         * Boolean getters here keep the Is prefix, matching the setters below.
         */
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

        public Integer getNik() {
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

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        /**
         * Each setter assigns the given reference as is, including null, with no check or copy.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaName(Object areaName) {
            this.areaName = areaName;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setDivisionName(Object divisionName) {
            this.divisionName = divisionName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public void setHasOrganizationGroup(Boolean hasOrganizationGroup) {
            this.hasOrganizationGroup = hasOrganizationGroup;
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

        public void setNik(Integer nik) {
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

        public void setProfilePicUrl(String profilePicUrl) {
            this.profilePicUrl = profilePicUrl;
        }

    }

    /**
     * Expanded organization record; its pk and the outer organization field are read independently
     * and never compared here.
     */
    public class OrganizationDetail {

        /**
         * has_organization_group also appears on each user record, and those copies are read
         * separately from this one.
         */
        @SerializedName("has_organization_group")
        @Expose
        public Boolean hasOrganizationGroup;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("pk")
        @Expose
        public Integer pk;
        @SerializedName("slug")
        @Expose
        public String slug;

        public Boolean getHasOrganizationGroup() {
            return hasOrganizationGroup;
        }

        public String getName() {
            return name;
        }

        public Integer getPk() {
            return pk;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * These setters let callers edit the organization record after parsing; each assigns
         * directly with no validation.
         */
        public void setHasOrganizationGroup(Boolean hasOrganizationGroup) {
            this.hasOrganizationGroup = hasOrganizationGroup;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPk(Integer pk) {
            this.pk = pk;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

    }

    /**
     * Has no getters or setters; code reads id and name straight from the public fields, both null
     * when their keys are missing.
     */
    public class MostFrequentCategory {
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
    }
}
