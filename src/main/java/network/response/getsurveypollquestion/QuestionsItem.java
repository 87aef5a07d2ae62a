/*
 * Holds one question of a survey or poll as Gson reads it, binding id, type, title, image, options
 * and the user's answer from their JSON keys; getters return the fields unchanged.
 */
package network.response.getsurveypollquestion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsItem {

    @SerializedName("image")
    public Object image;

    @SerializedName("id")
    public int id;

    /**
     * A JSON number here is read as its text, so 2 becomes "2"; a missing key gives null.
     */
    @SerializedName("your_answer")
    public String yourAnswer;

    @SerializedName("options")
    public List<OptionsItem> options;

    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    public int getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public List<OptionsItem> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getYourAnswer() {
        return yourAnswer;
    }
}
