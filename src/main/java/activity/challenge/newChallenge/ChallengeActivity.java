package activity.challenge.newChallenge;

import activity.TitleOnlyActivity;

public class ChallengeActivity extends TitleOnlyActivity {
}
