/*
 * Robolectric tests drive CreateQuizActivity through its menu fragment, the restriction and
 * question fragments, and the date and reward dialogs, then check the resulting view-model state,
 * the shown text and the quiz stored in BackendStandIn. Each test starts logged in, with the
 * categories already loaded. The helpers idle the main looper after each click, so fragment swaps
 * and LiveData updates are done before the next assertion.
 */
package activity.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartSupport.idleUntil;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import backend.BackendStandIn;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.root.skor.R;

import fragment.AddQuestionFragment;
import fragment.RestrictionCreationFragment;
import fragment.quiz.CreateQuizMenuFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartSupport;

@RunWith(RobolectricTestRunner.class)
public class CreateQuizActivityTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<CreateQuizActivity> controller;
    private CreateQuizActivity activity;

    @Before
    public void setUp() {
        StartSupport.before();
        StartSupport.logIn();
        controller = Robolectric.buildActivity(CreateQuizActivity.class).setup();
        activity = controller.get();
        // Tests read the category list right away, so setup waits until the view model holds it.
        idleUntil(() -> activity.viewModel.getQuizCategoryMutable().getValue() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Idling first lets queued fragment transactions commit, so the fragment returned is the one
     * now in flCreateQuizHolder.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.flCreateQuizHolder);
    }

    /**
     * The idle after the click runs posted work such as dialogs, fragment changes and observers
     * before the caller asserts.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This reads the snackbar LiveData's latest value, so it keeps the last message until a new
     * one replaces it.
     */
    private String error() {
        return activity.viewModel.getShowErrorSnackbarMutable().getValue();
    }

    // The date picker's OK takes the date it opens on (today, then the start date).
    private void pickDate(int item) {
        tap(item);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the chosen date reach the view model and the menu item.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The restriction, with every department (from the users' departments) chosen.
    private void setRestriction() {
        tap(R.id.bmiCreateQuizMenuRestriction);
        assertTrue(shown() instanceof RestrictionCreationFragment);
        // Save waits until the department chip group holds four chips, so the saved restriction
        // includes them.
        idleUntil(() -> ((com.google.android.material.chip.ChipGroup) activity.findViewById(R.id.cmiRestrictionDepartment)).getChildCount() == 4);
        tap(R.id.btnRestrictionSave);
        assertTrue(shown() instanceof CreateQuizMenuFragment);
    }

    // The reward dialog.
    private void setReward(String amount, boolean stars) {
        tap(R.id.bmiCreateQuizRewards);
        // The reward tap opens an AlertDialog, which is the most recent dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etQuizRewardAmount)).setText(amount);
        // Stars and points are radio choices; choosing stars gives currency 2 in the stored quiz.
        dialog.findViewById(stars ? R.id.rbQuizRewardStars : R.id.rbQuizRewardPoints).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Options are one per line, and correct is a 1-based number. For example, "Yes\nNo" with "2"
     * marks option index 1, which the check on is_correct_answer reads.
     */
    private void addQuestion(String title, String options, String correct) {
        type(R.id.etAddQuestionTitle, title);
        type(R.id.etAddQuestionOptions, options);
        type(R.id.etAddQuestionCorrect, correct);
        tap(R.id.btnAddQuestionAdd);
    }

    // A quiz made from the menu is created in the chosen category, and the screen closes.
    @Test
    public void createsAQuizInItsCategory() {
        // Safety is the first category, and the submitted quiz is expected to carry its id, 6001.
        assertEquals("Safety", activity.viewModel.getQuizCategoryMutable().getValue().get(0).getLabel());
        setRestriction();
        assertEquals("All; All; All Department; 0 - 60 years old", text(R.id.bmiCreateQuizMenuRestriction));
        pickDate(R.id.bmiCreateQuizMenuStartDate);
        // The end picker opens on the start date, so both dates come out as today.
        pickDate(R.id.bmiCreateQuizMenuEndDate);
        setReward("20", true);
        assertEquals("20 Stars", text(R.id.bmiCreateQuizRewards));
        tap(R.id.bmiCreateQuizMenuQuestions);
        assertTrue(shown() instanceof AddQuestionFragment);
        addQuestion("Where do visitors sign in?", "At reception\nAt the canteen", "1");
        addQuestion("Do visitors wear a badge?", "Yes\nNo", "2");
        tap(R.id.btnAddQuestionSave);
        assertEquals("2 Questions", text(R.id.bmiCreateQuizMenuQuestions));
        type(R.id.etCreateQuizTitle, "Visitor rules");
        // The dates go out in ASCII digits whatever the device's language.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            tap(R.id.btnCreateQuizMenuSubmit);
            // Finishing is the sign that submit succeeded. The finally block restores the default
            // locale even if this wait fails, so later tests keep their locale.
            idleUntil(() -> activity.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }

        JsonArray quizzes = BackendStandIn.shared().data().getAsJsonArray("quizzes");
        JsonObject quiz = quizzes.get(quizzes.size() - 1).getAsJsonObject();
        assertEquals("Visitor rules", quiz.get("name").getAsString());
        // The expected start date is today, formatted with Locale.US so its digits are ASCII.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), quiz.get("start").getAsString());
        assertEquals(6001, quiz.get("quiz_category").getAsInt());
        // Currency 2 comes from choosing stars in the reward dialog.
        assertEquals(2, quiz.get("currency").getAsInt());
        assertEquals(20, quiz.get("points").getAsInt());
        JsonObject second = quiz.getAsJsonArray("questions").get(1).getAsJsonObject();
        // The creation type 2 that the menu passes gives questions of type 3 (QuestionCreationViewModel).
        assertEquals(3, second.get("type").getAsInt());
        assertTrue(second.getAsJsonArray("options").get(1).getAsJsonObject().get("is_correct_answer").getAsBoolean());
    }

    // The form reports the first thing missing, in the view model's order.
    @Test
    public void submitNamesWhatIsMissing() {
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please choose who can take the quiz", error());
        setRestriction();
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please choose the start date", error());
        pickDate(R.id.bmiCreateQuizMenuStartDate);
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please choose the end date", error());
        pickDate(R.id.bmiCreateQuizMenuEndDate);
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please enter the quiz title", error());
        type(R.id.etCreateQuizTitle, "Visitor rules");
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please enter the reward amount", error());
        // An amount of 0 still gives the missing-reward message, so zero is rejected like an empty
        // amount.
        setReward("0", false);
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please enter the reward amount", error());
        setReward("15", false);
        tap(R.id.btnCreateQuizMenuSubmit);
        assertEquals("Please add at least one question", error());
        // None of the failed submits closed the screen.
        assertTrue(!activity.isFinishing());
    }

    // A new start date clears the end date chosen before; the end date needs a start date first.
    @Test
    public void aNewStartDateClearsTheEndDate() {
        tap(R.id.bmiCreateQuizMenuEndDate);
        // Before any start date, the end-date item shows some dialog other than a date picker.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        // The dialog is dismissed so the next getLatestDialog returns the date picker.
        ShadowDialog.getLatestDialog().dismiss();
        pickDate(R.id.bmiCreateQuizMenuStartDate);
        pickDate(R.id.bmiCreateQuizMenuEndDate);
        // Both pickers open on today, so the two items show the same text.
        assertEquals(text(R.id.bmiCreateQuizMenuStartDate), text(R.id.bmiCreateQuizMenuEndDate));
        // Month 0 shows as 01 below, so months here count from zero.
        activity.viewModel.updateStartDate(2035, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.viewModel.getEndDate().getValue());
        assertEquals("01-01-2035", text(R.id.bmiCreateQuizMenuStartDate));
        // The cleared end date leaves the item empty, with its hint showing.
        assertEquals("", text(R.id.bmiCreateQuizMenuEndDate));
        assertEquals("Set end date", ((TextView) activity.findViewById(R.id.bmiCreateQuizMenuEndDate)).getHint().toString());
    }

    // Adding a question checks its text, its options and the right option's number; back keeps nothing.
    @Test
    public void aQuestionNeedsTextOptionsAndARightOption() {
        tap(R.id.bmiCreateQuizMenuQuestions);
        // Saving with no questions puts the error on the title field.
        tap(R.id.btnAddQuestionSave);
        assertEquals("Please add at least one question", ((EditText) activity.findViewById(R.id.etAddQuestionTitle)).getError().toString());
        addQuestion("", "A\nB", "1");
        assertEquals("Please write the question", ((EditText) activity.findViewById(R.id.etAddQuestionTitle)).getError().toString());
        addQuestion("Which?", "A", "1");
        assertEquals("Please write at least two options", ((EditText) activity.findViewById(R.id.etAddQuestionOptions)).getError().toString());
        // With two options, "3" is out of range, and the message names the allowed range 1 to 2.
        addQuestion("Which?", "A\nB", "3");
        assertEquals("Please choose a number from 1 to 2", ((EditText) activity.findViewById(R.id.etAddQuestionCorrect)).getError().toString());
        addQuestion("Which?", "A\nB", "2");
        // Only the valid question added a row to the list.
        assertEquals(1, ((android.widget.LinearLayout) activity.findViewById(R.id.llAddQuestionList)).getChildCount());
        activity.onBackPressed();
        assertTrue(shown() instanceof CreateQuizMenuFragment);
        // Going back discards the question added here, so the view model's question list stays
        // null.
        assertNull(activity.viewModel.getQuestionListMutable().getValue());
    }
}
