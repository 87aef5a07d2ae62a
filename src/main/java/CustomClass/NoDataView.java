/*
 * Builds an empty-list placeholder in code: a vertical, centred column holding an optional picture
 * above one text line. The picture starts hidden and appears only after setImage, so a view given
 * only a description shows text alone; the text reads "No data yet" until setDescription replaces
 * it.
 */
package CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Empty state of a list: a picture above a short explanation, centred.
 */
public class NoDataView extends LinearLayout {

    public final ImageView imageView;
    public final TextView descriptionView;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Hidden until setImage, so no empty 160 dp gap sits above the text.
        imageView.setVisibility(GONE);
        // Fixed 160 dp width; with adjustViewBounds the height follows the picture's aspect ratio.
        LayoutParams imageParams = new LayoutParams(dp(160), LayoutParams.WRAP_CONTENT);
        imageParams.bottomMargin = dp(12);
        addView(imageView, imageParams);

        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setText("No data yet");
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density and truncates; e.g. 16 dp at density 2.0 gives
     * 32 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
