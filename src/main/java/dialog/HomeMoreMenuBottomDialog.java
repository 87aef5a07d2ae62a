/*
 * Bottom sheet with two four-column grids fed by HomeViewModel LiveData: the favourites and the
 * rest. Observers build a new adapter for each new list, and taps come back through the
 * AdapterCallback methods. An add or remove updates the view model and then rebuilds both lists.
 * Drag reordering swaps only the adapter's list while the finger moves, records each adjacent
 * swap, and replays the swaps into the view model when the drag ends.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.skor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adaptor.HomeMenuAdapter;

import fragment.home.HomeFragment;

import model.GeneralMenuModel;

import viewmodel.HomeViewModel;

/**
 * The "more" menu opened from the home grid's Other item. The favourites (with a remove icon,
 * reordered by dragging) and the other menus (with an add icon) come from the activity's
 * HomeViewModel, which saves every change in app_favorite_menu_list. Closing it tells the view
 * model, so the home grid is rebuilt.
 */
public class HomeMoreMenuBottomDialog extends BottomSheetDialogFragment implements HomeMenuAdapter.AdapterCallback {

    public HomeViewModel viewModel;
    public RecyclerView favoriteMenuList, otherMenuList;
    /**
     * Replaced whenever the favourites list changes; the drag callback always uses the current
     * one.
     */
    public HomeMenuAdapter favoriteMenuAdapter;

    // Swaps made while a drag is in progress, as {from, to} pairs, handed to the view model when
    // the drag ends.
    public List<int[]> pendingMoves = new ArrayList<>();

    public static HomeMoreMenuBottomDialog newInstance() {
        return new HomeMoreMenuBottomDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_more_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        favoriteMenuList = view.findViewById(R.id.rvDialogHomeMoreMenuFavorite);
        otherMenuList = view.findViewById(R.id.rvDialogHomeMoreMenuOther);
        favoriteMenuList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        otherMenuList.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        favoriteMenuList.setNestedScrollingEnabled(false);
        otherMenuList.setNestedScrollingEnabled(false);

        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Only the shown list moves during the drag; saving now would rebuild the adapter
                // under the finger.
                int step = from < to ? 1 : -1;
                for (int i = from; i != to; i += step) {
                    Collections.swap(favoriteMenuAdapter.menuItems, i, i + step);
                    pendingMoves.add(new int[]{i, i + step});
                }
                // One move notification for the whole jump matches the net effect of the swaps.
                favoriteMenuAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // changePosition swaps two saved keys, so the steps are replayed one by one in
                // the order they were made.
                List<int[]> moves = new ArrayList<>(pendingMoves);
                pendingMoves.clear();
                for (int[] move : moves) {
                    viewModel.changePosition(move[0], move[1]);
                }
            }
        }).attachToRecyclerView(favoriteMenuList);

        // The observers are tied to the view lifecycle, so they stop when the sheet's view is
        // destroyed.
        viewModel.getMoreFavoriteMenuModelList().observe(getViewLifecycleOwner(), list -> {
            favoriteMenuAdapter = new HomeMenuAdapter(requireContext(), list, this, false, true, false);
            favoriteMenuList.setAdapter(favoriteMenuAdapter);
        });

        viewModel.getMoreOtherMenuMenuModelList().observe(getViewLifecycleOwner(), list -> {
            otherMenuList.setAdapter(new HomeMenuAdapter(requireContext(), list, this, true, false, false));
        });

        // Called after the observers are registered; both lists reach this sheet through them.
        viewModel.initiateMoreMenu();
    }

    @Override
    public void homeButtonPressed(GeneralMenuModel menuModel) {
        // The home fragment opens the menu's screen (or the no-connection dialog), as it does for
        // its own grid.
        Fragment homeFragment = getParentFragmentManager().findFragmentByTag(HomeFragment.TAG);
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).homeButtonPressed(menuModel);
        }
        dismiss();
    }

    @Override
    public void addMenu(GeneralMenuModel menuModel) {
        // Favourites are added and removed by label.
        viewModel.addFavoritMenu(menuModel.getLabel());
        // The add only rebuilds the favourites; this rebuilds the other list too.
        viewModel.initiateMoreMenu();
    }

    @Override
    public void removeMenu(GeneralMenuModel menuModel) {
        viewModel.removeFavoriteMenu(menuModel.getLabel());
        viewModel.initiateMoreMenu();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // viewModel is null if the sheet closed before its view was created.
        if (viewModel != null) {
            viewModel.closeMoreDialogMenu();
        }
    }
}
