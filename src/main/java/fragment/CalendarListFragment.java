/*
 * newInstance stores the page index, title, date and a copy of the rows in the arguments.
 * onViewCreated reads them back, filters the rows by type for the index, then showCalendars keeps
 * only rows in the date's month and sets a new CalendarListAdapter. On the reminder page the view
 * model's list replaces these rows when it arrives; it passes through the month check but not the
 * type filter.
 */
package fragment;

import adaptor.CalendarListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.CalendarModel;

import viewmodel.CalendarListReminderViewModel;

/**
 * One page of the calendar pager: the rows of the month of its date. The index picks the rows
 * shown: 1 every row, 2 events, 3 greetings, 4 reminders; the reminder page also reloads the
 * reminders through CalendarListReminderViewModel. Row taps go to the host activity, which must implement
 * CalendarListAdapter.AdapterCallback.
 */
public class CalendarListFragment extends Fragment {

    private static final String ARG_INDEX = "index";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DATE = "date";
    private static final String ARG_CALENDARS = "calendars";

    private static final int INDEX_ALL = 1;
    private static final int INDEX_EVENT = 2;
    private static final int INDEX_GREETING = 3;
    private static final int INDEX_REMINDER = 4;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * The page date's month as a yyyyMM key; it stays null when no date was passed, and then every
     * row passes the month check.
     */
    private String month;

    public CalendarListFragment() {
        // Required empty public constructor
    }

    public static CalendarListFragment newInstance(int index, String title, Date date, List<CalendarModel> calendars) {
        CalendarListFragment fragment = new CalendarListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_DATE, date);
        // A null list is stored as empty, and the rows are copied into a new ArrayList before
        // being parcelled.
        args.putParcelableArrayList(ARG_CALENDARS, calendars == null ? new ArrayList<>() : new ArrayList<>(calendars));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.tvCalendarListTitle);
        TextView dateView = view.findViewById(R.id.tvCalendarListDate);
        progressBar = view.findViewById(R.id.pbCalendarList);
        recyclerView = view.findViewById(R.id.rvCalendarList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        Bundle args = requireArguments();
        // A missing index defaults to INDEX_ALL, and any unknown number also shows every row
        // through filter's default branch.
        int index = args.getInt(ARG_INDEX, INDEX_ALL);
        titleView.setText(args.getString(ARG_TITLE));
        Date date = (Date) args.getSerializable(ARG_DATE);
        if (date != null) {
            // The shown date follows the device locale, while monthOf uses Locale.US so the month
            // keys compare the same whatever the locale.
            dateView.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date));
            // month has to be set before showCalendars runs below, since its check uses it.
            month = monthOf(date);
        }
        List<CalendarModel> calendars = args.getParcelableArrayList(ARG_CALENDARS);
        showCalendars(filter(calendars, index));

        if (index == INDEX_REMINDER) {
            // Scoped to this fragment, so each reminder page has its own view model.
            CalendarListReminderViewModel viewModel = new ViewModelProvider(this).get(CalendarListReminderViewModel.class);
            viewModel.getIsGettingCalendarMutable().observe(getViewLifecycleOwner(),
                    loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
            // Rows from the view model go straight to showCalendars, so they get the month check
            // but skip filter.
            viewModel.getCalendarListModelMutable().observe(getViewLifecycleOwner(), this::showCalendars);
            // The load starts only after both observers are attached, so its results and loading
            // state are not missed.
            viewModel.getCalendarList();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showCalendars(List<CalendarModel> calendars) {
        List<CalendarModel> shown = new ArrayList<>();
        // When month is set, each row's getDate() is formatted, so a row whose date is null makes
        // format throw.
        for (CalendarModel calendar : calendars) {
            if (month == null || month.equals(monthOf(calendar.getDate()))) {
                shown.add(calendar);
            }
        }
        // A new adapter is set on every call, replacing the previous rows instead of updating
        // them.
        recyclerView.setAdapter(new CalendarListAdapter(requireActivity(), shown));
    }

    private static String monthOf(Date date) {
        return new SimpleDateFormat("yyyyMM", Locale.US).format(date);
    }

    private static List<CalendarModel> filter(List<CalendarModel> calendars, int index) {
        List<CalendarModel> result = new ArrayList<>();
        // A null row list gives an empty page.
        if (calendars == null) {
            return result;
        }
        for (CalendarModel calendar : calendars) {
            String type = calendar.getType();
            boolean shown;
            switch (index) {
                case INDEX_EVENT:
                    shown = "event".equals(type);
                    break;
                case INDEX_GREETING:
                    shown = "greeting".equals(type);
                    break;
                case INDEX_REMINDER:
                    // The reminder page also keeps rows of type android_calendar; comparisons are
                    // exact and case-sensitive, so a row with a null type shows only on the all
                    // page.
                    shown = "reminder".equals(type) || "android_calendar".equals(type);
                    break;
                default:
                    shown = true;
            }
            if (shown) {
                result.add(calendar);
            }
        }
        return result;
    }
}
