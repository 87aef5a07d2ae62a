/*
 * Builds a question from a JSON object, one key at a time. Keys that are absent keep their field
 * defaults, and the options array becomes a list of QuestionOption built in JSON order.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One survey or poll question. type uses the codes of SaveDraftSurveyPollParam (TYPE_TEXT,
 * TYPE_SELECT_ONE_OR_MORE, TYPE_YES_NO, TYPE_MULTIPLE_CHOICE, TYPE_MULTIPLE_CHOICE_WITH_OTHER).
 */
public class Question implements Serializable {

    public Integer id;
    public String title = "";
    public int type;
    public ArrayList<QuestionOption> options = new ArrayList<>();

    public Question(JSONObject object) {
        try {
            // A missing or JSON-null id leaves id null, which keeps it separate from a real id of
            // 0.
            if (object.has("id") && !object.isNull("id")) {
                this.id = object.getInt("id");
            }
            if (object.has("title")) {
                this.title = object.getString("title");
            }
            if (object.has("type")) {
                // With no "type" key, type stays 0.
                this.type = object.getInt("type");
            }
            if (object.has("options")) {
                JSONArray optionsArr = object.getJSONArray("options");
                for (int i = 0; i < optionsArr.length(); i++) {
                    options.add(new QuestionOption(optionsArr.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad value. Fields read before it keep their parsed
            // values, and later ones keep their defaults; for example, a non-numeric "type" leaves
            // options empty.
            e.printStackTrace();
        }
    }
}
