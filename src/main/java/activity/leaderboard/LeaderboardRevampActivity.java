package activity.leaderboard;

import activity.TitleOnlyActivity;

public class LeaderboardRevampActivity extends TitleOnlyActivity {
}
