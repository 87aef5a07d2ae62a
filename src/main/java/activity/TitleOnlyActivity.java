/*
 * The whole screen is one centred 22 sp text view. The title is read from getTitle() in onCreate,
 * so a subclass shows its own label without any code.
 */
package activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that this code opens but gives no work to: each shows its title (its manifest
 * label), nothing else.
 */
public class TitleOnlyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
