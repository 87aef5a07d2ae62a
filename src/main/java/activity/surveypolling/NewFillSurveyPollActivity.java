package activity.surveypolling;

import activity.TitleOnlyActivity;

public class NewFillSurveyPollActivity extends TitleOnlyActivity {
}
