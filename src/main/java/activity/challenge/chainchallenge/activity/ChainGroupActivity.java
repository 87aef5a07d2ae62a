package activity.challenge.chainchallenge.activity;

import activity.TitleOnlyActivity;

public class ChainGroupActivity extends TitleOnlyActivity {
}
