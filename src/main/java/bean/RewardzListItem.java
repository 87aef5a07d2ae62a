/*
 * Plain holder that only the constructor fills; the boxed fields redeemable and reward can be null
 * if the caller passes null. coordinates must hold two entries in the stated order for map code to
 * place the reward.
 */
package bean;

import java.util.List;

/**
 * A nearby reward shown on the rewards map: id, image, name, description, address, coordinates
 * ([longitude, latitude]), distance text, whether it can be redeemed, and its reward points.
 */
public class RewardzListItem {

    public String id;
    public String imageUrl;
    public String name;
    public String description;
    public String address;
    /**
     * Index 0 is the longitude, not the latitude.
     */
    public List<Double> coordinates;
    public String distance;
    public Boolean redeemable;
    public Integer reward;

    public RewardzListItem(String id, String imageUrl, String name, String description, String address,
                           List<Double> coordinates, String distance, Boolean redeemable, Integer reward) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.description = description;
        this.address = address;
        this.coordinates = coordinates;
        this.distance = distance;
        this.redeemable = redeemable;
        this.reward = reward;
    }
}
