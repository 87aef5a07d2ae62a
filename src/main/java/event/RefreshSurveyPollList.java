package event;

/**
 * Posted (sticky) when the survey and poll list is out of date and must be loaded again.
 */
public class RefreshSurveyPollList {
}
