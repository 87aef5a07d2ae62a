/*
 * Gson fills a store from the JSON keys, while the constructor lets code build or copy a store,
 * for example to change selected. The class has no no-argument constructor, so Gson creates
 * instances without running this constructor, and selected starts false for every parsed store.
 */
package network.response.getrewarddetailresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.getrewarddashboardresponse.ContactDetails;

/**
 * A store where the reward can be used.
 */
public class LocationsItem {

    /**
     * A primitive, so a missing key leaves 0.
     */
    @SerializedName("reward")
    public int reward;

    @SerializedName("address")
    public String address;

    /**
     * Boxed, so it is null when the server sends no distance.
     */
    @SerializedName("distance")
    public Double distance;

    @SerializedName("city")
    public String city;

    @SerializedName("name")
    public String name;

    /**
     * Longitude first, then latitude.
     */
    @SerializedName("coordinates")
    public List<Double> coordinates;

    @SerializedName("contact_details")
    public ContactDetails contactDetails;

    @SerializedName("pk")
    public int pk;

    /**
     * Whether the store is the one picked in the store list; screen state, not part of the JSON.
     */
    public transient boolean selected;

    /**
     * Sets every field, including selected, so a copy differs from its source only where the
     * caller passes a different value.
     */
    public LocationsItem(int reward, String address, Double distance, String city, String name,
                         List<Double> coordinates, ContactDetails contactDetails, int pk,
                         boolean selected) {
        this.reward = reward;
        this.address = address;
        this.distance = distance;
        this.city = city;
        this.name = name;
        this.coordinates = coordinates;
        this.contactDetails = contactDetails;
        this.pk = pk;
        this.selected = selected;
    }

    public int getReward() {
        return reward;
    }

    public String getAddress() {
        return address;
    }

    public Double getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    /**
     * Index 0 is longitude and index 1 is latitude, the reverse of the usual latitude, longitude
     * order.
     */
    public List<Double> getCoordinates() {
        return coordinates;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public int getPk() {
        return pk;
    }
}
