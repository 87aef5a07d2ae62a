/*
 * Empty type for the survey category reply, so Gson keeps none of its fields.
 */
package network.response.getsurveycategory;

public class GetSurveyCategory {
}
