package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class QRTreasureHuntActivity extends TitleOnlyActivity {
}
