/*
 * Empty reply type: Gson ignores every JSON key, so only whether the call succeeded matters.
 */
package bean.forum;

public class ReplyPostResponse {
}
