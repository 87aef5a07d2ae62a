package activity.surveypolling;

import activity.TitleOnlyActivity;

public class SurveyPollResultActivity extends TitleOnlyActivity {
    public static final String ARG_ID = "id";
    public static final String ARG_SURVEY_NAME = "survey_name";
    public static final String ARG_TARGET_ANALYTIC_VIEW = "target_analytic_view";
}
