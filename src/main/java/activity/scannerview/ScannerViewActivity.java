package activity.scannerview;

import activity.TitleOnlyActivity;

public class ScannerViewActivity extends TitleOnlyActivity {
}
