/*
 * Parses a survey or poll from JSON into mutable fields that start with permissive defaults: dates
 * set to the time of construction, ages 0 to 60, all statuses, all genders and all departments.
 * Each key is read only when present, so a partial object overrides only what it names. Questions
 * are built one by one through Question's own parser, and the reward currency comes from the
 * nested "currency" object.
 */
package bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A survey or poll as read from the server's JSON (same keys as Quiz) and sent back through
 * SaveDraftSurveyPollParam / EditDraftSurveyPollParam. currencyType, currencyString and rewards
 * hold the reward the survey gives.
 */
public class SurveyPolling implements Serializable {

    public Integer id;
    public String name;
    /**
     * If "start" is absent or fails to parse, the date stays at the moment of construction.
     */
    public Date startDate = new Date();
    public Date endDate = new Date();
    public int type;
    public int startAgeRestriction = 0;
    public int endAgeRestriction = 60;
    public int statusRestriction = Quiz.STATUS_ALL;
    public int genderRestriction = Quiz.GENDER_ALL;
    /**
     * Holds one entry, Quiz.DEPARTMENT_ALL, until a "restriction_by_user_department" array
     * replaces it.
     */
    public ArrayList<Integer> departmentRestriction = new ArrayList<>(Arrays.asList(Quiz.DEPARTMENT_ALL));
    public ArrayList<Integer> topics = new ArrayList<>();
    public ArrayList<Question> questions = new ArrayList<>();
    public Long currencyType;
    public String currencyString;
    public int rewards;

    public SurveyPolling() {
    }

    /**
     * Missing keys keep the defaults above. Dates are "yyyy-MM-dd"; the start counts from the
     * beginning of its day and the end to the end of its day.
     */
    public SurveyPolling(JSONObject object) {
        // The appended time of day needs this date-and-time pattern; a bare "yyyy-MM-dd" would not
        // fit the strings built below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (object.has("id") && !object.isNull("id")) {
                this.id = object.getInt("id");
            }
            if (object.has("name")) {
                this.name = object.getString("name");
            }
            if (object.has("start")) {
                try {
                    // A start value D is parsed as "D 00:00:00". A parse failure is swallowed, so
                    // startDate keeps its default.
                    this.startDate = dateFormat.parse(object.getString("start") + " 00:00:00");
                } catch (Exception ignored) {
                }
            }
            if (object.has("end")) {
                try {
                    // An end value D becomes "D 23:59:59", so the survey stays open through that
                    // whole day.
                    this.endDate = dateFormat.parse(object.getString("end") + " 23:59:59");
                } catch (Exception ignored) {
                }
            }
            if (object.has("type")) {
                this.type = object.getInt("type");
            }
            if (object.has("read_restriction_by_age")) {
                JSONArray ageArr = object.getJSONArray("read_restriction_by_age");
                // An array with fewer than two entries keeps the default range of 0 to 60; entries
                // after the second are ignored.
                if (ageArr.length() >= 2) {
                    this.startAgeRestriction = ageArr.getInt(0);
                    this.endAgeRestriction = ageArr.getInt(1);
                }
            }
            if (object.has("restriction_by_user_status")) {
                this.statusRestriction = object.getInt("restriction_by_user_status");
            }
            if (object.has("restriction_by_user_gender")) {
                this.genderRestriction = object.getInt("restriction_by_user_gender");
            }
            if (object.has("restriction_by_user_department")) {
                JSONArray arr = object.getJSONArray("restriction_by_user_department");
                // Clearing first removes the default DEPARTMENT_ALL, so an empty JSON array ends
                // as an empty list rather than "all".
                departmentRestriction.clear();
                for (int i = 0; i < arr.length(); i++) {
                    departmentRestriction.add(arr.getInt(i));
                }
            }
            if (object.has("topics")) {
                JSONArray arr = object.getJSONArray("topics");
                for (int i = 0; i < arr.length(); i++) {
                    // Appends to the list; calling this constructor on a new object always starts
                    // from an empty list.
                    topics.add(arr.getInt(i));
                }
            }
            if (object.has("questions")) {
                JSONArray arr = object.getJSONArray("questions");
                for (int i = 0; i < arr.length(); i++) {
                    questions.add(new Question(arr.getJSONObject(i)));
                }
            }
            if (object.has("currency") && !object.isNull("currency")) {
                JSONObject currency = object.getJSONObject("currency");
                // A currency object without "key" or "name" throws here. Since currency is the
                // last key read, everything before it stays parsed.
                this.currencyType = currency.getLong("key");
                this.currencyString = currency.getString("name");
            }
        } catch (JSONException e) {
            // A JSONException at any key stops the parsing there; every later key keeps its
            // default value.
            e.printStackTrace();
        }
    }
}
