package activity.event;

import activity.TitleOnlyActivity;

public class EventActivity extends TitleOnlyActivity {
}
