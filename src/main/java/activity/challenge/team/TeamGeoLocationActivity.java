package activity.challenge.team;

import activity.TitleOnlyActivity;

/**
 * Declares no members; its behaviour comes wholly from TitleOnlyActivity.
 */
public class TeamGeoLocationActivity extends TitleOnlyActivity {
}
