/*
 * Maps the read_quiz_category object that a list-response ResultsItem carries. Gson fills the
 * fields by key, and the getters return them unchanged, giving null or 0 where a key is missing.
 */
package network.response.getsurveypolllistresponse;

import com.google.gson.annotations.SerializedName;

public class ReadQuizCategory {

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("id")
    public int id;

    @SerializedName("image_pic_url")
    public String imagePicUrl;

    @SerializedName("name")
    public String name;

    /**
     * This is a plain int here, not the Organization object that ResultsItem uses, and it is 0
     * when the key is absent.
     */
    @SerializedName("organization")
    public int organization;

    @SerializedName("total_quiz")
    public int totalQuiz;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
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
