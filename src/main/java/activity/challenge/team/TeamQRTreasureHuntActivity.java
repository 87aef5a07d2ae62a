package activity.challenge.team;

import activity.TitleOnlyActivity;

public class TeamQRTreasureHuntActivity extends TitleOnlyActivity {
}
