package activity.surveypolling;

import activity.TitleOnlyActivity;

public class SurveyPollListActivity extends TitleOnlyActivity {
}
