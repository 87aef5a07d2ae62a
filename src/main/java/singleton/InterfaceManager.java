package singleton;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import activity.challenge.newChallenge.ChallengeActivity;
import activity.home.HomeActivity;

import helper.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date text and navigation shared by many screens. Server timestamps are UTC, e.g.
 * "2024-03-05T10:20:30Z", "2024-03-05T17:20:30.123+07:00", or "2024-03-05T10:20:30" without a
 * zone (read as UTC); they are shown in device time. A bare date "2024-03-05" is a calendar day
 * and is not shifted.
 */
public class InterfaceManager {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final Pattern TIMESTAMP = Pattern.compile(
            "^(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2}(?::\\d{2})?)(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})?$");

    private static InterfaceManager instance;

    public static InterfaceManager sharedInstance() {
        if (instance == null) {
            instance = new InterfaceManager();
        }
        return instance;
    }

    /**
     * Formats a server timestamp in device time, e.g. "dd MMM" gives "05 Mar". Null gives "", and
     * text that isn't a timestamp is returned as it is.
     */
    public String utcToDateString(String utc, String pattern) {
        if (utc == null) {
            return "";
        }
        Date date = parseUtc(utc);
        if (date == null) {
            return utc;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The moment of the calendar as a UTC timestamp, e.g. "2024-03-05T10:20:30Z"; reading it back
     * with utcToDateString gives the calendar's own date again.
     */
    public String calendarToUtc(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /**
     * Epoch milliseconds of a server timestamp, or 0 when it can't be read.
     */
    public long utcToDateInMillis(String utc) {
        Date date = parseUtc(utc);
        return date == null ? 0 : date.getTime();
    }

    /**
     * How long ago a feed item was posted, e.g. "5 minutes ago" or "2 days ago".
     */
    public String timestampInFeed(String creationDate) {
        return DateHelper.getTimeAgo(utcToDateInMillis(creationDate));
    }

    /**
     * Day of month of an event start, e.g. "05".
     */
    public String eventDate(String startDate) {
        return utcToDateString(startDate, "dd");
    }

    /**
     * Short month of an event start, e.g. "Mar".
     */
    public String eventMonth(String startDate) {
        return utcToDateString(startDate, "MMM");
    }

    /**
     * The calendar's time in the pattern, in the calendar's own time zone. Null gives "".
     */
    public String calendarToFormattedTime(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Rewrites a date from one pattern to another, e.g. "2024-03-05" from "yyyy-MM-dd" to
     * "dd MMM yyyy" gives "05 Mar 2024". Null gives "", and text that doesn't fit the input
     * pattern is returned as it is.
     */
    public String convertDateFormat(String date, String inputPattern, String outputPattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inputPattern, Locale.US).parse(date);
            return new SimpleDateFormat(outputPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Expiry line of a voucher: "Expires in 3 days", "Expires in 1 day", "Expires today" or
     * "Expired". A voucher with no readable expiry date gets "".
     */
    public String myVoucherRemainingAvailabilityDay(String expiryDate) {
        Date expiry = parseUtc(expiryDate);
        if (expiry == null) {
            return "";
        }
        int days = daysFromToday(expiry);
        if (days < 0) {
            return "Expired";
        }
        if (days == 0) {
            return "Expires today";
        }
        return "Expires in " + days + (days == 1 ? " day" : " days");
    }

    /**
     * Time left to take a quiz ending on the given date (read with the pattern): "3 days left",
     * "1 day left", "Ends today" or "Ended". A date that can't be read gives "".
     */
    public String remainingDayQuiz(String endDate, String pattern) {
        if (endDate == null) {
            return "";
        }
        Date end;
        try {
            end = new SimpleDateFormat(pattern, Locale.US).parse(endDate);
        } catch (ParseException e) {
            return "";
        }
        int days = daysFromToday(end);
        if (days < 0) {
            return "Ended";
        }
        if (days == 0) {
            return "Ends today";
        }
        return days + (days == 1 ? " day left" : " days left");
    }

    /**
     * Opens the challenge list with the home screen below it, so Back from the list goes home.
     */
    public void createStackBuilderIntent(Context context) {
        TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, HomeActivity.class))
                .addNextIntent(new Intent(context, ChallengeActivity.class))
                .startActivities();
    }

    /**
     * Whole months since the timestamp (a month counts once its day of month is reached again),
     * 0 when it can't be read or is in the future.
     */
    public static int convertTimePassedMonth(String created) {
        Date date = parseUtc(created);
        if (date == null) {
            return 0;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return Math.max(months, 0);
    }

    /**
     * Whole days (24 hours each) since the timestamp, 0 when it can't be read or is in the future.
     */
    public static int convertTimePassedDay(String created) {
        Date date = parseUtc(created);
        if (date == null) {
            return 0;
        }
        long days = (System.currentTimeMillis() - date.getTime()) / DAY_MILLIS;
        return (int) Math.max(days, 0);
    }

    /**
     * Calendar days from today to the date's day in device time; negative once it has passed.
     */
    private static int daysFromToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Rounded, so a daylight saving shift of an hour doesn't change the count.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static Date parseUtc(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        try {
            if (value.length() == 10) {
                SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateOnly.setLenient(false);
                return dateOnly.parse(value);
            }
            Matcher matcher = TIMESTAMP.matcher(value);
            if (!matcher.matches()) {
                return null;
            }
            String time = matcher.group(2).length() == 5 ? matcher.group(2) + ":00" : matcher.group(2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setLenient(false);
            String zone = matcher.group(4);
            if (zone == null || zone.equals("Z")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                format.setTimeZone(TimeZone.getTimeZone(
                        "GMT" + (zone.contains(":") ? zone : zone.substring(0, 3) + ":" + zone.substring(3))));
            }
            long millis = format.parse(matcher.group(1) + "T" + time).getTime();
            if (matcher.group(3) != null) {
                millis += Integer.parseInt((matcher.group(3) + "00").substring(0, 3));
            }
            return new Date(millis);
        } catch (ParseException e) {
            return null;
        }
    }
}
