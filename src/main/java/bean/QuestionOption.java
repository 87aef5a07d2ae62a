/*
 * Serializable, so it can travel inside a serialized Question. Without an "option" key the text
 * stays null.
 */
package bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer option of a survey or poll question; the JSON key is "option".
 */
public class QuestionOption implements Serializable {

    public String option;

    public QuestionOption(JSONObject object) {
        try {
            if (object.has("option")) {
                this.option = object.getString("option");
            }
        } catch (JSONException e) {
            // A JSONException leaves option null instead of failing the whole question.
            e.printStackTrace();
        }
    }
}
