package activity.challenge.chainchallenge.activity;

import activity.challenge.newChallenge.ChainChallengeActivity;

/** The same chain screen, as the challenge list and the feed open it for a chain. */
public class ChainGroupActivity extends ChainChallengeActivity {
}
