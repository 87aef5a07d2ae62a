/*
 * Builds one podium slot in code: a 64 dp square picture above three centred text lines for name,
 * value and level, with the name in bold. Callers fill the slot through the setters. setImage
 * either shows an initials badge at once or loads a remote picture cropped to a circle, with the
 * badge standing in while loading and on error.
 */
package CustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;

import utils.GlideUrl;

/**
 * One place of the leaderboard podium: round picture, name, value and level, stacked and
 * centred.
 */
public class TopLeaderboardView extends LinearLayout {

    public final ImageView imageView;
    public final TextView nameView;
    public final TextView valueView;
    public final TextView levelView;

    public TopLeaderboardView(Context context) {
        this(context, null);
    }

    public TopLeaderboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(dp(64), dp(64)));

        // The lines are added in this order, so the name sits under the picture, then the value,
        // then the level.
        nameView = addText(context, true);
        valueView = addText(context, false);
        levelView = addText(context, false);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setLevel(String level) {
        levelView.setText(level);
    }

    /**
     * Loads the picture as a circle; the person's initials on a coloured circle show while it
     * loads and when there is no picture.
     */
    public void setImage(String url, String firstName, String lastName, Context context) {
        // Initials are the upper-cased first letters of the trimmed names; e.g. " ana" and "lee"
        // give "AL", and a null or blank name adds nothing.
        String initials = initial(firstName) + initial(lastName);
        TextDrawable initialsDrawable = TextDrawable.builder()
                .buildRound(initials, ColorGenerator.MATERIAL.getColor(firstName + " " + lastName));
        String imageUrl = GlideUrl.getUrl(url);
        // An empty resolved URL skips loading and shows the initials badge directly.
        if (imageUrl.isEmpty()) {
            imageView.setImageDrawable(initialsDrawable);
            return;
        }
        // Falls back to the view's own context when none is passed.
        Glide.with(context != null ? context : getContext())
                .load(imageUrl)
                .placeholder(initialsDrawable)
                .error(initialsDrawable)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Returns "" for a null or blank name, so the badge shows fewer letters instead of failing.
     */
    private static String initial(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        return name.trim().substring(0, 1).toUpperCase();
    }

    private TextView addText(Context context, boolean bold) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // A long entry wraps to at most two lines.
        textView.setMaxLines(2);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
