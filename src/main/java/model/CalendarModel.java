/*
 * Turns three kinds of server items (greetings, events and reminders) into one calendar row. Each
 * row gets a display title, a day label in dd EEE form, a time text and a type string of
 * "greeting", "event" or "reminder". Rows sort by their start Date through compareTo. Greeting
 * rows also carry a GreetingModel, and reminder rows carry a CalendarReminder plus the raw member
 * list. weekGroup and firstOfTheWeek are only set from outside, and the whole row can travel as a
 * Parcelable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import bean.GreetingModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import network.response.GreetingResponse;
import network.response.geteventlist.ResultsItem;
import network.response.reminderresponse.GeneralItem;
import network.response.reminderresponse.ReminderItem;

public class CalendarModel implements Comparable<CalendarModel>, Parcelable {

    public Integer id;
    public String title;
    public String dateString;
    public String time;
    public String type;
    public Date date;
    public GreetingModel greetingModel;
    public CalendarReminder reminderModel;
    public List<GeneralItem> listMember;
    public String weekGroup;
    public Boolean firstOfTheWeek;

    public static final Parcelable.Creator<CalendarModel> CREATOR
            = new Parcelable.Creator<CalendarModel>() {
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };

    public CalendarModel() {
    }

    public Date getDate() {
        return date;
    }

    public String getDateString() {
        return dateString;
    }

    public Boolean getFirstOfTheWeek() {
        return firstOfTheWeek;
    }

    public GreetingModel getGreetingModel() {
        return greetingModel;
    }

    public Integer getId() {
        return id;
    }

    public List<GeneralItem> getListMember() {
        return listMember;
    }

    public CalendarReminder getReminderModel() {
        return reminderModel;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWeekGroup() {
        return weekGroup;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setFirstOfTheWeek(Boolean firstOfTheWeek) {
        this.firstOfTheWeek = firstOfTheWeek;
    }

    public void setGreetingModel(GreetingModel greetingModel) {
        this.greetingModel = greetingModel;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setListMember(List<GeneralItem> listMember) {
        this.listMember = listMember;
    }

    public void setReminderModel(CalendarReminder reminderModel) {
        this.reminderModel = reminderModel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekGroup(String weekGroup) {
        this.weekGroup = weekGroup;
    }

    /**
     * The formatters are static and shared by every instance. The event and reminder constructors
     * set timeFormat and m_ISO8601Local to UTC on each call, and that setting stays in effect for
     * all later uses; format and parser keep the default time zone.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("dd EEE");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat m_ISO8601Local
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Builds a greeting row. The title joins first name and type, so first name "A" and type
     * "Birthday" give "A's Birthday". The yyyy-MM-dd date becomes both the sort Date and the dd
     * EEE label, and time is fixed to "All Day". A date in any other layout throws ParseException.
     */
    public CalendarModel(GreetingResponse.Birthday item) throws ParseException {

        this.id = item.getId();
        this.title = item.getUserFirstName() + "'s " + item.getType();
        Date date1 = parser.parse(item.getDate());
        this.dateString = format.format(date1);
        this.time = "All Day";
        this.type = "greeting";
        this.date = date1;
        // The second argument is 0 when the type equals "birthday" ignoring case and 1 for any
        // other type.
        this.greetingModel = new GreetingModel(item.getId(),
                item.getType().equalsIgnoreCase("birthday") ? 0 : 1,
                item.getUserFirstName(), item.getUserLastName(),item.getThumbnail(),item.getUserEmail(),item.getDate());

    }


    @Override
    public int compareTo(CalendarModel o) {
        return this.getDate().compareTo(o.getDate());
    }


    /**
     * Builds an event row from ISO-style start and end strings read as UTC. The label and sort
     * Date come from the start, and time shows both ends: a start ending T09:00:00 and an end
     * ending T10:30:00 give "09:00 - 10:30".
     */
    public CalendarModel(ResultsItem item)  throws ParseException {
        this.id = item.getId();
        m_ISO8601Local.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.title = item.getName();
        Date date1 = m_ISO8601Local.parse(item.getStart());
        Date date2 = m_ISO8601Local.parse(item.getEnd());
        this.dateString = format.format(date1);
        this.time = timeFormat.format(date1) + " - " + timeFormat.format(date2);
        this.type = "event";
        this.date = date1;
    }

    public CalendarModel(ReminderItem item)  throws ParseException {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The id is turned into text and parsed, so it must be a decimal number that fits in an
        // int, or NumberFormatException is thrown.
        this.id = Integer.parseInt(item.getId().toString());
        m_ISO8601Local.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.title = item.getName();
        Date date1 = m_ISO8601Local.parse(item.getStart());
        Date date2 = m_ISO8601Local.parse(item.getEnd());
        this.dateString = format.format(date1);
        this.time = timeFormat.format(date1) + " - " + timeFormat.format(date2);
        this.type = "reminder";
        this.date = date1;
        // The organization must be non-null here because its id is read. The member list is kept
        // as is in listMember and is also reduced to an id array inside the reminder.
        CalendarReminder model = new CalendarReminder(item.getName(), item.getDescription(),
                item.getStart(), item.getEnd(), item.getEvery(), item.getOrganization().getId(),
                item.getWhen(), item.getShowMembers());
        this.listMember = item.getShowMembers();
        this.reminderModel = model;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
        dest.writeString(dateString);
        dest.writeString(time);
        dest.writeString(type);
        dest.writeSerializable(date);
        dest.writeString(weekGroup);
        dest.writeByte((byte) (firstOfTheWeek == null ? 0 : firstOfTheWeek ? 1 : 2));
        dest.writeValue(greetingModel);
        dest.writeParcelable(reminderModel, flags);
    }

    public CalendarModel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        dateString = in.readString();
        time = in.readString();
        type = in.readString();
        date = (Date) in.readSerializable();
        weekGroup = in.readString();
        byte tmpFirstOfTheWeek = in.readByte();
        firstOfTheWeek = tmpFirstOfTheWeek == 0 ? null : tmpFirstOfTheWeek == 1;
        // readValue reads back the type tag that writeValue stored and uses GreetingModel's class
        // loader to rebuild the value.
        greetingModel = (GreetingModel) in.readValue(GreetingModel.class.getClassLoader());
        reminderModel = (CalendarReminder) in.readParcelable(CalendarReminder.class.getClassLoader());
    }
}
