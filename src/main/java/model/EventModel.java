/*
 * Holds one event for display. Its numeric settings (currency, paymentType, price) are raw ints.
 * Its texts are a title, a description, an RSVP state, an image URL, an address and three pic
 * contact strings. It also has Calendar start and end times, a password flag and a map position.
 * The full constructor fills every field; the short one fills only the id, title, description,
 * image and start time.
 */
package model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

public class EventModel
{
    public long id;
    /**
     * These are kept as raw ints and the class does not check or convert them.
     */
    public int currency, paymentType, price;
    public String title, description, rsvpState, imageUrl, address,
                  picName, picEmail, picPhone;
    /**
     * The constructor stores the Calendar references it is given, and the getters return those
     * same instances. Changing one through any holder changes this event.
     */
    public Calendar startTime, endTime;
    public boolean isPasswordRequired;
    public LatLng latLng;

    public EventModel(long id, int currency, int paymentType, int price,
                      String title, String description, String rsvpState,
                      String imageUrl, String address, String picName,
                      String picEmail, String picPhone, Calendar startTime,
                      Calendar endTime, boolean isPasswordRequired,
                      LatLng latLng)
    {
        this.id = id;
        this.currency = currency;
        this.paymentType = paymentType;
        this.price = price;
        this.title = title;
        this.description = description;
        this.rsvpState = rsvpState;
        this.imageUrl = imageUrl;
        this.address = address;
        this.picName = picName;
        this.picEmail = picEmail;
        this.picPhone = picPhone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isPasswordRequired = isPasswordRequired;
        this.latLng = latLng;
    }

    public String getAddress()
    {
        return address;
    }

    public int getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public Calendar getEndTime()
    {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPicEmail()
    {
        return picEmail;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicPhone() {
        return picPhone;
    }

    public int getPrice() {
        return price;
    }

    public String getRsvpState() {
        return rsvpState;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPasswordRequired()
    {
        return isPasswordRequired;
    }

    /**
     * In this lighter constructor, endTime, latLng, address, rsvpState and the pic fields stay
     * null. The ints stay 0 and isPasswordRequired stays false, so anything reading such an event
     * must handle those defaults.
     */
    public EventModel(long id, String title, String description,
                      String imageUrl, Calendar startTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
    }
}
