package activity.surveypolling;

import activity.TitleOnlyActivity;

public class FillSurveyPollingActivity extends TitleOnlyActivity {
}
