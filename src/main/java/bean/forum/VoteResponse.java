/*
 * Empty body type for a vote reply; Gson skips all of its keys.
 */
package bean.forum;

public class VoteResponse {
}
