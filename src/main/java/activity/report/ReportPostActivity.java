package activity.report;

import activity.TitleOnlyActivity;

public class ReportPostActivity extends TitleOnlyActivity {
    public static final String IS_ANONYMOUS_EXTRA = "is_anonymous";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    public static final String REFERENCE_ID_EXTRA = "reference_id";
    public static final String IS_REPORT_FEED_EXTRA = "is_report_feed";
}
