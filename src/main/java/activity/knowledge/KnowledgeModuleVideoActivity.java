package activity.knowledge;

import activity.TitleOnlyActivity;

public class KnowledgeModuleVideoActivity extends TitleOnlyActivity {
}
