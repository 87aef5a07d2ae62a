package activity.history;

import activity.TitleOnlyActivity;

public class ActivityHistoryRevampActivity extends TitleOnlyActivity {
}
