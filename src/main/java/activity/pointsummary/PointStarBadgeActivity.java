package activity.pointsummary;

import activity.TitleOnlyActivity;

public class PointStarBadgeActivity extends TitleOnlyActivity {
}
