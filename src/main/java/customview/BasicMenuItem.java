/*
 * Text view styled as a clickable menu row, where setSelection shows a value and setHint clears it
 * to show the hint instead.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tappable menu row showing the current choice, or its hint while nothing is chosen.
 */
public class BasicMenuItem extends AppCompatTextView {

    public BasicMenuItem(Context context) {
        this(context, null);
    }

    public BasicMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp converted to pixels for the screen, e.g. 32 px at density 2.0, used on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
    }

    /**
     * Shows the chosen value, e.g. "05-03-2024" or "4 Questions".
     */
    public void setSelection(String selection) {
        setText(selection);
    }

    /**
     * Clears the choice and shows the hint, e.g. "Set end date".
     */
    public void setHint(String hint) {
        // A TextView shows its hint only while its text is empty, so the text is cleared first.
        setText("");
        super.setHint(hint);
    }
}
