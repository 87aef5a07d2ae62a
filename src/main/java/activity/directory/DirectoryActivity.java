package activity.directory;

import activity.TitleOnlyActivity;

public class DirectoryActivity extends TitleOnlyActivity {
}
