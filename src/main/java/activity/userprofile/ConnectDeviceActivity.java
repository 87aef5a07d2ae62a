/*
 * Shows only a title; all behaviour is inherited from TitleOnlyActivity.
 */
package activity.userprofile;

import activity.TitleOnlyActivity;

public class ConnectDeviceActivity extends TitleOnlyActivity {
}
