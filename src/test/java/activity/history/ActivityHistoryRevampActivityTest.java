/*
 * Checks the point and star history screen: moving week by week, switching to the monthly view, an
 * empty period, and the other history types it accepts through intent extras. Each step goes
 * through await, which takes the view model's current LiveData value and performs the tap. It then
 * idles until a different object is held, and compares the date-range label and the adapter's row
 * count. Expected ranges are built with the same date pattern from today's date, so the tests do
 * not depend on the day they run.
 */
package activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.StartSupport.idleUntil;

import android.content.Intent;
import android.view.View;

import backend.BackendStandIn;

import bean.HistoryRevamp;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartSupport;

import viewmodel.HistoryViewModel;

@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryRevampActivityTest {

    /**
     * Both bounds of a range are written with this pattern and joined by " - ".
     */
    private static final DateTimeFormatter RANGE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault());

    private ActivityController<ActivityHistoryRevampActivity> controller;
    private ActivityHistoryRevampActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
    }

    @After
    public void tearDown() {
        // The controller is set only by open, so tearDown skips destroying when none was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the history of an activity as the point summary's rows do (activ_type left out when type is -1). */
    private void open(String slug, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHistoryRevampActivity.class);
        intent.putExtra("slug", slug);
        intent.putExtra("title", "Daily check-in");
        intent.putExtra("color", "#2E7D32");
        // -1 means no activ_type extra at all, which is the case where the screen chooses its
        // default.
        if (type != -1) {
            intent.putExtra("activ_type", type);
        }
        controller = Robolectric.buildActivity(ActivityHistoryRevampActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the step (a tap; none when null) and waits for the new answer, its range and its rows. */
    private void await(Runnable step, String range, int rows) {
        // The value is taken before the tap, so the wait can tell the new answer apart. With no
        // step, before is null and the wait ends at the first loaded value.
        Object before = step == null ? null : activity.viewModel.getHistoryDataModel().getValue();
        if (step != null) {
            step.run();
        }
        // Compares identity, so any newly posted answer counts, even one equal to the old.
        idleUntil(() -> activity.viewModel.getHistoryDataModel().getValue() != before);
        assertEquals(range, activity.dateView.getText().toString());
        assertEquals(rows, activity.adapter.getItemCount());
    }

    private static String week(LocalDate day) {
        // The week runs from the Sunday on or before the day through Saturday, six days later. For
        // a Wednesday, it starts three days earlier.
        LocalDate start = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        return start.format(RANGE) + " - " + start.plusDays(6).format(RANGE);
    }

    // An activity's points week by week (Sunday to Saturday): this week has today's check-in, the week
    // before has the one of seven days ago; Next comes back; Monthly shows the month's.
    @Test
    public void weekToWeekAndMonthly() {
        LocalDate today = LocalDate.now();
        open("check-in", -1);
        await(null, week(today), 1);
        assertEquals("Daily check-in", activity.adapter.items.get(0).getName());
        assertEquals("20", activity.adapter.items.get(0).getAmount());
        assertEquals("Pts", activity.adapter.items.get(0).getCurrLabel());
        // The weekly button is disabled while the weekly view is active.
        assertFalse(activity.weeklyButton.isEnabled());

        await(activity.previousButton::performClick, week(today.minusDays(7)), 1);
        // The previous week holds the check-in from seven days ago, worth 30 points.
        assertEquals("30", activity.adapter.items.get(0).getAmount());

        await(activity.nextButton::performClick, week(today), 1);

        // The monthly view holds both check-ins only when the one from seven days ago is in the
        // same month. On the 5th it falls in the month before, so only one row is expected.
        int inMonth = today.minusDays(7).getMonth() == today.getMonth() ? 2 : 1;
        await(activity.monthlyButton::performClick, today.withDayOfMonth(1).format(RANGE) + " - " + today.with(TemporalAdjusters.lastDayOfMonth()).format(RANGE), inMonth);
        assertTrue(activity.weeklyButton.isEnabled());
        assertFalse(activity.monthlyButton.isEnabled());
    }

    // A category with nothing in the period shows the empty text; another category's points aren't in it.
    @Test
    public void emptyPeriodShowsTheEmptyText() {
        open("challenge", 5);
        await(null, week(LocalDate.now()), 0);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // The previous week holds a row of the challenge category, and the empty text is then
        // hidden.
        await(activity.previousButton::performClick, week(LocalDate.now().minusDays(7)), 1);
        assertEquals("10k steps challenge", activity.adapter.items.get(0).getName());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    // The other history types this screen takes: all of the week's points (type 3, spends
    // included) and stars (type 4, an activity's with type 6); the seeded user has no stars.
    @Test
    public void pointAndStarHistoryTypes() {
        JsonObject spend = new JsonObject();
        spend.addProperty("pk", 3998);
        spend.addProperty("user", 1);
        spend.addProperty("value", -40);
        spend.addProperty("category", "redemption");
        spend.addProperty("description", "Redeemed: Lunch deal");
        spend.addProperty("redemption_code", "SRI-3998");
        spend.addProperty("created", LocalDate.now().toString());
        // Adds a 40-point spend dated today for user 1 before opening, so the week's point history
        // shows it beside the earned row.
        BackendStandIn.shared().data().getAsJsonArray("point_transactions").add(spend);
        open(null, HistoryViewModel.POINT_HIST_TYPE);
        await(null, week(LocalDate.now()), 2);
        // The order of the two rows is not fixed, so the spend is picked by its amount.
        HistoryRevamp spent = activity.adapter.items.get(activity.adapter.items.get(0).getAmount().equals("-40") ? 0 : 1);
        assertEquals("-40", spent.getAmount());
        assertEquals("SRI-3998", spent.redemptionCode);
        // Each history type is opened as a new activity. The previous one is destroyed here, and
        // tearDown destroys only the last.
        controller.pause().stop().destroy();
        open(null, HistoryViewModel.STAR_HIST_TYPE);
        // The star history of this user is empty for the week.
        await(null, week(LocalDate.now()), 0);
        controller.pause().stop().destroy();
        open("challenge", HistoryViewModel.ACTIVITY_HIST_TYPE_STAR);
        // Type ACTIVITY_HIST_TYPE_STAR with a slug gives that activity's stars, which are also
        // empty this week.
        await(null, week(LocalDate.now()), 0);
    }
}
