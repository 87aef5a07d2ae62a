/*
 * Stand-in for the camera scanner, a device part that can't run here: the code that the camera would
 * read is typed, and "Scan" hands it back as the scanner does, as "passcode" with RESULT_OK.
 */
package activity.scannerview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.root.skor.R;

/**
 * Returns whatever is in the field when the button is pressed, including an empty string.
 */
public class ScannerViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_view);
        EditText code = findViewById(R.id.etScannerCode);
        findViewById(R.id.btnScannerDone).setOnClickListener(v -> {
            Intent result = new Intent();
            // The text is passed on exactly as typed, with no trimming or check.
            result.putExtra("passcode", code.getText().toString());
            // The result is set before finish so the caller receives it. Leaving with Back instead
            // gives Android's default RESULT_CANCELED with no data.
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
