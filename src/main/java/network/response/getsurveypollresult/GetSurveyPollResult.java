package network.response.getsurveypollresult;

public class GetSurveyPollResult {
}
