package network.response.getquizlistresponse;

import network.response.getsurveypolllistresponse.ResultsItem;

/**
 * A quiz is a survey of the quiz type, so a quiz list entry has the fields of a survey list entry.
 */
public class GetQuizListResponse extends ResultsItem {
}
