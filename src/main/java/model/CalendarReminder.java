/*
 * Holds an editable reminder: a name and description, start and end as ISO-style local strings, an
 * every value, an organization id, a when time-of-day string and member ids. It is built either
 * from server data, with members reduced to ids, or empty and filled through setters. The setters'
 * Date overloads format into the same string layouts. It travels between components as a
 * Parcelable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import network.response.reminderresponse.GeneralItem;

public class CalendarReminder implements Parcelable {

    public String name;
    public String description;
    public String start;
    public String end;
    public Long every;
    public Long[] members;
    public Long organization;
    public String when;
    /**
     * These per-instance formatters use the default time zone, since none is set here. They are
     * not parcelled; the field initializers recreate them in every constructor, including the
     * Parcel one.
     */
    public DateFormat m_ISO8601Local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public DateFormat whenFormat = new SimpleDateFormat("HH:mm:ss");

    public CalendarReminder(String name, String description, String start, String end,
                            Long every, Long organization, String when, List<GeneralItem> membersIncome) {
        this.name = name;
        this.description = description;
        this.start = start;
        this.end = end;
        this.every = every;
        this.organization = organization;
        this.when = when;
        // Members stay null, not an empty array, when the input list is null or empty. Otherwise
        // each item's id fills the array in list order, so three items give a three-element Long
        // array.
        if (membersIncome != null && membersIncome.size() > 0) {
            Long[] memberItem = new Long[membersIncome.size()];
            int i = 0;
            for (GeneralItem w : membersIncome) {
                memberItem[i] = w.getId();
                i++;
            }
            this.members = memberItem;
        }

    }

    public CalendarReminder(Parcel in) {
        name = in.readString();
        description = in.readString();
        // readArray yields Object[], so the values are copied into a Long[]; a null array written
        // by writeToParcel comes back as null.
        Object[] memberValues = in.readArray(Long.class.getClassLoader());
        members = memberValues == null ? null : Arrays.copyOf(memberValues, memberValues.length, Long[].class);
        start = in.readString();
        end = in.readString();
        if (in.readByte() == 0) {
            every = null;
        } else {
            every = in.readLong();
        }
        if (in.readByte() == 0) {
            organization = null;
        } else {
            organization = in.readLong();
        }
        when = in.readString();
    }

    public static final Creator<CalendarReminder> CREATOR = new Creator<CalendarReminder>() {
        @Override
        public CalendarReminder createFromParcel(Parcel in) {
            return new CalendarReminder(in);
        }

        @Override
        public CalendarReminder[] newArray(int size) {
            return new CalendarReminder[size];
        }
    };

    public CalendarReminder() {
    }

    public String getDescription() {
        return description;
    }

    public String getEnd() {
        return end;
    }

    public Long getEvery() {
        return every;
    }

    public Long[] getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public Long getOrganization() {
        return organization;
    }

    public String getStart() {
        return start;
    }

    public String getWhen() {
        return when;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Formats as yyyy-MM-dd'T'HH:mm:ss in the default time zone, the same layout CalendarModel
     * parses.
     */
    public void setEnd(Date end) {
        this.end = m_ISO8601Local.format(end);
    }

    public void setEvery(Long every) {
        this.every = every;
    }

    public void setMembers(Long[] members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Long organization) {
        this.organization = organization;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStart(Date start) {
        this.start = m_ISO8601Local.format(start);
    }

    public void setWhen(String when) {
        this.when = when;
    }

    /**
     * Keeps only the time of day, such as 14:05:30, and drops the date part.
     */
    public void setWhen(Date when) {
        this.when = whenFormat.format(when);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeArray(members);
        dest.writeString(start);
        dest.writeString(end);
        if (every == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(every);
        }
        if (organization == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(organization);
        }
        dest.writeString(when);
    }
}
