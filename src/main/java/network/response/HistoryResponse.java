/*
 * Models one points-history entry as Gson reads it from JSON. Alongside the entry's own fields, it
 * holds a nested Context describing the activity or redemption and a nested Reason describing the
 * points rule. getContext and Context.getRedemptionCode replace a null with a default and store it
 * back, so callers can chain through them without null checks. The other getters return whatever
 * Gson filled in, null included.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryResponse {
    @SerializedName("context")
    @Expose
    public Context context;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("pk")
    @Expose
    public Integer pk;
    /**
     * points is an Integer and may be null, so unboxing it into an int throws NullPointerException
     * when the key was absent.
     */
    @SerializedName("points")
    @Expose
    public Integer points;
    @SerializedName("reason")
    @Expose
    public Reason reason;

    /**
     * When the JSON had no context, this creates an empty Context and stores it in the field. From
     * then on the field is non-null, so getContext().getRewardName() returns null rather than
     * throwing.
     */
    public Context getContext() {
        if(context==null){
            context = new Context();
        }
        return context;
    }

    public String getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getPk() {
        return pk;
    }

    public Integer getPoints() {
        return points;
    }

    public Reason getReason() {
        return reason;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    /**
     * Context is an inner class, not a static one, so new Context() needs an enclosing
     * HistoryResponse; getContext supplies it through this.
     */
    public class Context {
        @SerializedName("activity_type")
        public String activityType;
        @SerializedName("redemption_code")
        public String redemptionCode;
        @SerializedName("redemption_type")
        public String redemptionType;
        @SerializedName("reward")
        public String reward;
        @SerializedName("reward_location_id")
        public String rewardLocationId;
        @SerializedName("reward_name")
        public String rewardName;
        @SerializedName("unit")
        public String unit;
        /**
         * value and unit are kept as strings; nothing here converts value to a number.
         */
        @SerializedName("value")
        public String value;

        public String getActivityType() {
            return activityType;
        }

        /**
         * This returns "" instead of null when no code was sent, and writes that "" back into the
         * field.
         */
        public String getRedemptionCode() {
            if(redemptionCode==null){
                redemptionCode = "";
            }
            return redemptionCode;
        }

        public String getRedemptionType() {
            return redemptionType;
        }

        public String getReward() {
            return reward;
        }

        public String getRewardLocationId() {
            return rewardLocationId;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setRedemptionCode(String redemptionCode) {
            this.redemptionCode = redemptionCode;
        }

        public void setRedemptionType(String redemptionType) {
            this.redemptionType = redemptionType;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setRewardLocationId(String rewardLocationId) {
            this.rewardLocationId = rewardLocationId;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Reason is also an inner class, so any instance built outside Gson needs an enclosing
     * HistoryResponse.
     */
    public class Reason {

        @SerializedName("category")
        @Expose
        public Integer category;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("pk")
        @Expose
        public Integer pk;
        /**
         * Because the declared type is Object, Gson picks the runtime type from the JSON: a number
         * arrives as a Double, a string as a String, and a JSON object as a Map. Callers must
         * check the type before casting.
         */
        @SerializedName("points")
        @Expose
        public Object points;
        @SerializedName("stars_category")
        @Expose
        public Object starsCategory;

        public Integer getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public Integer getPk() {
            return pk;
        }

        public Object getPoints() {
            return points;
        }

        public Object getStarsCategory() {
            return starsCategory;
        }

        public void setCategory(Integer category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPk(Integer pk) {
            this.pk = pk;
        }

        public void setPoints(Object points) {
            this.points = points;
        }

        public void setStarsCategory(Object starsCategory) {
            this.starsCategory = starsCategory;
        }

    }
}
