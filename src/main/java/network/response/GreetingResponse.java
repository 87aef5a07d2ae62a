/*
 * Gson target for two lists of people to greet, anniversaries and birthdays. Birthday extends
 * Anniversary, so both share the date, id, thumbnail, user name and email fields, and Birthday
 * adds only type. Gson fills inherited fields too, so one JSON object shape serves both lists.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GreetingResponse {

    /**
     * Either list stays null, not empty, when its key is missing.
     */
    @SerializedName("anniversary")
    @Expose
    public List<Anniversary> anniversary = null;
    @SerializedName("birthday")
    @Expose
    public List<Birthday> birthday = null;

    public List<Anniversary> getAnniversary() {
        return anniversary;
    }

    public List<Birthday> getBirthday() {
        return birthday;
    }

    public static class Anniversary {

        /**
         * yyyy-MM-dd.
         */
        @SerializedName("date")
        @Expose
        public String date;
        /**
         * Integer, so a missing id reads null.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("thumbnail")
        @Expose
        public String thumbnail;
        @SerializedName("user_email")
        @Expose
        public String userEmail;
        @SerializedName("user_first_name")
        @Expose
        public String userFirstName;
        @SerializedName("user_last_name")
        @Expose
        public String userLastName;

        public String getDate() {
            return date;
        }

        public Integer getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserFirstName() {
            return userFirstName;
        }

        public String getUserLastName() {
            return userLastName;
        }
    }

    /**
     * Also an item of the monthly greeting list, where type tells a birthday ("birthday") from an
     * anniversary.
     */
    public static class Birthday extends Anniversary {

        /**
         * Anniversary has no such field, so Gson drops a type key in items of the anniversary
         * list.
         */
        @SerializedName("type")
        @Expose
        public String type;

        public String getType() {
            return type;
        }
    }
}
