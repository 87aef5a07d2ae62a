package activity.knowledge;

import activity.TitleOnlyActivity;

public class KnowledgeListActivity extends TitleOnlyActivity {
    public static boolean isRefreshData;
}
