/*
 * Maps one survey or poll entry of the list response. It reads the same JSON keys as
 * GetSurveyPollDetail but with some different Java types: quiz_category is an int and
 * read_quiz_category a ReadQuizCategory. Currency, QuestionsItem and ReadTopicsItem come from this
 * package, while Organization is shared with the detail package. Gson sets the public fields, and
 * the getters return them unchanged, except getCurrency, which lazily creates, stores and reuses a
 * Currency when the payload has none. Missing keys leave references null and numbers at 0 or
 * false.
 */
package network.response.getsurveypolllistresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import network.response.getsurveypolldetailresponse.Organization;

public class ResultsItem {

    @SerializedName("created")
    public String created;

    @SerializedName("creator")
    public String creator;

    /**
     * This is this package's Currency, a different class from the one GetSurveyPollDetail holds,
     * so values can't be passed between the two models as they are.
     */
    @SerializedName("currency")
    public Currency currency;

    @SerializedName("end")
    public String end;

    @SerializedName("id")
    public int id;

    @SerializedName("is_completed")
    public boolean isCompleted;

    @SerializedName("is_cross_shared")
    public Object isCrossShared;

    @SerializedName("liked")
    public Object liked;

    @SerializedName("name")
    public String name;

    /**
     * Imported from the detail package, so both responses produce the same Organization type.
     */
    @SerializedName("organization")
    public Organization organization;

    @SerializedName("points")
    public int points;

    @SerializedName("points_quiz")
    public int pointsQuiz;

    /**
     * Elements are this package's QuestionsItem, whose options in turn use this package's
     * OptionsItem.
     */
    @SerializedName("questions")
    public List<QuestionsItem> questions;

    /**
     * Typed int, where GetSurveyPollDetail keeps Object, so a non-numeric value under this key
     * makes Gson fail the parse instead of storing it.
     */
    @SerializedName("quiz_category")
    public int quizCategory;

    @SerializedName("quiz_score")
    public int quizScore;

    @SerializedName("quiz_type")
    public int quizType;

    @SerializedName("read_area")
    public List<Object> readArea;

    @SerializedName("read_department")
    public List<Object> readDepartment;

    @SerializedName("read_division")
    public List<Object> readDivision;

    /**
     * Typed as an object here, unlike the detail model's Object; it is null when the key is absent
     * or JSON null.
     */
    @SerializedName("read_quiz_category")
    public ReadQuizCategory readQuizCategory;

    @SerializedName("read_restriction_by_age")
    public List<Integer> readRestrictionByAge;

    @SerializedName("read_topics")
    public List<ReadTopicsItem> readTopics;

    @SerializedName("recipients")
    public int recipients;

    @SerializedName("restriction_by_user_area")
    public List<Integer> restrictionByUserArea;

    @SerializedName("restriction_by_user_department")
    public List<Integer> restrictionByUserDepartment;

    @SerializedName("restriction_by_user_division")
    public List<Integer> restrictionByUserDivision;

    @SerializedName("restriction_by_user_gender")
    public int restrictionByUserGender;

    @SerializedName("restriction_by_user_status")
    public int restrictionByUserStatus;

    @SerializedName("start")
    public String start;

    @SerializedName("state")
    public String state;

    @SerializedName("survey_comments")
    public List<Object> surveyComments;

    @SerializedName("survey_likes")
    public List<Object> surveyLikes;

    @SerializedName("target_participant")
    public int targetParticipant;

    @SerializedName("topics")
    public List<Integer> topics;

    @SerializedName("total_like")
    public int totalLike;

    @SerializedName("total_view")
    public int totalView;

    @SerializedName("type")
    public int type;

    @SerializedName("user_answer_count")
    public int userAnswerCount;

    public String getCreated() {
        return created;
    }

    public String getCreator() {
        return creator;
    }

    public Currency getCurrency() {

        // When the payload has no currency, this creates one, calls setName with an empty string
        // and stores it in the field. Later calls then return that same instance, and any change
        // made to it sticks.
        if(currency==null) {
            currency = new Currency();
            currency.setName("");
        }
        return currency;
    }

    public String getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns false both when is_completed is false and when the key is absent.
     */
    public boolean isIsCompleted() {
        return isCompleted;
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

    /**
     * There is no default like getCurrency's: this returns null when the entry has no category
     * object.
     */
    public ReadQuizCategory getReadQuizCategory() {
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

    /**
     * Returns 0 when user_answer_count is absent, which cannot be told apart from a count of 0
     * that the payload sent.
     */
    public int getUserAnswerCount() {
        return userAnswerCount;
    }
}
