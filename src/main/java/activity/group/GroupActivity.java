package activity.group;

import activity.TitleOnlyActivity;

public class GroupActivity extends TitleOnlyActivity {
}
