/*
 * Holds one fragment at a time, and QuizSharedViewModel chooses which. Setting a navigation target
 * makes the view model publish a fragment, which showFragment puts in the holder. Picking a
 * category changes the category id, and that switches to the quiz list. The category list is
 * requested only on a fresh start, because after recreation the fragment manager restores the
 * fragment that was shown.
 */
package activity.quiz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.root.skor.R;

import fragment.quiz.QuizListFragment;

import viewmodel.QuizSharedViewModel;

/**
 * The quiz categories, then the quizzes of the chosen one (QuizSharedViewModel's navigation); a
 * quiz opens FillingQuizActivity.
 */
public class NewQuizActivity extends AppCompatActivity {

    public QuizSharedViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_quiz);

        viewModel = new ViewModelProvider(this).get(QuizSharedViewModel.class);
        viewModel.getFragmentMutable().observe(this, this::showFragment);
        // Any new category id moves to the quiz list of that category.
        viewModel.getCategoryIdMutable().observe(this, categoryId -> viewModel.setNavigation(QuizSharedViewModel.NAV_QUIZ_LIST));
        if (savedInstanceState == null) {
            viewModel.setNavigation(QuizSharedViewModel.NAV_CATEGORY_LIST);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a quiz: the list is loaded again, so it shows the quiz as taken with its score.
        if (getSupportFragmentManager().findFragmentById(R.id.flNewQuizHolder) instanceof QuizListFragment) {
            viewModel.getQuizList();
        }
    }

    private void showFragment(Fragment fragment) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.flNewQuizHolder);
        // Replaces whatever fragment is shown. Only the move from a non-list fragment to the list
        // is added to the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.flNewQuizHolder, fragment);
        // Back from a category's quizzes returns to the categories.
        if (shown != null && !(shown instanceof QuizListFragment) && fragment instanceof QuizListFragment) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
