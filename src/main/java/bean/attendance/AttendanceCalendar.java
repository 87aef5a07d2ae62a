/*
 * Holds one attendance entry's check-in and check-out time and location as raw strings, and its
 * getters turn missing values into display text. A time that is null, or the text "null" in any
 * case, reads as "-". A missing location reads as empty; otherwise it gets a leading ", " so it
 * can be appended after the time.
 */
package bean.attendance;

public class AttendanceCalendar {

  public String checkInLoc, checkInTime, checkOutLoc, checkOutTime;
  public long id;

  /**
   * Check-out fields start null, so their getters yield "-" and "" until the setters fill them.
   */
  public AttendanceCalendar(final String checkInTime, final String checkInLoc, final long id) {
    this.checkInTime = checkInTime;
    this.checkInLoc = checkInLoc;
    this.id = id;
  }

  public String getCheckInLoc() {
    return checkInLoc != null && !checkInLoc.equalsIgnoreCase("null") ? ", " + checkInLoc : "";
  }

  public String getCheckInTime() {
    return checkInTime != null && !checkInTime.equalsIgnoreCase("null") ? checkInTime : "-";
  }

  public String getCheckOutLoc() {
    return checkOutLoc != null && !checkOutLoc.equalsIgnoreCase("null") ? ", " + checkOutLoc : "";
  }

  public String getCheckOutTime() {
    return checkOutTime != null && !checkOutTime.equalsIgnoreCase("null") ? checkOutTime : "-";
  }

  public long getId() {
    return id;
  }

  public void setCheckInLoc(final String checkInLoc) {
    this.checkInLoc = checkInLoc;
  }

  public void setCheckInTime(final String checkInTime) {
    this.checkInTime = checkInTime;
  }

  public void setCheckOutLoc(final String checkOutLoc) {
    this.checkOutLoc = checkOutLoc;
  }

  public void setCheckOutTime(final String checkOutTime) {
    this.checkOutTime = checkOutTime;
  }


}
