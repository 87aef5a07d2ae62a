package listener;

/**
 * Reports the row an adapter's user picked, with the row's text.
 */
public interface OnAdapterItemClick {

    /**
     * Both the row's position and its text are passed to the listener.
     */
    void onItemClick(int position, String option);
}
