package activity.notification;

import activity.TitleOnlyActivity;

public class NotificationActivity extends TitleOnlyActivity {
}
