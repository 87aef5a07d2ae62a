package activity.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private ActivityController<CalendarActivity> controller;
    private CalendarActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.vpCalendar);
        idleUntil(() -> pager.getAdapter() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The rows of a page (0 all, 1 events, 2 greetings, 3 reminders) as its list shows them. */
    private List<CalendarModel> page(int position) {
        ((ViewPager2) activity.findViewById(R.id.vpCalendar)).setCurrentItem(position, false);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        RecyclerView list = fragment.requireView().findViewById(R.id.rvCalendarList);
        return ((CalendarListAdapter) list.getAdapter()).calendars;
    }

    private static List<String> titles(List<CalendarModel> rows) {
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
        return BackendStandIn.shared().data().getAsJsonArray("reminders");
    }

    /** The pages' filters over all events and this month's greetings; an event row opens its detail. */
    @Test
    public void pagesShowAllThenEventsThenGreetings() {
        List<CalendarModel> events = page(1);
        assertEquals(List.of("Product launch", "Blood donation drive", "Family day", "Board strategy meeting"), titles(events));
        List<CalendarModel> greetings = page(2);
        assertTrue(titles(greetings).containsAll(List.of("Budi's birthday", "Citra's anniversary")));
        for (CalendarModel greeting : greetings) {
            assertEquals("greeting", greeting.getType());
        }
        List<CalendarModel> all = page(0);
        assertEquals(events.size() + greetings.size(), all.size());
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getDate().compareTo(all.get(i).getDate()) <= 0);
        }

        activity.onMethodCallback(events.get(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewEventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("event_id"));
    }

    /** L14: the reminders page loads the user's own reminders, with their members. */
    @Test
    public void reminderPageShowsTheUsersReminders() {
        idleUntil(() -> !page(3).isEmpty());
        List<CalendarModel> reminders = page(3);
        assertEquals(List.of("Submit expense report"), titles(reminders));
        assertEquals("09:00 - 10:00", reminders.get(0).getTime());
        assertEquals(Long.valueOf(8001), reminders.get(0).getListMember().get(0).getId());
    }

    /** L68c, L36, L66: a colleague found by search joins the new reminder, which the reminders page then shows. */
    @Test
    public void aNewReminderWithAColleagueFoundBySearch() {
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svReminderForm).getVisibility());
        type(R.id.etReminderName, "Team lunch");
        type(R.id.etReminderDescription, "Sushi place downstairs");
        type(R.id.etReminderStart, "2030-02-01 12:00");
        type(R.id.etReminderEnd, "2030-02-01 13:00");
        activity.findViewById(R.id.rbReminderWeekly).performClick();
        type(R.id.etReminderMemberSearch, "nugroho");
        activity.findViewById(R.id.btnReminderMemberSearch).performClick();
        LinearLayout found = activity.findViewById(R.id.llReminderSearchResult);
        idleUntil(() -> found.getChildCount() > 0);
        assertEquals("Fajar Nugroho (fajar.nugroho@example.com)", ((TextView) found.getChildAt(0)).getText().toString());
        found.getChildAt(0).performClick();
        idleUntil(() -> !text(R.id.tvReminderMembers).isEmpty());
        assertEquals("Members: Fajar Nugroho", text(R.id.tvReminderMembers));

        activity.findViewById(R.id.btnReminderSave).performClick();
        idleUntil(() -> activity.findViewById(R.id.svReminderForm).getVisibility() == View.GONE);
        JsonObject posted = reminders().get(reminders().size() - 1).getAsJsonObject();
        assertEquals("Team lunch", posted.get("name").getAsString());
        assertEquals("2030-02-01T12:00:00", posted.get("start").getAsString());
        assertEquals("12:00:00", posted.get("when").getAsString());
        assertEquals(7, posted.get("every").getAsInt());
        assertEquals(8002, posted.getAsJsonArray("members").get(0).getAsInt());
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.vpCalendar)).getCurrentItem());
        idleUntil(() -> page(3).size() == 2);
        assertEquals(List.of("Submit expense report", "Team lunch"), titles(page(3)));
    }

    @Test
    public void theFormNeedsANameAndAStartBeforeTheEnd() {
        int before = reminders().size();
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        type(R.id.etReminderStart, "2030-02-01 12:00");
        type(R.id.etReminderEnd, "2030-02-01 13:00");
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write a name.", text(R.id.tvReminderError));

        type(R.id.etReminderName, "Team lunch");
        type(R.id.etReminderEnd, "tomorrow");
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write the start and end as yyyy-MM-dd HH:mm, the end after the start.", text(R.id.tvReminderError));

        type(R.id.etReminderEnd, "2030-02-01 11:00");
        activity.findViewById(R.id.btnReminderSave).performClick();
        assertEquals("Please write the start and end as yyyy-MM-dd HH:mm, the end after the start.", text(R.id.tvReminderError));
        assertEquals(before, reminders().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svReminderForm).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchSaysSo() {
        activity.findViewById(R.id.btnCalendarAddReminder).performClick();
        type(R.id.etReminderMemberSearch, "zzz");
        activity.findViewById(R.id.btnReminderMemberSearch).performClick();
        LinearLayout found = activity.findViewById(R.id.llReminderSearchResult);
        idleUntil(() -> found.getChildCount() > 0);
        assertEquals(1, found.getChildCount());
        assertEquals("No colleague matches.", ((TextView) found.getChildAt(0)).getText().toString());
        assertEquals("", text(R.id.tvReminderMembers));
    }
}
