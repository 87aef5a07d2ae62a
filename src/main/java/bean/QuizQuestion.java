/*
 * Holds one quiz question with its options, built from server JSON or a Parcel and turned back
 * into JSON by the static toJSONObject, which Quiz.toJSONObject calls for each question. Options
 * go through QuizOption's own JSON constructor and toJSONObject. The Bitmap field takes part in
 * neither JSON nor the Parcel. imageFile and selectedRadioIndex travel only through the Parcel,
 * and imageUrl is read from JSON but not written back.
 */
package bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestion implements Parcelable {
    public int id; // id

    public String title = ""; // title
    public int type = 1;
    public String imageFile; // image file
    public String imageUrl; // image url
    public Bitmap image; // not parcelable
    public List<QuizOption> options = new ArrayList<>();
    /**
     * Starts at -1, outside every option index.
     */
    public int selectedRadioIndex = -1;

    public QuizQuestion() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; image is not among them and stays null.
     */
    public QuizQuestion(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.imageFile = in.readString();
        this.imageUrl = in.readString();
        this.options.clear();
        in.readList(this.options, QuizOption.class.getClassLoader());
        this.selectedRadioIndex = in.readInt();
    }

    public static final Creator<QuizQuestion> CREATOR = new Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };

    /**
     * Copies present keys only. Options are appended to the initializer's empty list, and a
     * JSONException stops parsing at that point and is printed.
     */
    public QuizQuestion(JSONObject object) {
        try {
            if (object.has("id")) {
                this.id = object.getInt("id");
            }
            if (object.has("title")) {
                this.title = object.getString("title");
            }
            if (object.has("type")) {
                this.type = object.getInt("type");
            }
            if (object.has("image")) {
                // The image key fills imageUrl, not imageFile.
                this.imageUrl = object.getString("image");
            }
            if (object.has("options")) {
                JSONArray optionsArr = object.getJSONArray("options");
                int optionsLen = optionsArr.length();
                for (int j = 0; j < optionsLen; j++) {
                    JSONObject optionObj = optionsArr.getJSONObject(j);
                    QuizOption option = new QuizOption(optionObj);
                    this.options.add(option);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed, and the object built so far is returned.
     */
    public static JSONObject toJSONObject(QuizQuestion question) {
        JSONObject object = new JSONObject();
        try {
            // A positive id is sent as is; 0 or a negative id goes out as JSON null, as for a
            // question made with the no-argument constructor.
            if (question.id > 0) {
                object.put("id", question.id);
            } else {
                object.put("id", JSONObject.NULL);
            }
            object.put("type", question.type);
            object.put("title", question.title);

            JSONArray optionsArr = new JSONArray();

            for (QuizOption option : question.options) {
                JSONObject optionObj = QuizOption.toJSONObject(option);
                optionsArr.put(optionObj);
            }
            object.put("options", optionsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, and the Bitmap is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.imageFile);
        dest.writeString(this.imageUrl);
        dest.writeList(this.options);
        dest.writeInt(this.selectedRadioIndex);
    }
}
