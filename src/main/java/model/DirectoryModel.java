/*
 * Describes one row of a directory list. A row is either a full contact entry, with personal,
 * company and social details and a request status, or a separator row whose only text is the label
 * in firstName. The two constructors build these two kinds of row. setShowDivider is the only
 * setter, so a list can turn the divider off for chosen rows.
 */
package model;

public class DirectoryModel
{
    public int id;
    public String address;
    public String companyName;
    public String dept;
    public String email;
    public String facebook;
    public String firstName;
    public String lastName;
    public String jobTitle;
    public String linkedIn;
    public String phoneNumber;
    public String picUrl;
    public String compProfile;
    public String requestStatus;
    public String shortBio;
    public String twitter;
    public String website;
    public boolean isPrivate;
    public boolean isSeparator;
    public boolean isShowDivider;

    /**
     * Every argument is a String except id and the two flags, and the order differs from the field
     * order, for example email comes before firstName. Swapped arguments still compile, so callers
     * must pass them exactly in the order listed here.
     */
    public DirectoryModel(int id, String email, String firstName, String lastName, String address,
                          String phoneNumber, String picUrl, String facebook, String twitter,
                          String linkedIn, String requestStatus, String companyName, String jobTitle,
                          String shortBio, String compProfile, String website, String dept,
                          boolean isPrivate, boolean isSeparator) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.picUrl = picUrl;
        this.facebook = facebook;
        this.twitter = twitter;
        this.linkedIn = linkedIn;
        this.requestStatus = requestStatus;
        this.companyName = companyName;
        this.jobTitle = jobTitle;
        this.shortBio = shortBio;
        this.compProfile = compProfile;
        this.website = website;
        this.dept = dept;
        this.isPrivate = isPrivate;
        this.isSeparator = isSeparator;

        // Full entries start with the divider shown. The short constructor does not set this
        // field, so separator rows start with it false.
        this.isShowDivider = true;
    }

    public String getAddress()
    {
        return address;
    }

    public String getCompProfile() {
        return compProfile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDept() {
        return dept;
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

    public int getId() {
        return id;
    }

    public String getJobTitle()
    {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getTwitter()
    {
        return twitter;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isSeparator() {
        return isSeparator;
    }

    public boolean isShowDivider()
    {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    /**
     * Builds a label-only row. Every other field keeps its default value, so the string getters
     * return null and getId returns 0.
     */
    public DirectoryModel(String firstName, boolean isSeparator) {
        this.firstName = firstName;
        this.isSeparator = isSeparator;
    }
}
