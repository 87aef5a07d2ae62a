/*
 * Base for the loading row that follows a list's items; it passes no click listener, so taps on it
 * are never reported.
 */
package base;

import android.view.View;

/**
 * The loading row after a list's last item; the adapter shows or hides its content.
 */
public abstract class BaseFooterViewHolder extends BaseViewHolder<Object> {

    public BaseFooterViewHolder(View itemView) {
        super(itemView, null);
    }

    public abstract void show();

    public abstract void hide();
}
