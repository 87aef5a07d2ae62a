package activity.event;

import activity.TitleOnlyActivity;

public class NewEventDetailActivity extends TitleOnlyActivity {
}
