package activity.quiz;

import activity.TitleOnlyActivity;

public class NewQuizActivity extends TitleOnlyActivity {
}
