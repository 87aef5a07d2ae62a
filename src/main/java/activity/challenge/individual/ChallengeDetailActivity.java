package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class ChallengeDetailActivity extends TitleOnlyActivity {
}
