/*
 * Parses API timestamps and formats dates for display. parse is the core: a 10-character text is
 * read as a bare date, and anything else must match TIMESTAMP. Seconds default to ":00", the zone
 * comes from the text or from zoneWhenNone, and fractional seconds are added as milliseconds. The
 * convert and epoch methods build on parse, getTimeAgo turns epoch milliseconds into a relative
 * phrase, and daysFromToday counts calendar days. A new SimpleDateFormat is made on every call, so
 * no formatter is shared between threads.
 */
package helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date text for screens. API timestamps look like "2024-03-05T10:20:30", optionally with
 * fractional seconds and a zone ("Z" or "+07:00"); without a zone they are read as device time.
 */
public class DateHelper {

    /**
     * The groups are the date, the time (seconds optional), the fraction digits and the zone; a
     * space is accepted in place of the 'T'.
     */
    private static final Pattern TIMESTAMP = Pattern.compile(
            "^(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2}(?::\\d{2})?)(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})?$");

    /**
     * Reformats an API timestamp with the pattern, e.g. "dd MMM yyyy" gives "05 Mar 2024". Null
     * gives "", and text that isn't a timestamp is returned as it is.
     */
    public static String convertDateFromTimeStamp(String timestamp, String pattern) {
        return convertDateFromTimeStamp(timestamp, pattern, TimeZone.getDefault());
    }

    /**
     * As above, with a timestamp without a zone read in zoneWhenNone.
     */
    public static String convertDateFromTimeStamp(String timestamp, String pattern, TimeZone zoneWhenNone) {
        if (timestamp == null) {
            return "";
        }
        Date date = parse(timestamp, zoneWhenNone);
        if (date == null) {
            return timestamp;
        }
        return dateToString(date, pattern);
    }

    public static String currentDateString(String pattern) {
        return dateToString(new Date(), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // The formatted text follows the device locale, so a month pattern like "MMM" gives
        // localized month names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Epoch milliseconds of an API timestamp, or 0 when it can't be read.
     */
    public static long getDateTimeStamp(String timestamp) {
        return getDateTimeStamp(timestamp, TimeZone.getDefault());
    }

    /**
     * As above, with a timestamp without a zone read in zoneWhenNone.
     */
    public static long getDateTimeStamp(String timestamp, TimeZone zoneWhenNone) {
        Date date = parse(timestamp, zoneWhenNone);
        // 0 also stands for an unreadable timestamp, so callers can't tell it apart from the epoch
        // itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * How long ago the time was: "just now", "5 minutes ago", "1 hour ago", "3 days ago",
     * "2 months ago", "1 year ago". Times in the future count as just now; 0 or less gives "".
     */
    public static String getTimeAgo(long time) {
        if (time <= 0) {
            return "";
        }
        // A future time makes diff negative, so minutes is below 1 and the result is "just now".
        long diff = System.currentTimeMillis() - time;
        long minutes = diff / (60 * 1000);
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return plural(minutes, "minute");
        }
        // For example, 150 minutes gives hours 2 and "2 hours ago"; 45 days gives 45/30 = 1 and "1
        // month ago"; 400 days gives "1 year ago".
        long hours = minutes / 60;
        if (hours < 24) {
            return plural(hours, "hour");
        }
        long days = hours / 24;
        if (days < 30) {
            return plural(days, "day");
        }
        if (days < 365) {
            return plural(days / 30, "month");
        }
        return plural(days / 365, "year");
    }

    /**
     * Today's date in the pattern, e.g. "dd-MM-yyyy" gives "05-03-2024".
     */
    public static String todayStr(String pattern) {
        return currentDateString(pattern);
    }

    private static String plural(long count, String unit) {
        // Only a count of exactly 1 drops the "s", so 0 would read "0 minutes ago", although the
        // branches above never pass 0.
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    /**
     * Reads an API timestamp; one without a zone is read in zoneWhenNone. A bare date
     * "2024-03-05" is a calendar day in device time. Null or unreadable text gives null.
     */
    public static Date parse(String timestamp, TimeZone zoneWhenNone) {
        if (timestamp == null) {
            return null;
        }
        String text = timestamp.trim();
        try {
            // The ten-character form takes this branch because TIMESTAMP always needs a time; this
            // parser uses the default zone, not zoneWhenNone.
            if (text.length() == 10) {
                SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Strict parsing makes an impossible date such as "2024-02-30" throw, and the
                // catch below turns that into null.
                dateOnly.setLenient(false);
                return dateOnly.parse(text);
            }
            Matcher matcher = TIMESTAMP.matcher(text);
            if (!matcher.matches()) {
                return null;
            }
            // An "HH:mm" time of five characters gets ":00" added, so "10:20" becomes "10:20:00"
            // and one format covers both forms.
            String time = matcher.group(2).length() == 5 ? matcher.group(2) + ":00" : matcher.group(2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setLenient(false);
            String zone = matcher.group(4);
            if (zone == null) {
                format.setTimeZone(zoneWhenNone);
            } else {
                // "+0700" has no colon, so it becomes "+07:00" and the zone id "GMT+07:00"; "Z"
                // maps to UTC.
                format.setTimeZone(zone.equals("Z") ? TimeZone.getTimeZone("UTC")
                        : TimeZone.getTimeZone("GMT" + (zone.contains(":") ? zone : zone.substring(0, 3) + ":" + zone.substring(3))));
            }
            long millis = format.parse(matcher.group(1) + "T" + time).getTime();
            if (matcher.group(3) != null) {
                // The fraction is padded or cut to three digits to give milliseconds: "5" gives
                // 500, and "123456" gives 123.
                String fraction = (matcher.group(3) + "00").substring(0, 3);
                millis += Integer.parseInt(fraction);
            }
            return new Date(millis);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days from today to the date's day in device time; negative once it has passed.
     */
    public static int daysFromToday(Date date) {
        Calendar day = Calendar.getInstance();
        // Both days are set to midnight in the device zone, so the time of day never changes the
        // count.
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Rounded, so a daylight saving shift of an hour doesn't change the count.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) (24L * 60 * 60 * 1000));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
