package network.response.getsurveypolllistresponse;

public class GetSurveyPollListResponse {
}
