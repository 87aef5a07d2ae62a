/*
 * Holds one survey or poll from a result response as Gson reads it, mapping each snake_case JSON
 * key to a field and parsing nested currency, organization, read quiz category, questions and
 * comments into their own types. It carries the same keys as GetSurveyPollQuestion plus
 * organization_name, but types several fields more strictly: quiz_category is an int,
 * read_quiz_category is an object, and survey_comments is a list of CommentListResponse. Missing
 * keys leave numbers at 0, booleans at false, and references at null. Getters return the fields
 * unchanged.
 */
package network.response.getsurveypollresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.CommentListResponse;

public class SurveyObject {

    @SerializedName("target_participant")
    public int targetParticipant;

    @SerializedName("total_like")
    public int totalLike;

    @SerializedName("points_quiz")
    public int pointsQuiz;

    /**
     * Kept as the raw JSON text, like start and end; any date comparison needs parsing by the
     * caller.
     */
    @SerializedName("created")
    public String created;

    /**
     * Typed Object, so a JSON number arrives as a Double (1 becomes 1.0), text as a String, an
     * object as a Map and an array as a List; check the type before casting.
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

    @SerializedName("organization_name")
    public String organizationName;

    /**
     * A primitive int: a JSON null leaves 0, and a fractional or non-numeric value fails the whole
     * parse with a JsonSyntaxException.
     */
    @SerializedName("quiz_category")
    public int quizCategory;

    @SerializedName("state")
    public String state;

    /**
     * A JSON array such as [3, 7] becomes a list of Integer; an absent key leaves null, not an
     * empty list.
     */
    @SerializedName("restriction_by_user_area")
    public List<Integer> restrictionByUserArea;

    @SerializedName("restriction_by_user_division")
    public List<Integer> restrictionByUserDivision;

    @SerializedName("quiz_type")
    public int quizType;

    @SerializedName("survey_likes")
    public List<Object> surveyLikes;

    /**
     * Typed List<Object>, so each element arrives as a Map, List, Double, String or Boolean; a
     * topic object here is a Map keyed by its JSON names, not a typed item.
     */
    @SerializedName("read_topics")
    public List<Object> readTopics;

    @SerializedName("user_answer_count")
    public int userAnswerCount;

    @SerializedName("read_quiz_category")
    public ReadQuizCategory readQuizCategory;

    @SerializedName("read_division")
    public List<Object> readDivision;

    /**
     * False both for an explicit false and for a missing key.
     */
    @SerializedName("is_completed")
    public boolean isCompleted;

    @SerializedName("end")
    public String end;

    @SerializedName("points")
    public int points;

    @SerializedName("topics")
    public List<Object> topics;

    @SerializedName("recipients")
    public int recipients;

    /**
     * Each element is parsed with CommentListResponse's own field mapping. An absent key gives
     * null and an empty JSON array gives an empty list.
     */
    @SerializedName("survey_comments")
    public List<CommentListResponse> surveyComments;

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

    public String getOrganizationName() {
        return organizationName;
    }

    public int getPoints() {
        return points;
    }

    public int getPointsQuiz() {
        return pointsQuiz;
    }

    public List<QuestionsItem> getQuestions() {
        return questions;
    }

    public int getQuizCategory() {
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

    public ReadQuizCategory getReadQuizCategory() {
        return readQuizCategory;
    }

    public List<Integer> getReadRestrictionByAge() {
        return readRestrictionByAge;
    }

    public List<Object> getReadTopics() {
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

    /**
     * Returns the list itself, not a copy, so changes made through it affect this object.
     */
    public List<CommentListResponse> getSurveyComments() {
        return surveyComments;
    }

    public List<Object> getSurveyLikes() {
        return surveyLikes;
    }

    public int getTargetParticipant() {
        return targetParticipant;
    }

    public List<Object> getTopics() {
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
