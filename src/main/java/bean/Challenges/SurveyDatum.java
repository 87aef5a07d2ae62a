package bean.Challenges;

/**
 * Element type of ValidationData's survey_data and quiz_data lists.
 */
public class SurveyDatum {
}
