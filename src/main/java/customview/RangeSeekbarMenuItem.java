/*
 * Range slider whose two thumbs are read back as rounded whole numbers.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.slider.RangeSlider;

import java.util.List;

/**
 * A slider with a low and a high thumb choosing a range (app:valueFrom, app:valueTo and
 * app:stepSize in the layout); the bounds are read as whole numbers. Without app:values both
 * ends of the range start selected.
 */
public class RangeSeekbarMenuItem extends RangeSlider {

    public RangeSeekbarMenuItem(Context context) {
        this(context, null);
    }

    public RangeSeekbarMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fewer than two values from the layout are replaced by the two bounds, e.g. thumbs at 0
        // and 10.
        if (getValues().size() < 2) {
            setValues(getValueFrom(), getValueTo());
        }
    }

    public int getLowBoundValue() {
        List<Float> values = getValues();
        // Math.round rounds halves up: 4.5 gives 5 and 4.4 gives 4.
        return Math.round(values.get(0));
    }

    public int getHighBoundValue() {
        List<Float> values = getValues();
        // The last value is read as the high thumb even if the layout set more than two.
        return Math.round(values.get(values.size() - 1));
    }
}
