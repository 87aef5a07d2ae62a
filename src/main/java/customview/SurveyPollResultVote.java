/*
 * Builds one poll answer row in code: a title above, then a 12 dp track and the vote text side by
 * side. The track splits a weight sum of 100 between a coloured bar and an empty rest view.
 * setVoteLayoutBar only moves weight between those two and then requests a new layout.
 */
package customview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One answer of a poll result: the answer, then a bar as long as its share of the votes with the
 * vote figure beside it.
 */
public class SurveyPollResultVote extends LinearLayout {

    public final TextView titleView;
    public final View barView;
    public final View restView;
    public final TextView voteNumberView;

    public SurveyPollResultVote(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(4);
        setPadding(0, padding, 0, padding);

        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout track = new LinearLayout(context);
        track.setOrientation(HORIZONTAL);
        track.setWeightSum(100f);
        // Width 0 with weight 1 lets the track take whatever row width the vote text leaves.
        row.addView(track, new LayoutParams(0, dp(12), 1f));

        barView = new View(context);
        barView.setBackgroundColor(Color.parseColor("#FF1565C0"));
        track.addView(barView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 0f));
        restView = new View(context);
        track.addView(restView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 100f));

        voteNumberView = new TextView(context);
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.leftMargin = dp(8);
        row.addView(voteNumberView, numberParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setVoteNumber(String voteNumber) {
        voteNumberView.setText(voteNumber);
    }

    /**
     * Bar length as a percentage of the full width: 25 fills a quarter; values are kept within 0
     * to 100.
     */
    public void setVoteLayoutBar(Long percentage) {
        // null gives 0 and other values are clamped, so 130 fills the track and -5 empties it; 25
        // gives the bar 25 and the rest 75.
        float weight = percentage == null ? 0f : Math.max(0f, Math.min(100f, percentage));
        ((LayoutParams) barView.getLayoutParams()).weight = weight;
        ((LayoutParams) restView.getLayoutParams()).weight = 100f - weight;
        // Changing the weights in place does not trigger a layout, so one is requested.
        barView.requestLayout();
    }

    /**
     * Converts dp to pixels for the screen, e.g. 8 dp is 16 px at density 2.0; the cast drops any
     * fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
