/*
 * Shows quiz categories in a two-column grid fed by the activity-scoped QuizSharedViewModel, and
 * records a tapped category in that view model through the adapter callback. It also times how
 * long the screen is viewed using AnalyticHelper. Timing starts when the first category list
 * arrives. On pause the elapsed duration is sent and reset, and on resume timing restarts only if
 * a duration was sent.
 */
package fragment.quiz;

import adaptor.QuizCategoryAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import singleton.AnalyticHelper;

import viewmodel.QuizSharedViewModel;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class QuizCategoryListFragment extends Fragment implements
        QuizCategoryAdapter.AdapterCallback{

    private RecyclerView recyclerView;
    private QuizCategoryAdapter adapter;

    private QuizSharedViewModel viewModel;

    /**
     * Set when onPause has sent a duration, so onResume knows to start a new timing period;
     * cleared on every resume.
     */
    private boolean shouldResumeDuration = false;
    /**
     * Becomes true with the first category list and stays true, so later lists do not restart the
     * timer.
     */
    private boolean durationStarted = false;

    public QuizCategoryListFragment() {
        // Required empty public constructor
    }

    private void setupRecyclerView(View root){
        recyclerView = root.findViewById(R.id.rvQuizCategoryList);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
    }

    private void observeCategories() {
        if(getActivity() == null){
            return;
        }

        viewModel = new ViewModelProvider(getActivity()).get(QuizSharedViewModel.class);
        // Each emission builds a new adapter over the whole list and replaces the old one, rather
        // than updating the existing adapter.
        viewModel.getQuizCategoryListMutable().observe(getViewLifecycleOwner(), categoryItems -> {
            if(getContext() == null){
                return;
            }

            adapter = new QuizCategoryAdapter(getContext(), categoryItems, QuizCategoryListFragment.this);
            recyclerView.setAdapter(adapter);

            if(!durationStarted) {
                //set start duration
                AnalyticHelper.getInstance().startDuration();
            }

            durationStarted = true;
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiz_category_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
        observeCategories();
        // Requests categories only after observeCategories has attached the observer that will
        // render them.
        viewModel.getQuizCategory();
    }

    @Override
    public void itemSelected(String category, int index) {
        viewModel.setSelectedCategory(category, index);
    }

    @Override
    public void onPause() {
        //send quiz duration
        if(durationStarted) {
            // Sends a "view"/"quiz" event with the elapsed duration, then resets it so the next
            // timing period starts from zero.
            AnalyticHelper.getInstance().sendAnalyticData("view", "quiz",
                    "", AnalyticHelper.getInstance().getDuration());

            shouldResumeDuration = true;

            AnalyticHelper.getInstance().resetDuration();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // A resume before any list has arrived does not start timing; the category observer starts
        // it in that case.
        if(shouldResumeDuration) {
            AnalyticHelper.getInstance().startDuration();
        }

        shouldResumeDuration = false;
        super.onResume();
    }
}
