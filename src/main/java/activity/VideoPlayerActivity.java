package activity;

import activity.TitleOnlyActivity;

public class VideoPlayerActivity extends TitleOnlyActivity {
}
