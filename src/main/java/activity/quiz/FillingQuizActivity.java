package activity.quiz;

import activity.TitleOnlyActivity;

public class FillingQuizActivity extends TitleOnlyActivity {
}
