/*
 * A screen whose whole behaviour comes from TitleOnlyActivity; it adds nothing.
 */
package activity.knowledge;

import activity.TitleOnlyActivity;

public class KnowledgeModuleRateActivity extends TitleOnlyActivity {
}
