package activity.announcement;

import activity.TitleOnlyActivity;

public class AnnouncementLike extends TitleOnlyActivity {
}
