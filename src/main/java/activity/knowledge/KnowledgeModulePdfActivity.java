package activity.knowledge;

import activity.TitleOnlyActivity;

public class KnowledgeModulePdfActivity extends TitleOnlyActivity {
}
