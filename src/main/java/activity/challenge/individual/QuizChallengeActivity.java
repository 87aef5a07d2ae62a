/*
 * A quiz challenge screen that adds no members of its own, so it behaves exactly as
 * TitleOnlyActivity does.
 */
package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class QuizChallengeActivity extends TitleOnlyActivity {
}
