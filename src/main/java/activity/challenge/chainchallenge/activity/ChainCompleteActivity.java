/*
 * Shows only its manifest label through TitleOnlyActivity's centred title.
 */
package activity.challenge.chainchallenge.activity;

import activity.TitleOnlyActivity;

public class ChainCompleteActivity extends TitleOnlyActivity {
}
