package network.postrequest;

/**
 * Same body as a saved draft, posted to the same path to create the survey or poll.
 */
public class CreateSurveyPollParam extends SaveDraftSurveyPollParam {
}
