/*
 * The user's current point balance, both as a number and as label text made by the server, nested
 * in a points object.
 */
package network.response.getcurrentpoint;

import com.google.gson.annotations.SerializedName;

public class GetCurrentPointResponse {

    @SerializedName("points")
    public Points points;

    public Points getPoints() {
        return points;
    }

    public static class Points {

        /**
         * A double, so a fractional balance is kept, and a missing key leaves 0.0.
         */
        @SerializedName("value")
        public double value;

        /**
         * Display text from the server, shown as is.
         */
        @SerializedName("label")
        public String label;

        public double getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
