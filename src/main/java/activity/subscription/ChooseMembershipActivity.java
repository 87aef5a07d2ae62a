/*
 * A membership screen with TitleOnlyActivity's behaviour and nothing added.
 */
package activity.subscription;

import activity.TitleOnlyActivity;

public class ChooseMembershipActivity extends TitleOnlyActivity {
}
