/*
 * Has the same keys and fields as the category in getquizlistresponse but is a distinct type, used
 * by Quiz.readQuizCategory in this package. Gson fills it from read_quiz_category, leaving 0 or
 * null for missing keys.
 */
package network.response.getquizresult;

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
     * Holds the raw int from the JSON, not an object like Quiz.organization.
     */
    @SerializedName("organization")
    public int organization;

    @SerializedName("total_quiz")
    public int totalQuiz;

    public String getCreatedAt(){
        return createdAt;
    }

    public int getId(){
        return id;
    }

    public String getImagePicUrl(){
        return imagePicUrl;
    }

    public String getName(){
        return name;
    }

    public int getOrganization(){
        return organization;
    }

    public int getTotalQuiz(){
        return totalQuiz;
    }
}
