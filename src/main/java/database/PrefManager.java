/*
 * Keeps the signed-in user's session, profile and organization settings in one private
 * SharedPreferences file, reached through a process-wide singleton. initializeInstance must run
 * once with a Context before any call to getInstance, which throws until then. insertDataFromLogin
 * writes a whole login response in one batch. updateProfileFromGetProfile later overwrites only
 * the profile subset, and getBasicUserInfo rebuilds a UserProfileModel from those stored strings.
 * The typed getters and overloaded setValue methods give direct access by the key constants, and
 * every write here uses commit, so the caller blocks until the data is on disk.
 */
package database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.NumberFormat;
import java.util.ArrayList;

import model.UserProfileModel;

import network.response.loginresponse.LoginResponse;

/**
 * Suppresses the lint warning about commit() versus apply(). Every editor in this class calls
 * commit(), which writes synchronously and ignores the returned success flag.
 */
@SuppressLint("ApplySharedPref")
public class PrefManager {

    /**
     * Shared singleton, set only by initializeInstance. Instance methods below read through
     * getInstance() rather than this, so they always act on this object's data.
     */
    public static PrefManager instance;

    //String Values
    public static final String STRING_URL_CONFIG = "url_config";
    /**
     * The raw token is stored under this key. STRING_USER_TOKEN holds the same token prefixed with
     * the auth provider and a space.
     */
    public static final String STRING_TOKEN = "token";
    public static final String STRING_USER_USER_ID = "user_user_id";
    public static final String STRING_USER_AUTH_PROVIDER = "user_auth_provider";
    public static final String STRING_USER_EMAIL = "user_email";
    public static final String STRING_USER_FIRST_NAME = "user_first_name";
    public static final String STRING_USER_LAST_NAME = "user_last_name";
    public static final String STRING_USER_TOKEN = "user_token";
    public static final String STRING_USER_PROFILE_PIC = "user_profile_pic";
    public static final String STRING_USER_BIRTHDAY = "user_birthday";
    public static final String STRING_USER_PHONE_NUM = "user_phone_num";
    public static final String STRING_USER_ADDRESS = "user_address";
    public static final String STRING_USER_WEBSITE = "user_website";
    public static final String STRING_USER_FACEBOOK = "user_facebook";
    public static final String STRING_USER_INSTAGRAM = "user_instagram";
    public static final String STRING_USER_LINKEDIN = "user_linkedin";
    public static final String STRING_USER_TWITTER = "user_twitter";
    public static final String STRING_USER_MEMBER_LEVEL = "user_member_level";
    public static final String STRING_USER_POINT_EXPIRATION = "user_point_expiration";
    public static final String STRING_USER_DATE_EMPLOYED = "user_date_employed";
    public static final String STRING_USER_MARTIAL = "user_martial";
    public static final String STRING_USER_NIK = "user_nik";
    public static final String STRING_USER_JOB_TITLE = "user_job_title";
    public static final String STRING_USER_QR_CODE = "user_qr_code";
    public static final String STRING_USER_MEMBERSHIP_NUM = "user_membership_num";
    public static final String STRING_USER_SHORT_BIO = "user_short_bio";
    public static final String STRING_DEPT_NAME = "user_dept";
    public static final String STRING_DIVISION_NAME = "user_division";
    public static final String STRING_AREA = "user_area";
    public static final String STRING_USER_POINT = "user_point";
    public static final String STRING_USER_STAR = "user_star";
    public static final String STRING_MEMBER_CARD = "member_card";
    public static final String STRING_ORGANIZATION_USERNAME_FIELD = "organization_username_field";
    public static final String STRING_ORG_LOGO = "organization_logo";
    public static final String STRING_ORG_NAME = "organization_name";
    public static final String STRING_ORG_COLOR = "organization_color";
    public static final String STRING_ORG_ID = "organization_id";
    public static final String STRING_ORG_SLUG = "organization_slug";
    public static final String STRING_ORG_LOGO_URL = "logo_org_url";
    public static final String STRING_APP_FAVORITE_MENU = "app_favorite_menu_list";
    public static final String STRING_CURRENT_DATE = "app_current_date";
    public static final String STRING_FAVORITE_MENU = "app_favorite_menu";

