package activity.challenge.individual;

import activity.TitleOnlyActivity;

public class ChallengeCreateArticleActivity extends TitleOnlyActivity {
}
