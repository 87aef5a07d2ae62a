package network.postrequest;

/**
 * Same body as an edited draft, sent for a survey or poll that is no longer a draft.
 */
public class EditSurveyPollParam extends EditDraftSurveyPollParam {
}
