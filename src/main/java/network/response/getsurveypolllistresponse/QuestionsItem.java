/*
 * Maps one question of a survey or poll in the list response. It reads the same keys as the
 * detail-response QuestionsItem, but its options resolve to this package's OptionsItem, so the two
 * question types are not interchangeable.
 */
package network.response.getsurveypolllistresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsItem {

    @SerializedName("id")
    public int id;

    @SerializedName("image")
    public Object image;

    @SerializedName("options")
    public List<OptionsItem> options;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public int type;

    @SerializedName("your_answer")
    public String yourAnswer;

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
