/*
 * An empty class: parsing JSON into it keeps none of the values.
 */
package network.response;

public class JobVacancyResponse {
}
