/*
 * Shows only its manifest label through TitleOnlyActivity's centred title.
 */
package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class ARImageActivity extends TitleOnlyActivity {
}
