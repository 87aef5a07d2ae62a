/*
 * Hosts whichever fragment CreateQuizViewModel publishes, replacing the holder's contents each
 * time, so the view model decides every screen change. Three more LiveData drive side effects: a
 * true reward flag opens the reward dialog, and error messages become red snackbars. Any value on
 * the success LiveData shows a toast and closes the activity. Destination 0 is requested only on
 * first creation; after recreation the fragment manager restores the current fragment.
 */
package activity.quiz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bean.CurrencySelection;

import com.root.skor.R;

import fragment.quiz.CreateQuizMenuFragment;

import utils.SnackbarMessage;

import viewmodel.CreateQuizViewModel;

/**
 * Creates a quiz: CreateQuizViewModel's navigation between the menu (CreateQuizMenuFragment), the
 * restriction and the questions; the reward dialog sets the reward, and a created quiz closes it.
 */
public class CreateQuizActivity extends AppCompatActivity {

    public CreateQuizViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quiz);

        viewModel = new ViewModelProvider(this).get(CreateQuizViewModel.class);
        viewModel.getQuizNavigationMutable().observe(this, fragment -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.flCreateQuizHolder, fragment).commit());
        viewModel.getOpenSetRewardDialog().observe(this, open -> {
            if (open) {
                showRewardDialog();
            }
        });
        viewModel.getShowErrorSnackbarMutable().observe(this, message ->
                SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, message));
        // The emitted value is not checked, so even a false value finishes the screen.
        viewModel.getIsSuccessCreateQuiz().observe(this, success -> {
            Toast.makeText(this, R.string.create_quiz_success, Toast.LENGTH_SHORT).show();
            finish();
        });
        if (savedInstanceState == null) {
            viewModel.setDestination(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the restriction or the questions returns to the menu, unsaved.
        if (getSupportFragmentManager().findFragmentById(R.id.flCreateQuizHolder) instanceof CreateQuizMenuFragment) {
            super.onBackPressed();
        } else {
            viewModel.setDestination(0);
        }
    }

    private void showRewardDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_quiz_reward, null);
        EditText amountInput = view.findViewById(R.id.etQuizRewardAmount);
        RadioGroup currencyGroup = view.findViewById(R.id.rgQuizRewardCurrency);
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_quiz_reward_title)
                .setView(view)
                .setPositiveButton(R.string.create_quiz_reward_save, (dialog, which) -> {
                    String amount = amountInput.getText().toString().trim();
                    // Only a non-empty, all-digit, positive amount is saved; "0", "-5" or "1.5"
                    // close the dialog with nothing saved. A string of digits too long for a long
                    // makes parseLong throw.
                    if (!amount.isEmpty() && TextUtils.isDigitsOnly(amount) && Long.parseLong(amount) > 0) {
                        // The stars button maps to currency 2; anything else, including no
                        // selection, maps to 1.
                        boolean stars = currencyGroup.getCheckedRadioButtonId() == R.id.rbQuizRewardStars;
                        viewModel.rewardSelected(Long.parseLong(amount), stars
                                ? new CurrencySelection(2, getString(R.string.create_quiz_reward_stars))
                                : new CurrencySelection(1, getString(R.string.create_quiz_reward_points)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
