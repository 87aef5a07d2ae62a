/*
 * Holds one survey or poll detail as Gson builds it from JSON. Each public field is bound by
 * @SerializedName to a snake_case key, and the getters hand the fields back unchanged, except
 * getCurrency, which never returns null. Keys missing from the payload leave reference fields null
 * and primitive fields at 0 or false, so callers cannot tell an absent number from a real zero.
 * Fields typed Object or List<Object> take whatever Gson makes of untyped JSON (maps, lists,
 * Double, String or Boolean), so readers must check their type and cast.
 */
package network.response.getsurveypolldetailresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Currency, Organization, QuestionsItem and ReadTopicsItem are unqualified and not imported, so
 * they resolve to this package's classes, not to the list-response classes of the same names.
 */
public class GetSurveyPollDetail{

	@SerializedName("created")
	public String created;

	@SerializedName("creator")
	public String creator;

	@SerializedName("currency")
	public Currency currency;

	@SerializedName("end")
	public String end;

	@SerializedName("id")
	public int id;

	@SerializedName("is_completed")
	public boolean isCompleted;

	/**
	 * Typed Object, so a JSON number here arrives as a Double and a JSON object as a map, and
	 * callers have to inspect it before use.
	 */
	@SerializedName("is_cross_shared")
	public Object isCrossShared;

	@SerializedName("liked")
	public Object liked;

	@SerializedName("name")
	public String name;

	@SerializedName("organization")
	public Organization organization;

	@SerializedName("points")
	public int points;

	@SerializedName("points_quiz")
	public int pointsQuiz;

	/**
	 * Elements are this package's QuestionsItem; the list is null when the payload has no
	 * questions key.
	 */
	@SerializedName("questions")
	public List<QuestionsItem> questions;

	@SerializedName("quiz_category")
	public Object quizCategory;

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

	@SerializedName("read_quiz_category")
	public Object readQuizCategory;

	/**
	 * Holds Integers, while the read_area, read_department and read_division lists above are
	 * untyped Object.
	 */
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

	public String getCreated(){
		return created;
	}

	public String getCreator(){
		return creator;
	}

	public Currency getCurrency(){

		// When currency is missing, each call builds a new Currency without storing it. Two calls
		// therefore return different objects, and changes made to the returned one never reach
		// this model, whereas ResultsItem keeps the instance it creates.
		if(currency==null){
			return new Currency();
		}

		return currency;
	}

	public String getEnd(){
		return end;
	}

	public int getId(){
		return id;
	}

	/**
	 * Returns false both when is_completed is false and when the key is absent.
	 */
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
		// Unlike getCurrency, there is no default here: it returns null when the payload has no
		// organization.
		return organization;
	}

	public int getPoints(){
		return points;
	}

	public int getPointsQuiz(){
		return pointsQuiz;
	}

	public List<QuestionsItem> getQuestions(){
		return questions;
	}

	public Object getQuizCategory(){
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

	public Object getReadQuizCategory(){
		return readQuizCategory;
	}

	public List<Integer> getReadRestrictionByAge(){
		return readRestrictionByAge;
	}

	public List<ReadTopicsItem> getReadTopics(){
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

	public List<Integer> getTopics(){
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
