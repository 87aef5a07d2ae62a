/*
 * Holds one survey or poll as Gson reads it from a JSON response body. Each public field is bound
 * to the snake_case key named in its @SerializedName annotation, and nested questions, read
 * topics, currency and organization are parsed into their own types. Nothing here validates or
 * transforms data. Keys missing from the JSON leave numbers at 0, booleans at false, and objects
 * and lists at null, and the getters return the fields as they are. Fields typed Object accept any
 * JSON shape, so callers must check the runtime type before use.
 */
package network.response.getsurveypollquestion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSurveyPollQuestion {

    @SerializedName("target_participant")
    public int targetParticipant;

    @SerializedName("total_like")
    public int totalLike;

    @SerializedName("points_quiz")
    public int pointsQuiz;

    /**
     * Kept as the raw JSON text, like start and end; no date parsing happens here, so comparing
     * these values needs parsing by the caller.
     */
    @SerializedName("created")
    public String created;

    /**
     * Typed Object, so Gson builds a Double for a JSON number (1 becomes 1.0), a String, a
     * Boolean, a Map for an object, a List for an array, or null; casting it straight to Integer
     * throws ClassCastException.
     */
    @SerializedName("liked")
    public Object liked;

    @SerializedName("total_view")
    public int totalView;

    @SerializedName("restriction_by_user_gender")
    public int restrictionByUserGender;

    @SerializedName("currency")
    public Currency currency;

    @SerializedName("read_area")
    public List<Object> readArea;

    @SerializedName("id")
    public int id;

    @SerializedName("quiz_score")
    public int quizScore;

    @SerializedName("organization")
    public Organization organization;

    @SerializedName("quiz_category")
    public Object quizCategory;

    @SerializedName("state")
    public String state;

    /**
     * A JSON array such as [3, 7] becomes a list of Integer. An absent key leaves null rather than
     * an empty list, so check for null before iterating.
     */
    @SerializedName("restriction_by_user_area")
    public List<Integer> restrictionByUserArea;

    @SerializedName("restriction_by_user_division")
    public List<Integer> restrictionByUserDivision;

    @SerializedName("quiz_type")
    public int quizType;

    @SerializedName("survey_likes")
    public List<Object> surveyLikes;

    @SerializedName("read_topics")
    public List<ReadTopicsItem> readTopics;

    @SerializedName("read_quiz_category")
    public Object readQuizCategory;

    @SerializedName("user_answer_count")
    public int userAnswerCount;

    @SerializedName("read_division")
    public List<Object> readDivision;

    /**
     * False both when the server sends false and when the key is missing, so this field cannot
     * tell those two cases apart.
     */
    @SerializedName("is_completed")
    public boolean isCompleted;

    @SerializedName("end")
    public String end;

    /**
     * A primitive int: a JSON null leaves 0, and a fractional or non-numeric value such as 1.5
     * fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("points")
    public int points;

    @SerializedName("topics")
    public List<Integer> topics;

    @SerializedName("recipients")
    public int recipients;

    @SerializedName("survey_comments")
    public List<Object> surveyComments;

    /**
     * Each element is parsed into this package's QuestionsItem, which carries its own options
     * list; null when the response has no questions key.
     */
    @SerializedName("questions")
    public List<QuestionsItem> questions;

    @SerializedName("read_department")
    public List<Object> readDepartment;

    @SerializedName("restriction_by_user_status")
    public int restrictionByUserStatus;

    @SerializedName("restriction_by_user_department")
    public List<Integer> restrictionByUserDepartment;

    @SerializedName("type")
    public int type;

    @SerializedName("creator")
    public String creator;

    @SerializedName("read_restriction_by_age")
    public List<Integer> readRestrictionByAge;

    @SerializedName("is_cross_shared")
    public Object isCrossShared;

    @SerializedName("start")
    public String start;

    @SerializedName("name")
    public String name;

    public String getCreated() {
        return created;
    }

    public String getCreator() {
        return creator;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    public Object getIsCrossShared() {
        return isCrossShared;
    }

    public Object getLiked() {
        return liked;
    }

    public String getName() {
        return name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public int getPoints() {
        return points;
    }

    public int getPointsQuiz() {
        return pointsQuiz;
    }

    /**
     * Returns the list itself rather than a copy, so adding or removing items changes this object.
     */
    public List<QuestionsItem> getQuestions() {
        return questions;
    }

    public Object getQuizCategory() {
        return quizCategory;
    }

    public int getQuizScore() {
        return quizScore;
    }

    public int getQuizType() {
        return quizType;
    }

    public List<Object> getReadArea() {
        return readArea;
    }

    public List<Object> getReadDepartment() {
        return readDepartment;
    }

    public List<Object> getReadDivision() {
        return readDivision;
    }

    public Object getReadQuizCategory() {
        return readQuizCategory;
    }

    public List<Integer> getReadRestrictionByAge() {
        return readRestrictionByAge;
    }

    public List<ReadTopicsItem> getReadTopics() {
        return readTopics;
    }

    public int getRecipients() {
        return recipients;
    }

    public List<Integer> getRestrictionByUserArea() {
        return restrictionByUserArea;
    }

    public List<Integer> getRestrictionByUserDepartment() {
        return restrictionByUserDepartment;
    }

    public List<Integer> getRestrictionByUserDivision() {
        return restrictionByUserDivision;
    }

    public int getRestrictionByUserGender() {
        return restrictionByUserGender;
    }

    public int getRestrictionByUserStatus() {
        return restrictionByUserStatus;
    }

    public String getStart() {
        return start;
    }

    public String getState() {
        return state;
    }

    public List<Object> getSurveyComments() {
        return surveyComments;
    }

    public List<Object> getSurveyLikes() {
        return surveyLikes;
    }

    public int getTargetParticipant() {
        return targetParticipant;
    }

    public List<Integer> getTopics() {
        return topics;
    }

    public int getTotalLike() {
        return totalLike;
    }

    public int getTotalView() {
        return totalView;
    }

    public int getType() {
        return type;
    }

    public int getUserAnswerCount() {
        return userAnswerCount;
    }

    public boolean isIsCompleted() {
        return isCompleted;
    }
}
