package activity.userprofile;

import activity.scannerview.ScannerViewActivity;

/** The reward passcode's QR scanner: the same typed-code stand-in as the training scanner. */
public class QrCodeScannerActivity extends ScannerViewActivity {
}
