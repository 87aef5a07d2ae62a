/*
 * Declares no members; all behaviour comes unchanged from TitleOnlyActivity.
 */
package activity.challenge.team;

import activity.TitleOnlyActivity;

public class TeamQuizChallengeActivity extends TitleOnlyActivity {
}
