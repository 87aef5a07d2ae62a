/*
 * Gson target for one quiz category. id is an Integer and reads null when missing, while
 * organization and totalQuiz are ints and read 0. A category with no quizzes therefore looks the
 * same as one lacking the total_quiz key.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetQuizCategoryResponse {

    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("image_pic_url")
    @Expose
    public String imagePicUrl;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("organization")
    @Expose
    public int organization;
    @SerializedName("total_quiz")
    @Expose
    public int totalQuiz;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public String getImagePicUrl() {
        return imagePicUrl;
    }

    public String getName() {
        return name;
    }

    public int getOrganization() {
        return organization;
    }

    public int getTotalQuiz() {
        return totalQuiz;
    }
}
