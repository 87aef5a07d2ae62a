/*
 * Shared string constants; BASEURL ends with a slash, so a relative path appended to it must not
 * start with one.
 */
package constants;

public class Constants {

    /**
     * Host that relative participant picture paths are appended to; the same release host
     * PrefManager.getBaseUrl returns.
     */
    public static final String BASEURL = "https://loyalty.example/";

    /**
     * Value of the "action" extra on an intent that carries no pending action.
     */
    public static final String ACTION_NONE = "action_none";
}
