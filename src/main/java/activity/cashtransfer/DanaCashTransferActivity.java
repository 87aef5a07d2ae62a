/*
 * Shows only its manifest label through TitleOnlyActivity's centred title.
 */
package activity.cashtransfer;

import activity.TitleOnlyActivity;

public class DanaCashTransferActivity extends TitleOnlyActivity {
}
