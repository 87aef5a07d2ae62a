package activity;

import activity.TitleOnlyActivity;

public class PreviewImageActivity extends TitleOnlyActivity {
}
