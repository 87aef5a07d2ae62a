/*
 * A singleton whose timestamp methods hand off to DateHelper with a UTC zone. Its own code formats
 * calendars, converts dates between patterns, and counts remaining or elapsed days and months.
 * Server stamps are read through parseUtc or DateHelper, so every method reads them the same way.
 * One navigation method builds a back stack with home below the challenge list.
 */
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

/**
 * Date text and navigation shared by many screens. Server timestamps are UTC, e.g.
 * "2024-03-05T10:20:30Z", "2024-03-05T17:20:30.123+07:00", or "2024-03-05T10:20:30" without a
 * zone (read as UTC); they are shown in device time. A bare date "2024-03-05" is a calendar day
 * and is not shifted.
 */
public class InterfaceManager {

    /**
     * A fixed 24-hour day, so convertTimePassedDay counts elapsed hours, not calendar days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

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
        return DateHelper.convertDateFromTimeStamp(utc, pattern, TimeZone.getTimeZone("UTC"));
    }

    /**
     * The moment of the calendar as a UTC timestamp, e.g. "2024-03-05T10:20:30Z"; reading it back
     * with utcToDateString gives the calendar's own date again.
     */
    public String calendarToUtc(Calendar calendar) {
        // Locale.US keeps ASCII digits whatever the device language. The quoted Z is literal text,
        // so the zone must be set to UTC for it to hold.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /**
     * Epoch milliseconds of a server timestamp, or 0 when it can't be read.
     */
    public long utcToDateInMillis(String utc) {
        return DateHelper.getDateTimeStamp(utc, TimeZone.getTimeZone("UTC"));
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
        // The device locale is used for month names, and the calendar's own zone so the text
        // matches the calendar's fields rather than device time.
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
            // The input is read with Locale.US, so English month names parse on any device; the
            // output uses the device locale.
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
        // Negative counts are tested first, then 0, so only positive counts reach the plural
        // choice, where 1 gives the singular.
        int days = DateHelper.daysFromToday(expiry);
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
            // No zone is set on this parser, so the end date is read in the device's default zone,
            // unlike the UTC server stamps.
            end = new SimpleDateFormat(pattern, Locale.US).parse(endDate);
        } catch (ParseException e) {
            return "";
        }
        // The same sign rules as the voucher line apply: negative means ended, 0 means today, and
        // only 1 is singular.
        int days = DateHelper.daysFromToday(end);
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
        // The intents are added bottom to top, so the last one, the challenge list, ends up on
        // top.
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
        // Both calendars use the device zone, so month and day boundaries follow device time.
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Example: from 2024-01-20 to 2024-03-10 gives (0 * 12) + 2 - 0 = 2. The day check below
        // then drops it to 1, because the 10th comes before the 20th.
        int months = (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A future stamp gives a negative count, which is clamped to 0.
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
        // Integer division truncates, so 47 hours counts as 1 day. A future stamp gives 0 or less,
        // which is clamped to 0.
        long days = (System.currentTimeMillis() - date.getTime()) / DAY_MILLIS;
        return (int) Math.max(days, 0);
    }

    /**
     * Shared by the voucher line and both static counters. A null return means the text was null
     * or unreadable, and each caller turns that into "" or 0.
     */
    private static Date parseUtc(String text) {
        return DateHelper.parse(text, TimeZone.getTimeZone("UTC"));
    }
}
