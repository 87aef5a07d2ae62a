package activity.greeting;

import activity.TitleOnlyActivity;

public class GreetingActivity extends TitleOnlyActivity {
}