    //Boolean Values
    public static final String BOOL_APP_IS_FIRST_TIME = "app_is_first_time";
    public static final String BOOL_FORCE_UPDATE_COUNT = "app_force_update_count";
    public static final String BOOL_ORG_LOGO_STATUS = "logo_status";
    public static final String BOOLEAN_IS_KRIYA = "has_kriya_permission";
    public static final String BOOLEAN_USER_IS_STAFF = "user_is_staff";
    public static final String BOOL_APP_HAS_SEND_FIREBASE_TOKEN = "app_has_send_firebase_token";
    public static final String BOOL_APP_HAS_POINT_CATEGORIES = "app_has_point_categories";
    public static final String BOOL_APP_HAS_DISCOUNT_CATEGORIES = "app_has_discount_categories";

    //Integer Values
    public static final String INT_APP_SCREEN_STATE = "app_screen_state";
    public static final String INT_APP_NOTIFICATION = "app_notification";
    public static final String INT_PENDING_INTENT_REQUEST_CODE = "app_pending_intent_request_code";
    public static final String INT_APP_IS_ENABLE_REFERRAL = "app_is_enable_referral";
    public static final String INT_APP_HAS_ACTIVATE_STAR = "app_has_activate_star";
    public static final String INT_APP_HAS_ACTIVATE_POINT = "app_has_activate_point";
    public static final String INT_APP_IS_MEMBERSHIP_REQUIRED = "app_is_membership_required";
    public static final String INT_APP_HAS_MEMBERSHIP_TRIAL = "app_has_membership_trial";
    public static final String INT_APP_MEMBERSHIP_TRIAL_LENGTH = "app_membership_trial_length";

    public static final String APP_MEMBERSHIP_PENDING_TRANS_NO = "app_pending_trans_no";

    /**
     * Opened once per PrefManager. Android returns the same underlying file for the same name, so
     * a second instance built with the public constructor sees the same data.
     */
    public final SharedPreferences preferences;

    /**
     * Uses a fixed file name in MODE_PRIVATE, so the keys are readable only by this app.
     */
    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("com.root.skor.userPreference", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot both create an instance.
     * Later calls are no-ops, even with a different Context.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
    }

    /**
     * Fails fast with IllegalStateException instead of returning null, so a missing
     * initializeInstance call shows up at the first access.
     */
    public static PrefManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(PrefManager.class.getSimpleName() +
                                            " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public String getBaseUrl() {
        // The configured environment is read, but the release URL is always returned
        getStringValue(STRING_URL_CONFIG, "release").equals("release");
        return "https://loyalty.example/";
    }

    public String getBaseUrlAnalytic() {
        // The configured environment is read, but the release URL is always returned
        getStringValue(STRING_URL_CONFIG, "release").equals("release");
        return "https://analytic.loyalty.example/";
    }

    public boolean getBooleanValue(String keyName, boolean defaultValue) {
        return this.preferences.getBoolean(keyName, defaultValue);
    }

