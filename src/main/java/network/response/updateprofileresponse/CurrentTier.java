/*
 * Holds one tier record parsed by Gson, with each public field bound to a snake_case JSON key
 * through @SerializedName and returned again by a plain getter; nothing is computed or checked, so
 * values are exactly what the payload carried.
 */
package network.response.updateprofileresponse;

import com.google.gson.annotations.SerializedName;

public class CurrentTier {
        @SerializedName("img")
        public String img;
        /**
         * Numeric fields stay at the Java defaults 0 or 0.0 when their key is absent from the
         * JSON, while the String fields stay null.
         */
        @SerializedName("max_points")
        public int maxPoints;
        @SerializedName("max_points_label")
        public String maxPointsLabel;
        @SerializedName("min_points")
        public int minPoints;
        @SerializedName("min_points_label")
        public String minPointsLabel;
        @SerializedName("multiply")
        public double multiply;
        @SerializedName("tier_name")
        public String tierName;

        public String getImg() {
            return img;
        }

        public int getMaxPoints() {
            return maxPoints;
        }

        public String getMaxPointsLabel() {
            return maxPointsLabel;
        }

        public int getMinPoints() {
            return minPoints;
        }

        public String getMinPointsLabel() {
            return minPointsLabel;
        }

        public double getMultiply() {
            return multiply;
        }

        public String getTierName() {
            return tierName;
        }
    }
