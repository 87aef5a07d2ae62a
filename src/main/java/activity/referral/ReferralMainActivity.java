/*
 * A referral screen with TitleOnlyActivity's behaviour and nothing added.
 */
package activity.referral;

import activity.TitleOnlyActivity;

public class ReferralMainActivity extends TitleOnlyActivity {
}