    /**
     * This overload and the String and int overloads each open a fresh editor and commit a single
     * key, so writing many keys this way costs one disk write per key.
     */
    public void setValue(String keyName, boolean value) {
        this.preferences.edit().putBoolean(keyName, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent. Android throws ClassCastException if the key
     * holds a non-String, for example STRING_ORG_ID, which insertDataFromLogin stores as a long.
     */
    public String getStringValue(String keyName, String defaultValue) {
        return this.preferences.getString(keyName, defaultValue);
    }

    /**
     * Per the Android contract, passing a null value removes the key, so a later getStringValue
     * returns its default.
     */
    public void setValue(String keyName, String value) {
        this.preferences.edit().putString(keyName, value).commit();
    }

    public int getIntegerValue(String keyName, int defaultValue) {
        return this.preferences.getInt(keyName, defaultValue);
    }

    public void setValue(String keyName, int value) {
        this.preferences.edit().putInt(keyName, value).commit();
    }

    /**
     * Removes every key, including STRING_URL_CONFIG and the pending-intent counter, so the next
     * request code starts again at 1.
     */
    public void clearSharedPref() {
        preferences.edit().clear().commit();
    }

    /**
     * Missing names become empty strings, so the result always contains the space. For example, a
     * first name "Ana" with no last name gives "Ana ", and no names at all gives " ".
     */
    public String getFullName() {
        return preferences.getString(STRING_USER_FIRST_NAME, "") + " "
               + preferences.getString(STRING_USER_LAST_NAME, "");
    }

    /**
     * Requires the response's user details, point summary and organization settings to be
     * non-null, and its organization structure label list to hold at least one entry. Otherwise
     * the chained getters or get(0) throw before commit, and nothing is written.
     */
    public void insertDataFromLogin(LoginResponse response) {

        // All puts go into one editor and become visible together at the single commit at the end,
        // so readers never see half a login.
        SharedPreferences.Editor editor = this.getInstance().preferences.edit();

        // Combines provider and token with a space. For example, "Bearer" and "abc123" give
        // "Bearer abc123".
        editor.putString(STRING_USER_TOKEN, response.getAuthProvider() + " " + response.getToken());
        editor.putString(STRING_TOKEN, response.getToken());
        // Any null value passed to putString removes that key instead of storing null, so an
        // absent field leaves the default for later readers.
        editor.putString(STRING_USER_PHONE_NUM, response.getUserDetails().getPhoneNumber());
        editor.putString(STRING_USER_PROFILE_PIC, response.getUserDetails().getProfilePicUrl());
        editor.putString(STRING_USER_EMAIL, response.getUserDetails().getEmail());
        editor.putString(STRING_USER_FIRST_NAME, response.getUserDetails().getFirstName());
        editor.putString(STRING_USER_LAST_NAME, response.getUserDetails().getLastName());
        // The user id, NIK, stars and username field go through String.valueOf so that every
        // profile value can be read back with getStringValue.
        editor.putString(STRING_USER_USER_ID, String.valueOf(response.getUserDetails().getPk()));
        editor.putString(STRING_USER_AUTH_PROVIDER, response.getAuthProvider());
        editor.putString(STRING_USER_BIRTHDAY, response.getUserDetails().getDateOfBirth());
        editor.putString(STRING_USER_ADDRESS, response.getUserDetails().getAddress());
        editor.putString(STRING_USER_WEBSITE, response.getUserDetails().getWebsite());
        editor.putString(STRING_USER_FACEBOOK, response.getUserDetails().getFacebook());
        editor.putString(STRING_USER_INSTAGRAM, "");
        editor.putString(STRING_USER_LINKEDIN, response.getUserDetails().getLinkedin());
        editor.putString(STRING_USER_TWITTER, response.getUserDetails().getTwitter());
        editor.putBoolean(BOOLEAN_USER_IS_STAFF, response.getUserDetails().isIsStaff());
        editor.putBoolean(BOOLEAN_IS_KRIYA, response.getUserDetails().isHasKriyaPermission());
        editor.putString(STRING_USER_MEMBER_LEVEL, response.getUserDetails().getPointSummary().getCurrentTier());
        editor.putString(STRING_USER_POINT_EXPIRATION, response.getUserDetails().getPointExpiryDate());
        editor.putString(STRING_USER_DATE_EMPLOYED, response.getUserDetails().getDateEmployed());
        editor.putString(STRING_USER_MARTIAL, response.getUserDetails().getMartialStatus());
        editor.putString(STRING_USER_NIK, String.valueOf(response.getUserDetails().getNik()));
        editor.putString(STRING_USER_JOB_TITLE, response.getUserDetails().getJobTitle());
        editor.putString(STRING_USER_QR_CODE, response.getUserDetails().getMembershipQrkey());
        editor.putString(STRING_USER_MEMBERSHIP_NUM, response.getUserDetails().getMembershipNum());
        editor.putString(STRING_USER_SHORT_BIO, response.getUserDetails().getShortBio());
        editor.putString(STRING_DEPT_NAME, response.getUserDetails().getDepartmentName());
        editor.putString(STRING_DIVISION_NAME, response.getUserDetails().getDivisionName());
        editor.putString(STRING_AREA, response.getUserDetails().getAreaName());
        editor.putString(STRING_MEMBER_CARD, response.getUserDetails().getMemberCard());
        // Points are stored already formatted for the device's default locale. For example, 12345
        // becomes "12,345" under an English locale, so this value is for display and is not meant
        // to be parsed as a number.
        editor.putString(STRING_USER_POINT, NumberFormat.getInstance().format(response.getUserDetails().getPoints()));
        // Stored as text but parsed back with Long.parseLong in getBasicUserInfo, so this value
        // must stay a plain integer string.
        editor.putString(STRING_USER_STAR, String.valueOf(response.getUserDetails().getStars()));
        editor.putString(STRING_ORGANIZATION_USERNAME_FIELD, String.valueOf(response.getOrganizationUsernameField()));
        editor.putString(STRING_ORG_LOGO, response.getOrganizationLogo());
        editor.putString(STRING_ORG_NAME, response.getUserDetails().getOrganizationName());
        editor.putString(STRING_ORG_COLOR, response.getOrganizationThemeColor());
        // The only value stored as a long. It must be read with getLongValue, because reading it
        // as a String throws.
        editor.putLong(STRING_ORG_ID, response.getUserDetails().getOrganization());
        editor.putString(STRING_ORG_SLUG, response.getUserDetails().getOrganizationSlug());
        // Both organization icon values come from the first entry of the structure label list
        // only.
        editor.putBoolean(BOOL_ORG_LOGO_STATUS,
                response.getOrganizationStructureLabel().get(0).getOrganization().isUseIconOrganisation());
        editor.putString(STRING_ORG_LOGO_URL,
                response.getOrganizationStructureLabel().get(0).getOrganization().getOrganizationIcon());
        // These organization settings are stored as ints as returned, and read back with
        // getIntegerValue.
        editor.putInt(INT_APP_HAS_ACTIVATE_STAR, response.getOrganizationSettings().getActivateStars());
        editor.putInt(INT_APP_HAS_ACTIVATE_POINT, response.getOrganizationSettings().getActivatePoints());
        editor.putInt(INT_APP_IS_MEMBERSHIP_REQUIRED, response.getOrganizationSettings().getMembershipSetting());
        editor.putBoolean(INT_APP_HAS_MEMBERSHIP_TRIAL, response.getUserDetails().isIsTrial());
        editor.putInt(INT_APP_MEMBERSHIP_TRIAL_LENGTH, response.getOrganizationSettings().getMembershipTrialPeriod());
        editor.putInt(INT_APP_IS_ENABLE_REFERRAL, response.getOrganizationSettings().getEnableReferralPage());
        editor.putBoolean(BOOL_APP_HAS_POINT_CATEGORIES, response.isHasPointCategories());
        editor.putBoolean(BOOL_APP_HAS_DISCOUNT_CATEGORIES, response.isHasDiscountCategories());
        editor.commit();
    }

    /**
     * Overwrites only profile fields. The tokens, organization id, colour, logo, settings and the
     * staff or category flags written at login stay as they were.
     */
    public void updateProfileFromGetProfile(UserProfileModel model) {

        // Like insertDataFromLogin, all fields are applied in one commit.
        SharedPreferences.Editor editor = this.getInstance().preferences.edit();

        editor.putString(STRING_USER_PROFILE_PIC, model.getProfilePic());
        editor.putString(STRING_USER_FIRST_NAME, model.getFirstName());
        editor.putString(STRING_USER_LAST_NAME, model.getLastName());
        editor.putString(STRING_USER_EMAIL, model.getEmail());
        editor.putString(STRING_USER_BIRTHDAY, model.getBirthdate());
        editor.putString(STRING_USER_PHONE_NUM, model.getPhoneNumber());
        editor.putString(STRING_USER_ADDRESS, model.getAddress());
        editor.putString(STRING_USER_WEBSITE, model.getWebsite());
        editor.putString(STRING_USER_FACEBOOK, model.getFacebook());
        editor.putString(STRING_USER_INSTAGRAM, "");
        editor.putString(STRING_USER_LINKEDIN, model.getLinkedin());
        editor.putString(STRING_USER_TWITTER, model.getTwitter());
        editor.putString(STRING_USER_MEMBER_LEVEL, model.getMemberLevel());
        editor.putString(STRING_USER_POINT_EXPIRATION, model.getPointExpirationDate());
        editor.putString(STRING_USER_DATE_EMPLOYED, model.getJoinedDate());
        editor.putString(STRING_USER_MARTIAL, model.getMartialStatus());
        editor.putString(STRING_ORG_NAME, model.getOrgName());
        editor.putString(STRING_USER_NIK, String.valueOf(model.getNik()));
        editor.putString(STRING_USER_JOB_TITLE, model.getJobTitle());
        editor.putString(STRING_USER_QR_CODE, model.getQrCode());
        editor.putString(STRING_USER_MEMBERSHIP_NUM, model.getMembershipNum());
        editor.putString(STRING_USER_SHORT_BIO, model.getShortBio());
        // Stored exactly as the model gives it, with no locale formatting, unlike the login path.
        editor.putString(STRING_USER_POINT, model.getPoints());
        // Must produce a plain integer string so that getBasicUserInfo can parse it.
        editor.putString(STRING_USER_STAR, String.valueOf(model.getStar()));
        editor.putString(STRING_DEPT_NAME, model.getDeptName());
        editor.putString(STRING_DIVISION_NAME, model.getDivision());
        editor.putString(STRING_AREA, model.getArea());
        editor.commit();
    }

    /**
     * Arguments are positional and must match the UserProfileModel constructor order exactly. The
     * literal "" and the empty list fill positions with no stored counterpart. Long.parseLong on
     * the star value throws NumberFormatException while STRING_USER_STAR is absent, because its
     * default is "", so this must only be called after login or a profile update has stored it.
     */
    public UserProfileModel getBasicUserInfo() {
        return new UserProfileModel(
                getInstance().getStringValue(PrefManager.STRING_USER_PROFILE_PIC, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_FIRST_NAME, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_LAST_NAME, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_EMAIL, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_BIRTHDAY, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_PHONE_NUM, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_ADDRESS, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_WEBSITE, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_FACEBOOK, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_INSTAGRAM, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_LINKEDIN, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_TWITTER, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_MEMBER_LEVEL, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_POINT_EXPIRATION, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_DATE_EMPLOYED, ""),
                "",
                getInstance().getStringValue(PrefManager.STRING_USER_MARTIAL, ""),
                getInstance().getStringValue(PrefManager.STRING_ORG_NAME, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_NIK, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_JOB_TITLE, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_QR_CODE, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_MEMBERSHIP_NUM, ""),
                getInstance().getStringValue(PrefManager.STRING_USER_SHORT_BIO, ""),
                getInstance().getStringValue(PrefManager.STRING_DEPT_NAME, ""),
                getInstance().getStringValue(PrefManager.STRING_DIVISION_NAME, ""),
                getInstance().getStringValue(PrefManager.STRING_AREA, ""),
                new ArrayList<>(),
                getInstance().getStringValue(PrefManager.STRING_USER_POINT, ""),
                Long.parseLong(getInstance().getStringValue(PrefManager.STRING_USER_STAR, ""))
        );
    }

    /**
     * Gives a new request code per call by reading the stored counter, adding one and committing
     * it. Starting from nothing, the first call returns 1 and the next returns 2. The counter
     * survives restarts but is reset by clearSharedPref. Past Integer.MAX_VALUE the addition wraps
     * to Integer.MIN_VALUE.
     */
    public int createPendingIntentRequestCode() {
        int pendingIntentRequestCode = getInstance().getIntegerValue(INT_PENDING_INTENT_REQUEST_CODE, 0);
        int increment = pendingIntentRequestCode + 1;
        // Committed before returning so that a code handed out is never handed out again after a
        // restart.
        SharedPreferences.Editor editor = this.getInstance().preferences.edit();
        editor.putInt(INT_PENDING_INTENT_REQUEST_CODE, increment);
        editor.commit();
        return increment;
    }

    /**
     * The boxed defaultValue is unboxed for getLong, so passing null throws NullPointerException.
     */
    public Long getLongValue(String keyName, Long defaultValue) {
        return this.preferences.getLong(keyName, defaultValue);
    }
}
