/*
 * Gson model of a challenge activity, mapping each activity_files entry to its display and
 * thumbnail image URLs.
 */
package bean.Challenges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One activity a user submitted for a challenge, with the image files it carries.
 */
public class Activity {

    @SerializedName("activity_files")
    @Expose
    public List<ActivityFile> activityFiles = null;

    public List<ActivityFile> getActivityFiles() {
        return activityFiles;
    }

    public static class ActivityFile {

        @SerializedName("display_url")
        @Expose
        public String displayUrl;
        @SerializedName("thumbnail_url")
        @Expose
        public String thumbnailUrl;

        public String getDisplayUrl() {
            return displayUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
