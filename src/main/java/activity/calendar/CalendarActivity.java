/*
 * Loads events, greetings and reminders together into one sorted list, then shows a month selector
 * and a four-tab pager for the selected month. A month tap rebuilds both. A row tap opens an
 * event's detail screen or a summary dialog for other rows. The add button swaps the pages for a
 * reminder form. There, members are found by a text search, confirmed by an email lookup and
 * collected without duplicates. A valid save posts the reminder; on success the form closes and
 * everything reloads on the reminder tab.
 */
package activity.calendar;

import activity.event.NewEventDetailActivity;

import adaptor.CalendarListAdapter;
import adaptor.CalendarPagerAdapter;
import adaptor.CalendarSelectorListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.root.skor.R;

import database.PrefManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import model.CalendarModel;
import model.CalendarReminder;
import model.CalendarSelectorModel;

import network.postrequest.ReminderParam;
import network.response.loginresponse.UserDetails;
import network.response.reminderresponse.GeneralItem;

import repository.CalendarListRepository;

import viewmodel.GetUserViewModel;
import viewmodel.ReminderViewModel;
import viewmodel.SearchUserViewModel;

/**
 * The calendar's four pages (all, events, greetings, reminders) of the month chosen in the month selector,
 * from the events, greetings and reminders, and the form of a new reminder: name, description, start, end,
 * repeat and members found by search.
 */
