package activity.userprofile;

import activity.TitleOnlyActivity;

public class QrCodeScannerActivity extends TitleOnlyActivity {
}
