/*
 * Declares no members; its behaviour comes wholly from TitleOnlyActivity.
 */
package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class CompleteChallengeDetailActivity extends TitleOnlyActivity {
}