public class CalendarActivity extends AppCompatActivity implements CalendarListAdapter.AdapterCallback,
        CalendarSelectorListAdapter.AdapterCallback {

    /**
     * Tab titles indexed by page position when the mediator labels the tabs; index 3 is the
     * reminder tab that PAGE_REMINDER names.
     */
    private static final int[] TABS = {R.string.calendar_tab_all, R.string.calendar_tab_event,
            R.string.calendar_tab_greeting, R.string.calendar_tab_reminder};
    /**
     * Page shown after a reminder is saved, so the new reminder appears in its own tab.
     */
    private static final int PAGE_REMINDER = 3;

    /**
     * Every row of every type, sorted; cleared and refilled on each load and passed to each new
     * pager adapter.
     */
    private final List<CalendarModel> calendars = new ArrayList<>();
    /**
     * Members picked in the form; a second pick of the same id is refused, and the list is cleared
     * when the form closes.
     */
    private final List<GeneralItem> members = new ArrayList<>();
    /**
     * Subscription of the most recent load, disposed when the activity is destroyed.
     */
    private Disposable disposable;
    private TabLayout tabs;
    private ViewPager2 pager;
    private RecyclerView monthList;
    /**
     * Selected month as its first instant in the default time zone. It starts at the current month
     * and is matched with equals against the selector's entries.
     */
    private Date month = firstDay(new Date());
    /**
     * Kept so the previous mediator can be detached before the pager gets a new adapter.
     */
    private TabLayoutMediator mediator;
    private View addReminder, form;
    private EditText name, description, start, end, memberSearch;
    private RadioGroup repeat;
    private LinearLayout searchResult;
    private TextView memberText, error;
    private ReminderViewModel reminderViewModel;
    private SearchUserViewModel searchUserViewModel;
    private GetUserViewModel getUserViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        tabs = findViewById(R.id.tlCalendar);
        pager = findViewById(R.id.vpCalendar);
        monthList = findViewById(R.id.rvCalendarSelector);
        addReminder = findViewById(R.id.btnCalendarAddReminder);
        form = findViewById(R.id.svReminderForm);
        name = findViewById(R.id.etReminderName);
        description = findViewById(R.id.etReminderDescription);
        start = findViewById(R.id.etReminderStart);
        end = findViewById(R.id.etReminderEnd);
        repeat = findViewById(R.id.rgReminderRepeat);
        memberSearch = findViewById(R.id.etReminderMemberSearch);
        searchResult = findViewById(R.id.llReminderSearchResult);
        memberText = findViewById(R.id.tvReminderMembers);
        error = findViewById(R.id.tvReminderError);

        addReminder.setOnClickListener(v -> showForm(true));
        findViewById(R.id.btnReminderCancel).setOnClickListener(v -> showForm(false));
        // Searches with the trimmed text; results arrive at the SearchUserViewModel observer set
        // up in observeForm.
        findViewById(R.id.btnReminderMemberSearch).setOnClickListener(v -> {
            searchUserViewModel.init(memberSearch.getText().toString().trim());
            searchUserViewModel.getUser();
        });
        findViewById(R.id.btnReminderSave).setOnClickListener(v -> saveReminder());
        // Also assigns the view models that the click listeners above use, so it runs before any
        // click can arrive.
        observeForm();
        // First load opens on page 0, the tab with every type.
        load(0);
    }

    // Events, greetings and reminders are shown together; one that fails to load leaves the others.
    private void load(int page) {
        CalendarListRepository repository = CalendarListRepository.getInstance();
        // A source that fails becomes an empty list, so zip still emits with the other two.
        disposable = Single.zip(repository.getEventList().onErrorReturnItem(new ArrayList<>()),
                repository.getGreetingList().onErrorReturnItem(new ArrayList<>()),
                repository.getReminderList().onErrorReturnItem(new ArrayList<>()), (events, greetings, reminders) -> {
                    List<CalendarModel> all = new ArrayList<>(events);
                    all.addAll(greetings);
                    all.addAll(reminders);
                    // Order comes from CalendarModel's own comparison.
                    Collections.sort(all);
                    return all;
                }).subscribe(all -> {
                    calendars.clear();
                    calendars.addAll(all);
                    showMonths();
                    showPages();
                    // Page is 0 on the first load and PAGE_REMINDER after a save.
                    pager.setCurrentItem(page, false);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    // One entry per month, in date order: this month and each month that holds a row.
    private void showMonths() {
        // The TreeSet orders months by date and drops duplicates, so many rows in one month give a
        // single entry.
        Set<Date> firstDays = new TreeSet<>();
        // The current month is always listed, even when no row falls in it.
        firstDays.add(firstDay(new Date()));
        for (CalendarModel calendar : calendars) {
            firstDays.add(firstDay(calendar.getDate()));
        }
        List<CalendarSelectorModel> months = new ArrayList<>();
        // Stays 0 if the selected month is not among the entries; then no entry is marked.
        int selected = 0;
        for (Date first : firstDays) {
            if (first.equals(month)) {
                selected = months.size();
            }
            // Each entry gets the short month name and the four-digit year in the default locale,
            // and is marked when it is the selected month.
            months.add(new CalendarSelectorModel("month", new SimpleDateFormat("MMM", Locale.getDefault()).format(first),
                    new SimpleDateFormat("yyyy", Locale.getDefault()).format(first), first.equals(month), first));
        }
        monthList.setAdapter(new CalendarSelectorListAdapter(this, months, selected));
        monthList.scrollToPosition(selected);
    }

    /**
     * Moves a date back to midnight on the first of its month in the default time zone; e.g. the
     * 17th at 14:30 becomes the 1st at 00:00:00.000, so any two dates in one month give equal
     * results.
     */
    private static Date firstDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1, 0, 0, 0);
        // The six-field set leaves milliseconds untouched, so they are cleared here; otherwise
        // leftover milliseconds would make two instants of the same month unequal.
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    @Override
    public void onMethodCallback(CalendarSelectorModel model, int position) {
        // A month tap rebuilds the selector to move the mark, and gives the pager a new adapter
        // for that month.
        month = model.getDate();
        showMonths();
        showPages();
    }

    // A new adapter makes new pages, so the reminder page loads the reminders again.
    private void showPages() {
        if (mediator != null) {
            // The old mediator is detached before the pager gets its new adapter; a fresh one is
            // attached after.
            mediator.detach();
        }
        // The adapter gets the month's full name and year as a heading, the month itself and all
        // rows.
        pager.setAdapter(new CalendarPagerAdapter(this, new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month),
                month, calendars));
        mediator = new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(TABS[position]));
        mediator.attach();
    }

    @Override
    public void onMethodCallback(CalendarModel calendar) {
        // Events open their detail screen by id; any other type shows a dialog with date and time,
        // the reminder description if any and the member names.
        if ("event".equals(calendar.getType())) {
            Intent intent = new Intent(this, NewEventDetailActivity.class);
            // The id is sent as a string under "event_id".
            intent.putExtra("event_id", String.valueOf(calendar.getId()));
            startActivity(intent);
            return;
        }
        String text = calendar.getDateString() + ", " + calendar.getTime();
        CalendarReminder reminder = calendar.getReminderModel();
        if (reminder != null && reminder.getDescription() != null) {
            text += "\n" + reminder.getDescription();
        }
        if (calendar.getListMember() != null && !calendar.getListMember().isEmpty()) {
            text += "\n" + getString(R.string.reminder_members, names(calendar.getListMember()));
        }
        new AlertDialog.Builder(this).setTitle(calendar.getTitle()).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /* <------------------------- REMINDER FORM -------------------------> */

    private void showForm(boolean shown) {
        // The form and the calendar views are shown alternately; opening the form hides the tabs,
        // month list, pager and add button.
        form.setVisibility(shown ? View.VISIBLE : View.GONE);
        int pages = shown ? View.GONE : View.VISIBLE;
        tabs.setVisibility(pages);
        monthList.setVisibility(pages);
        pager.setVisibility(pages);
        addReminder.setVisibility(pages);
        // Closing clears every field, resets repeat to once, and empties the members, search rows
        // and error text, so the next opening starts blank.
        if (!shown) {
            for (EditText field : new EditText[]{name, description, start, end, memberSearch}) {
                field.setText("");
            }
            repeat.check(R.id.rbReminderOnce);
            members.clear();
            memberText.setText("");
            searchResult.removeAllViews();
            error.setText("");
        }
    }

    /**
     * Creates the three view models scoped to this activity and connects their results to the
     * form.
     */
    private void observeForm() {
        ViewModelProvider provider = new ViewModelProvider(this);
        reminderViewModel = provider.get(ReminderViewModel.class);
        searchUserViewModel = provider.get(SearchUserViewModel.class);
        getUserViewModel = provider.get(GetUserViewModel.class);

        // Each colleague found is a row; a tap looks the colleague up by email and adds them.
        searchUserViewModel.getUserModelMutable().observe(this, users -> {
            searchResult.removeAllViews();
            // An empty result shows a single "none" row.
            if (users.isEmpty()) {
                TextView none = new TextView(this);
                none.setText(R.string.reminder_member_none);
                searchResult.addView(none);
            }
            for (UserDetails user : users) {
                TextView row = new TextView(this);
                // Padding here is in raw pixels, not dp.
                row.setPadding(0, 16, 0, 16);
                row.setText(user.getFirstName() + " " + user.getLastName() + " (" + user.getEmail() + ")");
                row.setOnClickListener(v -> {
                    // A tap fetches the colleague's full record by email; the GetUserViewModel
                    // observer below adds it.
                    getUserViewModel.init(user.getEmail());
                    getUserViewModel.getUser();
                });
                searchResult.addView(row);
            }
        });
        getUserViewModel.getUserModelMutable().observe(this, member -> {
            // A lookup result without an id is ignored.
            if (member.getId() == null) {
                return;
            }
            // A member with the same id is already picked, so the result is dropped and nobody
            // appears twice.
            for (GeneralItem known : members) {
                if (known.getId().equals(member.getId())) {
                    return;
                }
            }
            members.add(member);
            memberText.setText(getString(R.string.reminder_members, names(members)));
            // Search rows are cleared once a member is added.
            searchResult.removeAllViews();
        });
        reminderViewModel.getReminderModelMutable().observe(this, result -> {
            // Only the exact string "OK" counts as success: the form closes and the calendar
            // reloads on the reminder tab. Anything else shows the failure text and keeps the form
            // open.
            if ("OK".equals(result)) {
                showForm(false);
                load(PAGE_REMINDER);
            } else {
                error.setText(R.string.reminder_failed);
            }
        });
    }

    // Name, start and end are required; start and end are read as yyyy-MM-dd HH:mm and sent as yyyy-MM-ddTHH:mm:ss.
    private void saveReminder() {
        if (name.getText().toString().trim().isEmpty()) {
            error.setText(R.string.reminder_name_required);
            return;
        }
        SimpleDateFormat typed = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Strict parsing refuses values such as month 13 or minute 61 instead of rolling them into
        // the next month or hour.
        typed.setLenient(false);
        // The typed and sent formats both use UTC, so the clock time entered is sent unchanged;
        // e.g. typed 09:30 is sent as 09:30:00.
        typed.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate, endDate;
        try {
            startDate = typed.parse(start.getText().toString().trim());
            endDate = typed.parse(end.getText().toString().trim());
        } catch (ParseException e) {
            error.setText(R.string.reminder_time_required);
            return;
        }
        // An end equal to or before the start is refused with the same message as an unreadable
        // time.
        if (!endDate.after(startDate)) {
            error.setText(R.string.reminder_time_required);
            return;
        }
        SimpleDateFormat sent = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sent.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Time of day of the start, sent as its own field.
        SimpleDateFormat when = new SimpleDateFormat("HH:mm:ss", Locale.US);
        when.setTimeZone(TimeZone.getTimeZone("UTC"));
        int checked = repeat.getCheckedRadioButtonId();
        // Repeat interval in days: daily gives 1, weekly 7, and once or no choice 0.
        long every = checked == R.id.rbReminderDaily ? 1 : checked == R.id.rbReminderWeekly ? 7 : 0;
        error.setText("");
        // The org id comes from preferences and is 0 when unset; members are passed as a copy, so
        // clearing the form later leaves the request's list alone.
        reminderViewModel.init(new ReminderParam(new CalendarReminder(name.getText().toString().trim(),
                description.getText().toString().trim(), sent.format(startDate), sent.format(endDate), every,
                PrefManager.getInstance().getLongValue(PrefManager.STRING_ORG_ID, 0L), when.format(startDate),
                new ArrayList<>(members))));
        // Runs after init; the result arrives at the ReminderViewModel observer in observeForm.
        reminderViewModel.postReminder();
    }

    /**
     * Joins names with ", "; e.g. names A and B give "A, B", and an empty list gives "".
     */
    private static String names(List<GeneralItem> items) {
        StringBuilder text = new StringBuilder();
        for (GeneralItem item : items) {
            text.append(text.length() == 0 ? "" : ", ").append(item.name);
        }
        return text.toString();
    }
}
