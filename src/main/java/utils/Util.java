/*
 * Static formatting helpers for challenge screens. Every date input goes through parseApiDate,
 * which accepts a full local date-time or a bare date and returns null for anything else. The
 * formatting methods turn that null into their own fallbacks. The other methods map reward types,
 * distance units, validation codes and numbers to display text and icons, and none of them keeps
 * state.
 */
package utils;

import com.root.skor.R;

import helper.DateHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display helpers for challenges. Challenge dates come from the API as local date-times without
 * a zone, e.g. "2024-03-05T18:00:00".
 */
public class Util {

    /**
     * Parsed with Locale.US so digits don't depend on the device language. No zone is set, so the
     * device's default zone is assumed.
     */
    private static final String API_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * "2024-03-05T18:00:00" gives "05 Mar 2024", or "05 Mar 2024 18:00" with the time. Null gives
     * "", and text that isn't such a date is returned as it is.
     */
    public static String convertFormate(Object dateTime, boolean withTime) {
        // The value is typed Object, so any value can be passed; it is turned into text with
        // String.valueOf before parsing.
        Date date = parseApiDate(dateTime);
        if (date == null) {
            return dateTime == null ? "" : String.valueOf(dateTime);
        }
        String pattern = withTime ? "dd MMM yyyy HH:mm" : "dd MMM yyyy";
        // Month abbreviations follow the device locale, while parsing always used Locale.US.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Whole calendar days from today to the given date: 0 when it is today, 1 for tomorrow,
     * negative once it has passed. A date that can't be read counts as today.
     */
    public static int diffDatefromTodayFormate(Object endDateTime) {
        Date end = parseApiDate(endDateTime);
        if (end == null) {
            return 0;
        }
        // DateHelper.daysFromToday does the counting; an unreadable date returns 0 before it is
        // ever called.
        return DateHelper.daysFromToday(end);
    }

    /**
     * The currency icon next to a reward: a star for "Star" rewards, the app icon for points and
     * anything else.
     */
    public static int getCurrencyIcon(String rewardType) {
        // Matching is a case-insensitive prefix after trimming, so "Stars" and " star " both get
        // the star drawable.
        if (rewardType != null && rewardType.trim().toLowerCase(Locale.ROOT).startsWith("star")) {
            return android.R.drawable.btn_star_big_on;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * The unit written after a distance target, with its leading space, e.g. "km" gives " km";
     * none gives "".
     */
    public static String getDistanceUnitType(String distanceUnit) {
        if (distanceUnit == null || distanceUnit.trim().isEmpty()) {
            return "";
        }
        // Surrounding spaces are trimmed first, so " km " also gives " km".
        return " " + distanceUnit.trim();
    }

    /**
     * The reward label written after the amount: "Star" rewards read "Stars", point rewards
     * "Points"; any other type is shown as it comes.
     */
    public static String getTargetValue(String rewardType) {
        if (rewardType == null) {
            return "";
        }
        String type = rewardType.trim().toLowerCase(Locale.ROOT);
        // Singular and plural spellings in any case map to the same label, e.g. "POINT" gives
        // "Points".
        if (type.equals("star") || type.equals("stars")) {
            return "Stars";
        }
        if (type.equals("point") || type.equals("points")) {
            return "Points";
        }
        // Unrecognised types come back as the original string, without trimming.
        return rewardType;
    }

    /**
     * Name of a challenge validation type (1 to 12), or null for a type the app has no screen
     * for.
     */
    public static String getValidationName(Number validation) {
        if (validation == null) {
            return null;
        }
        // intValue truncates, so 6.9 is treated as 6; 0, negative values and values above 12 give
        // null.
        switch (validation.intValue()) {
            case 1:
                return "Step Tracking";
            case 2:
                return "Geo Location";
            case 3:
                return "QR Treasure Hunt";
            case 4:
                return "Distance Tracking";
            case 5:
                return "News Like Counter";
            case 6:
                return "Quiz";
            case 7:
                return "Polling";
            case 8:
                return "Quiz Challenge";
            case 9:
                return "PIN";
            case 10:
                return "Create Article";
            case 11:
                return "AR Image";
            case 12:
                return "Password";
            default:
                return null;
        }
    }

    /**
     * At most two decimals and none when whole: 50.0 gives "50", 33.333 gives "33.33". Null gives
     * "0".
     */
    public static String setDecimal(Number value) {
        if (value == null) {
            return "0";
        }
        // Locale.US keeps a dot as the separator whatever the device language, and the pattern has
        // no grouping, so 12345.6 gives "12345.6".
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value.doubleValue());
    }

    private static Date parseApiDate(Object dateTime) {
        if (dateTime == null) {
            return null;
        }
        String text = String.valueOf(dateTime).trim();
        try {
            // The length decides the pattern. More than 10 characters is read as a date-time, and
            // exactly "2024-03-05" is read as midnight that day. parse ignores trailing text after
            // a match, so a suffix such as fractional seconds is dropped.
            if (text.length() > 10) {
                return new SimpleDateFormat(API_DATE_TIME, Locale.US).parse(text);
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

}
