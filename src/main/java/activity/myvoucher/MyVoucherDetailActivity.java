package activity.myvoucher;

import activity.TitleOnlyActivity;

public class MyVoucherDetailActivity extends TitleOnlyActivity {
}
