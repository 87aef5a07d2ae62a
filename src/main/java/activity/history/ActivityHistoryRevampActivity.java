/*
 * Shows a paged list of point-history entries for one activity, driven entirely by
 * HistoryViewModel's LiveData. The slug and type are read from the intent once, and every button
 * passes them unchanged, together with a step or a timeframe, into the view model. The date text,
 * the current timeframe and the history list come back through three observers. Each published
 * history list is mapped into HistoryRevamp rows for HistoryAdapter, and the empty label follows
 * whether that list has rows.
 */
package activity.history;

import adaptor.HistoryAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bean.HistoryRevamp;

import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import network.response.HistoryResponse;

import viewmodel.HistoryViewModel;

/**
 * The history of one activity's points (extras slug, color, title, icon_url, activ_type from the point
 * summary's rows): a week or a month at a time, stepping back and forth.
 */
public class ActivityHistoryRevampActivity extends AppCompatActivity {

    public HistoryViewModel viewModel;
    public HistoryAdapter adapter;
    public TextView titleView, dateView, emptyView;
    public Button previousButton, nextButton, weeklyButton, monthlyButton;
    public RecyclerView historyList;
    /**
     * Set once in onCreate and passed with every view-model request; slug is null when the caller
     * sends no such extra.
     */
    public String slug;
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_revamp);
        titleView = findViewById(R.id.tvHistoryRevampTitle);
        dateView = findViewById(R.id.tvHistoryRevampDate);
        emptyView = findViewById(R.id.tvHistoryRevampEmpty);
        previousButton = findViewById(R.id.btnHistoryRevampPrev);
        nextButton = findViewById(R.id.btnHistoryRevampNext);
        weeklyButton = findViewById(R.id.btnHistoryRevampWeekly);
        monthlyButton = findViewById(R.id.btnHistoryRevampMonthly);
        historyList = findViewById(R.id.rvHistoryRevamp);

        slug = getIntent().getStringExtra("slug");
        // The point summary always sends a type; 5 (an activity's points) when none is given.
        type = getIntent().getIntExtra("activ_type", HistoryViewModel.ACTIVITY_HIST_TYPE_POINT);
        titleView.setText(getIntent().getStringExtra("title"));
        try {
            titleView.setTextColor(Color.parseColor(getIntent().getStringExtra("color")));
        } catch (RuntimeException e) {
            // no colour, or not one: the title keeps the theme's colour
        }
        // Starts empty; rows arrive only through showHistory when the view model publishes a list.
        adapter = new HistoryAdapter(new ArrayList<>(), this);
        historyList.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        viewModel.getDateText().observe(this, dateView::setText);
        // Disables the button of the timeframe already shown, so a weekly value leaves only
        // Monthly clickable and a monthly value only Weekly.
        viewModel.getTimeframeSelection().observe(this, timeframe -> {
            weeklyButton.setEnabled(!HistoryViewModel.TIMEFRAME_WEEKLY_HIST_TYPE.equals(timeframe));
            monthlyButton.setEnabled(!HistoryViewModel.TIMEFRAME_MONTHLY_HIST_TYPE.equals(timeframe));
        });
        viewModel.getHistoryDataModel().observe(this, this::showHistory);

        previousButton.setOnClickListener(v -> viewModel.changeDateTime(HistoryViewModel.CHANGE_DATE_DECREASE, type, slug));
        nextButton.setOnClickListener(v -> viewModel.changeDateTime(HistoryViewModel.CHANGE_DATE_ADD, type, slug));
        weeklyButton.setOnClickListener(v -> viewModel.changeTimeframe(HistoryViewModel.TIMEFRAME_WEEKLY_HIST_TYPE, type, slug));
        monthlyButton.setOnClickListener(v -> viewModel.changeTimeframe(HistoryViewModel.TIMEFRAME_MONTHLY_HIST_TYPE, type, slug));

        // The timeframe comes first: changeDateTime needs it.
        viewModel.changeTimeframe(HistoryViewModel.TIMEFRAME_WEEKLY_HIST_TYPE, type, slug);
    }

    /**
     * Maps each HistoryResponse to a HistoryRevamp. A null reason becomes an empty name, a null
     * context gives a null redemption code and unit, points become text (25 becomes "25"), and the
     * fifth argument is always empty. The adapter's list is replaced wholesale, and the empty
     * label shows only when the mapped list has no rows.
     */
    public final void showHistory(List<HistoryResponse> history) {
        List<HistoryRevamp> items = new ArrayList<>();
        for (HistoryResponse entry : history) {
            items.add(new HistoryRevamp(entry.getReason() == null ? "" : entry.getReason().getName(),
                    String.valueOf(entry.getPoints()), entry.getCreated(), entry.getIcon(), "",
                    entry.getContext() == null ? null : entry.getContext().getRedemptionCode(),
                    entry.getContext() == null ? null : entry.getContext().getUnit()));
        }
        adapter.changeDataList(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
