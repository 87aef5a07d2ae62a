/*
 * A screen whose whole behaviour comes from TitleOnlyActivity; it adds nothing.
 */
package activity.kriya;

import activity.TitleOnlyActivity;

public class KriyaActivity extends TitleOnlyActivity {
}
