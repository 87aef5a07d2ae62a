/*
 * Bottom sheet listing create screens in a four-column grid of CreateMenuAdapter rows, each
 * carrying an Intent for its screen. It shares the activity's HomeViewModel. On close it clears
 * isOpenCreateMenu and re-checks the bottom bar item of the fragment the view model reports as
 * active.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.List;

import adaptor.CreateMenuAdapter;

import fragment.home.ProfileFragment;
import fragment.home.RewardDashboardFragment;
import fragment.home.SupportMainMenuFragment;

import model.CreateMenuModel;

import viewmodel.HomeViewModel;

/**
 * The sheet opened by the bottom bar's Create item: one CreateMenuAdapter row per create screen.
 */
public class HomeCreateMenuBottomDialog extends BottomSheetDialogFragment {

    public HomeViewModel viewModel;

    public static HomeCreateMenuBottomDialog newInstance() {
        return new HomeCreateMenuBottomDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_create_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this sheet sees the same instance as the home screen.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        // No create screen is in the app yet; each one adds its row here.
        List<CreateMenuModel> items = new ArrayList<>();
        // Each row pairs an icon and a label with an Intent built from this sheet's context.
        items.add(new CreateMenuModel(R.drawable.ic_quiz, getString(R.string.create_quiz), new android.content.Intent(requireContext(), activity.quiz.CreateQuizActivity.class)));
        items.add(new CreateMenuModel(R.drawable.ic_news, getString(R.string.challenge_article_create), new android.content.Intent(requireContext(), activity.challenge.individual.ChallengeCreateArticleActivity.class)));

        RecyclerView menuList = view.findViewById(R.id.rvDialogHomeCreateMenu);
        menuList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        menuList.setAdapter(new CreateMenuAdapter(items, requireContext()));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // viewModel is null if the sheet closes before its view was created, and there is no
        // activity after detach; in either case there is nothing to update.
        if (viewModel == null || getActivity() == null) {
            return;
        }
        // LiveData setValue must run on the main thread, which onDismiss does.
        viewModel.isOpenCreateMenu.setValue(false);
        // Selecting Create checked its bottom bar item without changing the tab. Checking the
        // shown tab's item again (without calling the bar's listener) lets Create be chosen again.
        BottomNavigationView bottomNavigation = getActivity().findViewById(R.id.bnvHome);
        if (bottomNavigation != null) {
            Fragment active = viewModel.getActiveFragment().getValue();
            // Maps the active fragment to its bar item; any other fragment, or null, falls back to
            // home. For example, ProfileFragment gives bnvMenuAccount.
            int itemId = active instanceof RewardDashboardFragment ? R.id.bnvMenuReward :
                    active instanceof SupportMainMenuFragment ? R.id.bnvMenuSupport :
                            active instanceof ProfileFragment ? R.id.bnvMenuAccount : R.id.bnvMenuHome;
            bottomNavigation.getMenu().findItem(itemId).setChecked(true);
        }
    }
}
