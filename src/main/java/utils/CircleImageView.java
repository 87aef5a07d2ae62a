/*
 * Adds nothing to the library view. Each of the three standard view constructors forwards to it,
 * so the view works both when a layout inflates it with attributes and when code creates it.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view from the circleimageview library under the name the layouts use.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
