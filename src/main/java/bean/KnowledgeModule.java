/*
 * Holds one training item as read by Gson, whose SerializedName annotations map snake_case JSON
 * keys onto the camelCase fields; the fields after the session marker carry session-only data. The
 * integer codes stored in actionType and userState are given as constants. Two shared formatters
 * are offered for timestamps and for a day-month-year form. Two static helpers read a given item's
 * link type and lock flag.
 */
package bean;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class KnowledgeModule {

  //Common properties
  public int id;
  public String name;
  public String image;

  public int points;

  @SerializedName("is_mandatory")
  public boolean isMandatory;

  @SerializedName("action_type")
  public int actionType;

  @SerializedName("user_state")
  public int userState;

  @SerializedName("display_action_link")
  public TrainingDisplayActionLink displayActionLink;


  public static final int ACTION_TYPE_CHECKIN_TRAINING = 1;
  public static final int ACTION_TYPE_CHECKIN_SESSION = 2;
  public static final int ACTION_TYPE_CONTENT = 3;
  public static final int ACTION_TYPE_CHECKOUT_SESSION = 4;
  public static final int ACTION_TYPE_CHECKOUT_TRAINING = 5;
  public static final int ACTION_TYPE_CONTENT_WITH_RATING = 6;
  public static final int ACTION_TYPE_CHECKOUT_WITH_RATING = 7;

  public static final int USER_STATE_NOT_STARTED = 1;
  public static final int USER_STATE_STARTED = 2;
  public static final int USER_STATE_COMPLETED = 3;

  //Session data
  public int training;
  public String description;
  public Currency currency;

  /**
   * Starts as true, so an item counts as locked unless something sets it to false; a JSON payload
   * without this key keeps the default.
   */
  public boolean isSessionLocked = true;

  @SerializedName("start_at")
  public String startAt;

  @SerializedName("end_at")
  public String endAt;

  @SerializedName("total_views")
  public int viewNumber;

  /**
   * Matches timestamps with a date, a literal T and a time but no zone part, read in the device's
   * default locale and time zone.
   */
  public static SimpleDateFormat mDateTimeDataFormat =
          new SimpleDateFormat(
                  "yyyy-MM-dd'T'HH:mm:ss",
                  Locale.getDefault());

  public static SimpleDateFormat mDateTimeDisplayFormat =
          new SimpleDateFormat(
                  "dd MMM yyyy",
                  Locale.getDefault());

  /**
   * A missing link gives an empty string, as does any type other than the two checked below; item
   * itself must not be null.
   */
  public static String getSessionTypeString(KnowledgeModule item) {
    if (item.displayActionLink == null)
      return "";

    // 1 = survey, 2 = quiz
    if (item.displayActionLink.type == 1)
      return "Survey";

    if (item.displayActionLink.type == 2)
      return "Quiz";

    return "";
  }



  /**
   * Reports only the stored flag; nothing here looks at dates or user state.
   */
  public static boolean isLocked(KnowledgeModule item) {
    return item.isSessionLocked;
  }


}
