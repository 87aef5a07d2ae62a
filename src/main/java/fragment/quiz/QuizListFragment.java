/*
 * Lists the quizzes of the chosen category and opens one when its Take button is pressed. The
 * fragment shares a QuizSharedViewModel owned by the activity, so other fragments of that activity
 * see the same title and quiz list. Once the view exists, it observes the title and the list, then
 * asks for the list. Each list update replaces the adapter, which calls back into
 * takeButtonClicked, and that method starts FillingQuizActivity.
 */
package fragment.quiz;

import activity.quiz.FillingQuizActivity;

import adaptor.QuizListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import model.QuizModel;

import viewmodel.QuizSharedViewModel;

/**
 * The quizzes of the category chosen in the activity's QuizSharedViewModel; Take opens the quiz.
 */
public class QuizListFragment extends Fragment implements QuizListAdapter.AdapterCallback {

    private TextView titleView;
    private RecyclerView recyclerView;
    private QuizSharedViewModel viewModel;

    public QuizListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here rather than in onCreateView, so the observers below can
        // rely on them.
        titleView = view.findViewById(R.id.tvQuizListTitle);
        recyclerView = view.findViewById(R.id.rvQuizList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Built from requireActivity(), so the category title and quizzes set by another fragment
        // of the same activity are read here.
        viewModel = new ViewModelProvider(requireActivity()).get(QuizSharedViewModel.class);
        viewModel.getQuizTitleMutable().observe(getViewLifecycleOwner(), title -> titleView.setText(title));
        viewModel.getQuizModelMutable().observe(getViewLifecycleOwner(), quizzes -> {
            // The context is null once the fragment has been detached, and the adapter can't be
            // built without one.
            if (getContext() != null) {
                // A new adapter is made for every update, so the whole list is redrawn each time
                // and any scroll position is lost.
                recyclerView.setAdapter(new QuizListAdapter(getContext(), quizzes, QuizListFragment.this));
            }
        });
        // The request comes after both observers are registered, so the list that comes back
        // reaches the adapter.
        viewModel.getQuizList();
    }

    @Override
    public void takeButtonClicked(QuizModel quiz) {
        Intent intent = new Intent(getContext(), FillingQuizActivity.class);
        // The id is sent as a string under "quizId", so FillingQuizActivity must read it as a
        // String extra.
        intent.putExtra("quizId", String.valueOf(quiz.getId()));
        startActivity(intent);
    }
}
