/*
 * Maps one quiz from a quiz result response through Gson, which fills each public field from the
 * JSON key in its @SerializedName. It builds the nested Currency, Organization, QuestionsItem and
 * ReadQuizCategory objects from the matching sub-objects. The getters hand back fields unchanged,
 * lists included, so callers share Gson's lists. Missing keys leave numbers at 0, isCompleted at
 * false, and objects and lists at null.
 */
package network.response.getquizresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Quiz {

    @SerializedName("created")
    public String created;

    @SerializedName("creator")
    public String creator;

    @SerializedName("currency")
    public Currency currency;

    /**
     * start and end are raw strings; nothing here parses them or checks that one comes before the
     * other.
     */
    @SerializedName("end")
    public String end;

    @SerializedName("id")
    public int id;

    @SerializedName("is_completed")
    public boolean isCompleted;

    /**
     * Object-typed, like liked. Gson stores a JSON boolean as Boolean, a number as Double by
     * default, an object as a map, or null, so callers must test the type before casting.
     */
    @SerializedName("is_cross_shared")
    public Object isCrossShared;

    @SerializedName("liked")
    public Object liked;

    @SerializedName("name")
    public String name;

    @SerializedName("organization")
    public Organization organization;

    /**
     * points and pointsQuiz are separate keys, and quizScore further down is a third; this class
     * never combines or compares them.
     */
    @SerializedName("points")
    public int points;

    @SerializedName("points_quiz")
    public int pointsQuiz;

    /**
     * Null rather than empty when the questions key is absent, so iterating getQuestions() needs a
     * null check.
     */
    @SerializedName("questions")
    public List<QuestionsItem> questions;

    @SerializedName("quiz_category")
    public int quizCategory;

    @SerializedName("quiz_score")
    public int quizScore;

    @SerializedName("quiz_type")
    public int quizType;

    /**
     * The read_ lists are untyped while the restriction_by_user_ lists hold Integers, so only the
     * latter can be read as numbers without casting.
     */
    @SerializedName("read_area")
    public List<Object> readArea;

    @SerializedName("read_department")
    public List<Object> readDepartment;

    @SerializedName("read_division")
    public List<Object> readDivision;

    /**
     * Resolves to ReadQuizCategory in this same package, not the identically shaped class in
     * getquizlistresponse; the two types cannot be assigned to each other.
     */
    @SerializedName("read_quiz_category")
    public ReadQuizCategory readQuizCategory;

    /**
     * Elements are Integer, so a JSON number with a fraction inside this list makes Gson fail.
     */
    @SerializedName("read_restriction_by_age")
    public List<Integer> readRestrictionByAge;

    @SerializedName("read_topics")
    public List<Object> readTopics;

    @SerializedName("recipients")
    public int recipients;

    @SerializedName("restriction_by_user_area")
    public List<Integer> restrictionByUserArea;

    @SerializedName("restriction_by_user_department")
    public List<Integer> restrictionByUserDepartment;

    @SerializedName("restriction_by_user_division")
    public List<Integer> restrictionByUserDivision;

    /**
     * Gender and status are single ints, unlike the list-valued area, department and division
     * restrictions above.
     */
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
    public List<Object> topics;

    @SerializedName("total_like")
    public int totalLike;

    @SerializedName("total_view")
    public int totalView;

    @SerializedName("type")
    public int type;

    /**
     * Taken from the JSON, not derived from questions or any other field here.
     */
    @SerializedName("user_answer_count")
    public int userAnswerCount;

    public String getCreated(){
        return created;
    }

    public String getCreator(){
        return creator;
    }

    public Currency getCurrency(){
        return currency;
    }

    public String getEnd(){
        return end;
    }

    public int getId(){
        return id;
    }

    public boolean isIsCompleted(){
        return isCompleted;
    }

    public Object getIsCrossShared(){
        return isCrossShared;
    }

    public Object getLiked(){
        return liked;
    }

    public String getName(){
        return name;
    }

    public Organization getOrganization(){
        return organization;
    }

    public int getPoints(){
        return points;
    }

    public int getPointsQuiz(){
        return pointsQuiz;
    }

    /**
     * Returns the live list, so adding or removing questions through it changes this Quiz.
     */
    public List<QuestionsItem> getQuestions(){
        return questions;
    }

    public int getQuizCategory(){
        return quizCategory;
    }

    public int getQuizScore(){
        return quizScore;
    }

    public int getQuizType(){
        return quizType;
    }

    public List<Object> getReadArea(){
        return readArea;
    }

    public List<Object> getReadDepartment(){
        return readDepartment;
    }

    public List<Object> getReadDivision(){
        return readDivision;
    }

    public ReadQuizCategory getReadQuizCategory(){
        return readQuizCategory;
    }

    public List<Integer> getReadRestrictionByAge(){
        return readRestrictionByAge;
    }

    public List<Object> getReadTopics(){
        return readTopics;
    }

    public int getRecipients(){
        return recipients;
    }

    public List<Integer> getRestrictionByUserArea(){
        return restrictionByUserArea;
    }

    public List<Integer> getRestrictionByUserDepartment(){
        return restrictionByUserDepartment;
    }

    public List<Integer> getRestrictionByUserDivision(){
        return restrictionByUserDivision;
    }

    public int getRestrictionByUserGender(){
        return restrictionByUserGender;
    }

    public int getRestrictionByUserStatus(){
        return restrictionByUserStatus;
    }

    public String getStart(){
        return start;
    }

    public String getState(){
        return state;
    }

    public List<Object> getSurveyComments(){
        return surveyComments;
    }

    public List<Object> getSurveyLikes(){
        return surveyLikes;
    }

    public int getTargetParticipant(){
        return targetParticipant;
    }

    public List<Object> getTopics(){
        return topics;
    }

    public int getTotalLike(){
        return totalLike;
    }

    public int getTotalView(){
        return totalView;
    }

    public int getType(){
        return type;
    }

    public int getUserAnswerCount(){
        return userAnswerCount;
    }
}
