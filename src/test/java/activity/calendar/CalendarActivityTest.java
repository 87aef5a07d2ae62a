/*
 * Robolectric tests that drive CalendarActivity against the data held by BackendStandIn.shared().
 * Each test logs in, builds the activity and waits for the ViewPager2 adapter before it touches
 * any page. The helpers move the pager to a position, wait for that page's fragment, and read rows
 * straight from the page's CalendarListAdapter, so the assertions see exactly what the list holds.
 * The reminder-form tests type into the form, press its buttons, and then check both the screen
 * and the "reminders" array that a save appends to.
 */
package activity.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import activity.event.NewEventDetailActivity;

import adaptor.CalendarListAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import model.CalendarModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

import viewmodel.CalendarListReminderViewModel;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * The controller is kept so that tearDown can take this same activity down through its
     * lifecycle.
     */
    private ActivityController<CalendarActivity> controller;
    private CalendarActivity activity;

    @Before
    public void setUp() {
        // Both StartSupport calls run before buildActivity, so the activity's first loads already
        // run for the logged-in user.
        StartSupport.before();
        StartSupport.logIn();
        // setup() takes the activity through create, start and resume, so its views exist when
        // findViewById is called below.
        controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.vpCalendar);
        // The adapter may not be set yet when setup() returns. Every page helper reaches fragments
        // through it, so the test waits for it once here.
        idleUntil(() -> pager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Runs the lifecycle down in the order Android requires (pause, then stop, then destroy),
        // so each test begins with a new activity.
        controller.pause().stop().destroy();
    }

    /** The rows of a page (0 all, 1 events, 2 greetings, 3 reminders) as its list shows them. */
    private List<CalendarModel> page(int position) {
        // Returns the adapter's own calendars list rather than a copy, so the rows are the ones
        // the page currently binds.
        RecyclerView list = fragment(position).requireView().findViewById(R.id.rvCalendarList);
        return ((CalendarListAdapter) list.getAdapter()).calendars;
    }

    private Fragment fragment(int position) {
        ((ViewPager2) activity.findViewById(R.id.vpCalendar)).setCurrentItem(position, false);
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is
        // its position. A page may be created only after the switch, so the test polls until the
        // tag resolves.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Taps the month selector's entry of that short name. */
    private void chooseMonth(String main) {
        // Only child views the RecyclerView has attached are searched. A month whose row is not
        // bound ends in the "no month" failure rather than a click.
        RecyclerView months = activity.findViewById(R.id.rvCalendarSelector);
        idleUntil(() -> months.getChildCount() > 0);
        for (int i = 0; i < months.getChildCount(); i++) {
            TextView name = months.getChildAt(i).findViewById(R.id.tvCalendarSelectorMain);
            if (name.getText().toString().equals(main)) {
                // The method returns on the first match, so a name that occurs twice is clicked
                // only once.
                name.performClick();
                return;
            }
        }
        fail("no month " + main);
    }

    /** The reminder page once its view model has reloaded the reminders. */
    private List<CalendarModel> reminderPage() {
        // fragment(3) runs on every poll, which keeps page 3 selected. The provider returns the
        // view model stored for that fragment. Only a null value means "not loaded"; an empty list
        // counts as loaded, which is what the empty check in choosingAMonthShowsOnlyItsRows relies
        // on.
        idleUntil(() -> new ViewModelProvider(fragment(3)).get(CalendarListReminderViewModel.class)
                .getCalendarListModelMutable().getValue() != null);
        return page(3);
    }

    private static List<String> titles(List<CalendarModel> rows) {
        // Titles keep the rows' order, so comparing with List.of also checks the order.
        List<String> titles = new ArrayList<>();
        for (CalendarModel row : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonArray reminders() {
        // The array is read again on every call, so after a save it includes the appended
        // reminder.
        return BackendStandIn.shared().data().getAsJsonArray("reminders");
    }

    /** The pages' filters over this month's events and greetings; an event row opens its detail. */
    @Test
    public void pagesShowAllThenEventsThenGreetings() {
        List<CalendarModel> events = page(1);
        // The events page must hold exactly one row, not just contain this title.
        assertEquals(List.of("Blood donation drive"), titles(events));
        List<CalendarModel> greetings = page(2);
        assertTrue(titles(greetings).containsAll(List.of("Budi's birthday", "Citra's anniversary")));
        for (CalendarModel greeting : greetings) {
            assertEquals("greeting", greeting.getType());
        }
        List<CalendarModel> all = page(0);
        // The all page's size equals the sum of the two filtered pages. Every row must therefore
        // land on exactly one of the events or greetings pages.
        assertEquals(events.size() + greetings.size(), all.size());
        // Adjacent dates must never decrease: compareTo <= 0 lets equal dates sit side by side,
        // while a single out-of-order pair fails.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getDate().compareTo(all.get(i).getDate()) <= 0);
        }

        // The row callback is called directly, with no tap. The intent it starts must name the
        // event detail screen and carry the event's id as the string extra "event_id".
        activity.onMethodCallback(events.get(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewEventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8001", next.getStringExtra("event_id"));
    }

    /** A chosen month's all and reminder pages show only its rows; the user's reminder comes with its members. */
    @Test
    public void choosingAMonthShowsOnlyItsRows() {
        // The reminder page for the month first shown has loaded (reminderPage waits for non-null)
        // and holds no rows.
        assertTrue(reminderPage().isEmpty());
        chooseMonth("JAN");
        TextView heading = fragment(0).requireView().findViewById(R.id.tvCalendarListTitle);
        // Choosing a month also changes page 0's heading to the full month name and year.
        assertEquals("January 2030", heading.getText().toString());
        assertEquals(List.of("Submit expense report"), titles(page(0)));
        List<CalendarModel> reminders = reminderPage();
        assertEquals(List.of("Submit expense report"), titles(reminders));
        // A reminder's time shows as its start and end joined by " - ".
        assertEquals("09:00 - 10:00", reminders.get(0).getTime());
        // The reminder carries its member list. The first member's id comes back as a Long.
        assertEquals(Long.valueOf(8001), reminders.get(0).getListMember().get(0).getId());
    }

    /** A colleague found by search joins the new reminder, which the reminders page then shows. */
    @Test
    public void aNewReminderWithAColleagueFoundBySearch() {
        // The add button reveals the reminder form's scroll view.
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svReminderForm).getVisibility());
        type(R.id.etReminderName, "Team lunch");
        type(R.id.etReminderDescription, "Sushi place downstairs");
        type(R.id.etReminderStart, "2030-02-01 12:00");
        type(R.id.etReminderEnd, "2030-02-01 13:00");
        // The weekly option becomes "every" 7 in the posted reminder (checked below).
        activity.findViewById(R.id.rbReminderWeekly).performClick();
        type(R.id.etReminderMemberSearch, "nugroho");
        // The search fills llReminderSearchResult with one TextView per match, in the form name
        // then email in parentheses. The rows can appear after the click returns, so the test
        // waits for a child.
        activity.findViewById(R.id.btnReminderMemberSearch).performClick();
        LinearLayout found = activity.findViewById(R.id.llReminderSearchResult);
        idleUntil(() -> found.getChildCount() > 0);
        assertEquals("Fajar Nugroho (fajar.nugroho@example.com)", ((TextView) found.getChildAt(0)).getText().toString());
        // Tapping a result adds that colleague to the members line, written as "Members: "
        // followed by the names.
        found.getChildAt(0).performClick();
        idleUntil(() -> !text(R.id.tvReminderMembers).isEmpty());
        assertEquals("Members: Fajar Nugroho", text(R.id.tvReminderMembers));

        activity.findViewById(R.id.btnReminderSave).performClick();
        // The form turning GONE signals that the save went through, so the posted reminder is read
        // only after it.
        idleUntil(() -> activity.findViewById(R.id.svReminderForm).getVisibility() == View.GONE);
        // The new reminder is the last entry of the array.
        JsonObject posted = reminders().get(reminders().size() - 1).getAsJsonObject();
        assertEquals("Team lunch", posted.get("name").getAsString());
        // The typed "yyyy-MM-dd HH:mm" start is posted with a "T" between date and time and ":00"
        // seconds added. The time of day alone goes to "when", so "12:00" becomes "12:00:00".
        assertEquals("2030-02-01T12:00:00", posted.get("start").getAsString());
        assertEquals("12:00:00", posted.get("when").getAsString());
        assertEquals(7, posted.get("every").getAsInt());
        // Members are posted as ids: the chosen search result's id, not its name.
        assertEquals(8002, posted.getAsJsonArray("members").get(0).getAsInt());
        // After a save the activity moves the pager to the reminders page, position 3.
        idleUntil(() -> ((ViewPager2) activity.findViewById(R.id.vpCalendar)).getCurrentItem() == 3);
        chooseMonth("FEB");
        // The new reminder falls in the chosen month, so that month's reminder page lists only it.
        assertEquals(List.of("Team lunch"), titles(reminderPage()));
    }

    @Test
    public void theFormNeedsANameAndAStartBeforeTheEnd() {
        // The number of stored reminders is remembered, to show that no failed save posts
        // anything.
        int before = reminders().size();
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        type(R.id.etReminderStart, "2030-02-01 12:00");
        type(R.id.etReminderEnd, "2030-02-01 13:00");
        // With valid dates but no name, the name rule fails first and its message shows in
        // tvReminderError.
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write a name.", text(R.id.tvReminderError));

        type(R.id.etReminderName, "Team lunch");
        // An end that doesn't parse as yyyy-MM-dd HH:mm gives the date message, now that the name
        // is filled.
        type(R.id.etReminderEnd, "tomorrow");
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write the start and end as yyyy-MM-dd HH:mm, the end after the start.", text(R.id.tvReminderError));

        // An end that parses but falls before the start gives the same message as an unparseable
        // one.
        type(R.id.etReminderEnd, "2030-02-01 11:00");
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write the start and end as yyyy-MM-dd HH:mm, the end after the start.", text(R.id.tvReminderError));
        // None of the three saves added a reminder, and the form stays open for correction.
        assertEquals(before, reminders().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svReminderForm).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchSaysSo() {
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        type(R.id.etReminderMemberSearch, "zzz");
        activity.findViewById(R.id.btnReminderMemberSearch).performClick();
        LinearLayout found = activity.findViewById(R.id.llReminderSearchResult);
        // A search with no match still adds a child, a single message row, so this wait ends and
        // the list is never left empty.
        idleUntil(() -> found.getChildCount() > 0);
        assertEquals(1, found.getChildCount());
        assertEquals("No colleague matches.", ((TextView) found.getChildAt(0)).getText().toString());
        // A search alone chooses nobody, so the members line stays empty.
        assertEquals("", text(R.id.tvReminderMembers));
    }
}
