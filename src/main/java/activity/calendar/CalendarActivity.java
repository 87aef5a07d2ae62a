package activity.calendar;

import activity.TitleOnlyActivity;

public class CalendarActivity extends TitleOnlyActivity {
}
