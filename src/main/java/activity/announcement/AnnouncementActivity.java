package activity.announcement;

import activity.TitleOnlyActivity;

public class AnnouncementActivity extends TitleOnlyActivity {
}
