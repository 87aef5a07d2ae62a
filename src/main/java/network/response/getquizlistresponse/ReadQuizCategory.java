/*
 * Holds one quiz category from a quiz list response, filled by Gson from the keys named in
 * @SerializedName. The getters return the fields unchanged, with 0 or null for missing keys.
 */
package network.response.getquizlistresponse;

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

    @SerializedName("organization")
    public int organization;

    /**
     * Taken from the JSON as sent, not counted from any list here.
     */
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
