package activity.challenge.newChallenge;

import activity.TitleOnlyActivity;

public class ChainChallengeActivity extends TitleOnlyActivity {
}
