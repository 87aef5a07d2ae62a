/*
 * Holds one quiz with its schedule, audience filters, questions, topic categories and reward, and
 * moves it between three forms. The JSONObject constructor reads a server JSON object, the static
 * toJSONObject builds an outgoing JSON object, and writeToParcel writes an Android Parcel that the
 * Parcel constructor reads back through CREATOR. The JSON reader and writer use different key sets
 * and date patterns, so a round trip through JSON does not restore every field. The Parcel writer
 * and reader must list fields in the same order and types, since a Parcel carries no field names.
 * Both static formatters declared first are shared by every instance.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz implements Parcelable {
    /**
     * Static SimpleDateFormat instances share mutable state, so parsing or formatting from several
     * threads at once can give wrong dates. The one for the outgoing JSON writes ASCII digits.
     */
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Writes only the date part, so toJSONObject drops the time of day that the reader added.
     */
    public static SimpleDateFormat mDateJSONFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Realm primary key; the JSON constructor fills it from id, and the Parcel carries it first.
     */
    @PrimaryKey
    public int id; // id
    public String name; // name
    /**
     * Both dates start as the construction time and keep it when the JSON value is absent or fails
     * to parse.
     */
    public Date startDate = new Date();
    public Date endDate = new Date();

    /**
     * Values for genderRestriction, whose default is GENDER_ALL.
     */
    public static final int GENDER_MALE = 0; // filter gender
    public static final int GENDER_FEMALE = 1; // filter gender
    public static final int GENDER_ALL = 2; // filter gender
    /**
     * Values for statusRestriction, whose default is STATUS_ALL, 0.
     */
    public static final int STATUS_ALL = 0; // filter status
    public static final int STATUS_SINGLE = 1; // filter status
    public static final int STATUS_MARRIED = 2; // filter status
    public static final int STATUS_DIVORCED = 3; // filter status

    /**
     * Strings that may be held in state, which the JSON constructor copies verbatim and
     * toJSONObject sends back under the same key.
     */
    public static final String STATE_PUBLISHED = "Publish"; // state status
    public static final String STATE_DRAFT = "Draft"; // state status
    public static final String STATE_SAVE_DRAFT = "Saved"; // state status
    public static final String STATE_REJECTED = "Rejected"; // state status
    public static final String STATE_COMPLETED = "Completed"; // state status

    /**
     * The two bounds are read together from a two-element array and written back as one array.
     */
    public int startAgeRestriction = 0; // start filter age
    public int endAgeRestriction = 60; // end filter age
    public int statusRestriction = STATUS_ALL; // filter status
    public int genderRestriction = GENDER_ALL; // filter gender
    /**
     * Starts as a single 0, equal to DEPARTMENT_ALL. A JSON restriction_by_user_department array
     * replaces it, and an empty JSON array leaves it empty, while an empty parcelled list is
     * turned back into [0].
     */
    public ArrayList<Integer> departmentRestriction = new ArrayList<>(Arrays.asList(new Integer[]{0})); // filter department IDs
    public ArrayList<String> departmentName = new ArrayList<>(); // filter department names
    /**
     * The JSON constructor does not set this; only toJSONObject sends it as type, while quizType
     * comes from quiz_type.
     */
    public int type = 2;
    public String state;
    public String creator; // creator
    public boolean isCompleted; // user answered
    public int answerCount;
    /**
     * Ordered by the JSON constructor's front-insertion rule, not by full sorting.
     */
    public ArrayList<QuizQuestion> questions = new ArrayList<>();

    public int quizScore = 0;

    /**
     * These three lists travel only through the Parcel; neither JSON method reads or writes them.
     */
    public ArrayList<SurveyPollingComment> comments = new ArrayList<>();
    public ArrayList<SurveyPollingLike> likes = new ArrayList<>();
    public ArrayList<SurveyPollingTopic> surveyPollingTopics = new ArrayList<>();

    /**
     * createdDate and points are not read from JSON by this class; they only pass through the
     * Parcel, with a null date written as -1.
     */
    public Date createdDate;
    public int recipientCount;
    public int points;
    public int viewCount;

    /**
     * Filled from the JSON topics array and sent back by toJSONObject, which also takes its first
     * entry as quiz_category.
     */
    public ArrayList<Integer> topics = new ArrayList<>(); // our Quiz topic IDs
    public ArrayList<QuizCategory> topicCategorys = new ArrayList<>(); // our Quiz topics

    public int quizCategoryId;
    public int quizType = 1;
    /**
     * Read from JSON as an int and widened to this long.
     */
    public long quizPoints = 0;
    /**
     * Holds the currency object's key; toJSONObject sends only this number as currency, and
     * quizRewardName stays local.
     */
    public long quizRewardType;
    public String quizRewardName;

    public Quiz() {
    }

    /**
     * Copies each key that is present, and absent keys leave the field defaults. A JSONException
     * from any get stops parsing at that point, leaving earlier fields filled and later ones at
     * their defaults, and is only printed.
     */
    public Quiz(JSONObject object) {
        try {
            if (object.has("id")) {
                this.id = object.getInt("id");
            }
            if (object.has("name")) {
                this.name = object.getString("name");
            }
            if (object.has("start")) {
                String dateStr = object.getString("start");
                try {
                    // Appending midnight makes the start cover the whole first day; a parse
                    // failure keeps the default date.
                    this.startDate = mDateFormat.parse(dateStr + " 00:00:00");
                } catch (Exception ignored) {
                }
            }

            if (object.has("end")) {
                String dateStr = object.getString("end");
                try {
                    // Ending at 23:59:59 makes the end day inclusive.
                    this.endDate = mDateFormat.parse(dateStr + " 23:59:59");
                } catch (Exception ignored) {
                }
            }
            if (object.has("state")) {
                this.state = object.getString("state");
            }
            if (object.has("creator")) {
                this.creator = object.getString("creator");
            }
            if (object.has("is_completed")) {
                this.isCompleted = object.getBoolean("is_completed");
            }
            if (object.has("user_answer_count")) {
                this.answerCount = object.getInt("user_answer_count");
            }
            if (object.has("recipients")) {
                this.recipientCount = object.getInt("recipients");
            }
            if (object.has("total_view")) {
                this.viewCount = object.getInt("total_view");
            }
            if (object.has("questions")) {
                JSONArray questionsArr = object.getJSONArray("questions");
                // Clearing first makes the JSON array the whole question list.
                questions.clear();
                int questionsLen = questionsArr.length();
                for (int i = 0; i < questionsLen; i++) {
                    JSONObject questionObject = questionsArr.getJSONObject(i);
                    QuizQuestion module = new QuizQuestion(questionObject);
                    // a question with a lower id than the current first one goes to the front
                    if (questions.size() > 0 && module.id < questions.get(0).id) {
                        // Only the first element is compared, so ids 5, 3, 7, 1 give 1, 3, 5, 7,
                        // but ids 5, 7, 6 give 5, 7, 6.
                        questions.add(0, module);
                    } else {
                        questions.add(module);
                    }
                }
            }
            if (object.has("topics")) {
                JSONArray topicsArr = object.getJSONArray("topics");
                int topicsLen = topicsArr.length();
                for (int j = 0; j < topicsLen; j++) {
                    int topicId = topicsArr.getInt(j);
                    // Ids are appended without clearing; on a freshly built object the list starts
                    // empty.
                    topics.add(topicId);
                }
            }
            if (object.has("read_quiz_category")) {
                // A single object under read_quiz_category becomes one category. Otherwise the
                // list comes from read_topics, which must then be present as an array, or the
                // JSONException ends parsing here.
                if (object.get("read_quiz_category") instanceof JSONObject) {
                    JSONObject projectObj = object.getJSONObject("read_quiz_category");
                    QuizCategory project = new QuizCategory(projectObj);
                    topicCategorys.add(project);
                } else {
                    JSONArray topicsArr = object.getJSONArray("read_topics");
                    int topicsLen = topicsArr.length();
                    for (int j = 0; j < topicsLen; j++) {
                        JSONObject projectObj = topicsArr.getJSONObject(j);
                        QuizCategory project = new QuizCategory(projectObj);
                        topicCategorys.add(project);
                    }
                }
            }
            if (object.has("quiz_category")) {
                this.quizCategoryId = object.getInt("quiz_category");
            }
            if (object.has("read_restriction_by_age")) {
                JSONArray ageArr = object.getJSONArray("read_restriction_by_age");
                // Both bounds change only when at least two values exist; extra values are
                // ignored, and a shorter array keeps the defaults 0 and 60.
                if (ageArr.length() >= 2) {
                    this.startAgeRestriction = ageArr.getInt(0);
                    this.endAgeRestriction = ageArr.getInt(1);
                }
            }
            if (object.has("restriction_by_user_status")) {
                this.statusRestriction = object.getInt("restriction_by_user_status");
            }
            if (object.has("restriction_by_user_gender")) {
                this.genderRestriction = object.getInt("restriction_by_user_gender");
            }
            if (object.has("quiz_type")) {
                this.quizType = object.getInt("quiz_type");
            }
            if (object.has("quiz_score")) {
                this.quizScore = object.getInt("quiz_score");
            }
            if (object.has("points_quiz")) {
                this.quizPoints = object.getInt("points_quiz");
            }
            if (object.has("restriction_by_user_department")) {
                JSONArray arr = object.getJSONArray("restriction_by_user_department");
                // Removes the default 0 so only the server's department ids remain.
                departmentRestriction.clear();
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    int id = arr.getInt(i);
                    departmentRestriction.add(id);
                }
            }
            if (object.has("read_department")) {
                JSONArray arr = object.getJSONArray("read_department");
                departmentName.clear();
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    // The local name shadows the field, hence the explicit this on the next line.
                    String departmentName = arr.getString(i);
                    this.departmentName.add(departmentName);
                }
            }
            // The isNull check skips a JSON null currency, leaving the reward type 0 and the name
            // null.
            if (object.has("currency") && !object.isNull("currency")) {
                JSONObject obj = (JSONObject) object.get("currency");
                this.quizRewardType = obj.getInt("key");
                this.quizRewardName = obj.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. A stored -1 stands for a null date.
     */
    public Quiz(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        long millDate = in.readLong();
        this.startDate = millDate == -1 ? null : new Date(millDate);
        millDate = in.readLong();
        this.endDate = millDate == -1 ? null : new Date(millDate);
        this.startAgeRestriction = in.readInt();
        this.endAgeRestriction = in.readInt();
        this.statusRestriction = in.readInt();
        this.genderRestriction = in.readInt();
        this.departmentRestriction.clear();
        in.readList(this.departmentRestriction, Integer.class.getClassLoader());
        // An empty list comes back as [0], so an empty department restriction does not survive a
        // Parcel round trip.
        if (this.departmentRestriction.size() == 0) {
            this.departmentRestriction.add(0);
        }
        this.departmentName.clear();
        in.readList(this.departmentName, String.class.getClassLoader());
        this.type = in.readInt();
        this.state = in.readString();
        this.creator = in.readString();
        this.isCompleted = in.readByte() != 0;
        this.answerCount = in.readInt();
        this.questions.clear();
        in.readList(this.questions, QuizQuestion.class.getClassLoader());
        this.comments.clear();
        in.readList(this.comments, SurveyPollingComment.class.getClassLoader());
        this.likes.clear();
        in.readList(this.likes, SurveyPollingLike.class.getClassLoader());
        this.surveyPollingTopics.clear();
        in.readList(this.surveyPollingTopics, SurveyPollingTopic.class.getClassLoader());
        // These two lists are not cleared, but the field initializers leave them empty on this
        // path.
        in.readList(this.topics, Integer.class.getClassLoader());
        in.readList(this.topicCategorys, QuizCategory.class.getClassLoader());
        millDate = in.readLong();
        this.createdDate = millDate == -1 ? null : new Date(millDate);
        this.recipientCount = in.readInt();
        this.points = in.readInt();
        this.viewCount = in.readInt();
        this.quizCategoryId = in.readInt();
        this.quizType = in.readInt();
        this.quizPoints = in.readLong();
        this.quizScore = in.readInt();
        this.quizRewardType = in.readLong();
        this.quizRewardName = in.readString();
    }

    /**
     * Lets Android rebuild a Quiz from a Parcel, including when a Quiz sits inside a list read by
     * readList.
     */
    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };

    /**
     * Builds the request body from item. Any exception stops building and returns what was put so
     * far. JSONObject.put with a null value removes the key, so a null name or state is simply
     * absent.
     */
    public static JSONObject toJSONObject(Quiz item) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", item.name);
            // A null startDate or endDate makes format throw, so the returned object then holds
            // only name.
            object.put("start", mDateJSONFormat.format(item.startDate));
            object.put("end", mDateJSONFormat.format(item.endDate));
            object.put("type", item.type);

            JSONArray arr = new JSONArray();
            arr.put(item.startAgeRestriction);
            arr.put(item.endAgeRestriction);
            // Sent under restriction_by_user_age, which differs from the read_restriction_by_age
            // key the constructor reads.
            object.put("restriction_by_user_age", arr);

            JSONArray departmentsArr = new JSONArray();
            for (Integer department : item.departmentRestriction) {
                departmentsArr.put(department);
            }
            object.put("restriction_by_user_department", departmentsArr);

            object.put("restriction_by_user_status", item.statusRestriction);
            object.put("restriction_by_user_gender", item.genderRestriction);

            JSONArray topicsArr = new JSONArray();
            for (Integer topicId : item.topics) {
                String message = "To Send: " + topicId;
                topicsArr.put(topicId);
            }
            object.put("topics", topicsArr);
            if (item.topics.size() > 0) {
                // The assignment also stores the first topic id into item.quizCategoryId; for
                // topics [4, 9], both quiz_category and the field become 4. With no topics, the
                // key is left out and the field keeps its value.
                object.put("quiz_category", item.quizCategoryId = item.topics.get(0));
            }

            object.put("points_quiz", item.quizPoints);

            JSONArray questionsArr = new JSONArray();
            for (QuizQuestion question : item.questions) {
                // Each question is serialized by QuizQuestion.toJSONObject, so its id and option
                // rules apply here.
                JSONObject questionObj = QuizQuestion.toJSONObject(question);
                questionsArr.put(questionObj);
            }
            object.put("questions", questionsArr);
            object.put("state", item.state);
            object.put("currency", item.quizRewardType);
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
     * Writes fields in the order the Parcel constructor reads them, and flags is not used.
     * writeList tags each element's type so readList can rebuild it with the given class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeInt(this.startAgeRestriction);
        dest.writeInt(this.endAgeRestriction);
        dest.writeInt(this.statusRestriction);
        dest.writeInt(this.genderRestriction);
        dest.writeList(this.departmentRestriction);
        dest.writeList(this.departmentName);
        dest.writeInt(this.type);
        dest.writeString(this.state);
        dest.writeString(this.creator);
        // The boolean goes out as a byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answerCount);
        dest.writeList(this.questions);
        dest.writeList(this.comments);
        dest.writeList(this.likes);
        dest.writeList(this.surveyPollingTopics);
        dest.writeList(this.topics);
        dest.writeList(this.topicCategorys);
        dest.writeLong(this.createdDate != null ? this.createdDate.getTime() : -1);
        dest.writeInt(this.recipientCount);
        dest.writeInt(this.points);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.quizCategoryId);
        dest.writeInt(this.quizType);
        dest.writeLong(this.quizPoints);
        dest.writeInt(this.quizScore);
        dest.writeLong(this.quizRewardType);
        dest.writeString(this.quizRewardName);
    }

    /**
     * Same value as the default single entry in departmentRestriction.
     */
    public static final int DEPARTMENT_ALL = 0;

    /**
     * COMPLETED_LABEL, DRAFT_LABEL and REJECTED_LABEL share text with the STATE_ constants but are
     * separate fields.
     */
    public static final String SHARED_LABEL = "Shared";
    public static final String COMPLETED_LABEL = "Completed";
    public static final String DRAFT_LABEL = "Draft";
    public static final String APPROVED_LABEL = "Approved";
    public static final String REJECTED_LABEL = "Rejected";
}
