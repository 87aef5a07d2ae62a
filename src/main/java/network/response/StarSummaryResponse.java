/*
 * Empty type for the star summary reply, so Gson keeps none of its JSON keys.
 */
package network.response;

public class StarSummaryResponse {
}
