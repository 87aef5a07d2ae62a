/*
 * Declares no members; its behaviour comes wholly from TitleOnlyActivity.
 */
package activity.challenge.team;

import activity.TitleOnlyActivity;

public class TeamARImageActivity extends TitleOnlyActivity {
}
