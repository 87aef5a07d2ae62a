package activity.challenge.team;

import activity.TitleOnlyActivity;

/**
 * Declares no members; its behaviour comes wholly from TitleOnlyActivity.
 */
public class TeamDistanceTrackingActivity extends TitleOnlyActivity {
}
