package network.response.getsurveypollresult;

/**
 * Same quiz category object as in the survey list.
 */
public class ReadQuizCategory extends network.response.getsurveypolllistresponse.ReadQuizCategory {
}
