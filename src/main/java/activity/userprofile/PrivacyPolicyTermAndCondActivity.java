package activity.userprofile;

import activity.TitleOnlyActivity;

public class PrivacyPolicyTermAndCondActivity extends TitleOnlyActivity {
}
