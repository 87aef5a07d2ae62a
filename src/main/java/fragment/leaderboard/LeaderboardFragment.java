/*
 * Fills a leaderboard screen from a view model shared at activity level: a ranked list in a
 * RecyclerView, up to three podium views, and an empty-state panel. onViewCreated first looks up
 * the views and configures the list in bindViews, then observeData subscribes to three LiveData
 * streams of the view model. Each emission redraws only its own part of the screen, so the full
 * list, the top three and the empty state update independently. The view fields must be bound
 * before any observer fires, which is why bindViews runs first.
 */
package fragment.leaderboard;

import CustomClass.NoDataView;
import CustomClass.TopLeaderboardView;

import adaptor.LeaderboardAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import java.util.List;

import model.LeaderboardModel;

import viewmodel.LeaderboardViewModel;

public class LeaderboardFragment extends Fragment {

    public RecyclerView leaderboardList;
    public TopLeaderboardView firstPlaceView;
    public TopLeaderboardView secondPlaceView;
    public TopLeaderboardView thirdPlaceView;
    public ConstraintLayout topThreeHolder;
    public LeaderboardViewModel viewModel;
    public NoDataView noDataView;
    public LinearLayout valueLayout;

    public LeaderboardFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up every view the observers touch; the list gets a vertical linear layout and divider
     * lines between rows.
     */
    public final void bindViews(View view) {
        leaderboardList = view.findViewById(R.id.rvLeaderboardList);
        leaderboardList.setItemAnimator(new DefaultItemAnimator());
        leaderboardList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        leaderboardList.setHasFixedSize(false);
        leaderboardList.setItemAnimator(new DefaultItemAnimator());
        leaderboardList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        firstPlaceView = view.findViewById(R.id.tlvLeaderboardFirst);
        secondPlaceView = view.findViewById(R.id.tlvLeaderboardSecond);
        thirdPlaceView = view.findViewById(R.id.tlvLeaderboardThird);
        topThreeHolder = view.findViewById(R.id.clLeaderboardTopThreeHolder);
        this.noDataView = view.findViewById(R.id.ndvLeaderboard);
        this.valueLayout = view.findViewById(R.id.llValueLeaderboard);
    }

    public final void observeData() {
        if (getActivity() != null) {
            // Scoping the view model to the activity means other screens under the same activity
            // get the same instance and the same data; without an activity nothing is observed at
            // all.
            viewModel = new ViewModelProvider(getActivity()).get(LeaderboardViewModel.class);
            // Each list emission also makes the top-three holder visible and replaces the adapter.
            viewModel.getUserLeaderboardListMutable().observe(getViewLifecycleOwner(), list -> {
                topThreeHolder.setVisibility(View.VISIBLE);
                showLeaderboardList(list);
            });
            viewModel.getUserleaderboardThreeTopMutable().observe(getViewLifecycleOwner(), list -> {
                // Binds as many podium views as there are entries and hides the rest; for a list
                // of two, first and second are bound and third is hidden. A later, longer list
                // shows the hidden views again, because bindTopView sets them visible.
                if (list.size() > 0) {
                    topThreeHolder.setVisibility(View.VISIBLE);
                    bindTopView(list.get(0), firstPlaceView);
                    if (list.size() > 1) {
                        bindTopView(list.get(1), secondPlaceView);
                    }
                    if (list.size() > 2) {
                        bindTopView(list.get(2), thirdPlaceView);
                    }
                    if (list.size() == 1) {
                        thirdPlaceView.setVisibility(View.GONE);
                        secondPlaceView.setVisibility(View.GONE);
                    } else if (list.size() == 2) {
                        thirdPlaceView.setVisibility(View.GONE);
                    }
                } else {
                    // With an empty list all three podium views are hidden, while the holder keeps
                    // whatever visibility it already had.
                    firstPlaceView.setVisibility(View.GONE);
                    secondPlaceView.setVisibility(View.GONE);
                    thirdPlaceView.setVisibility(View.GONE);
                }
            });
            viewModel.getLeaderboardEmptyStateMutable().observe(getViewLifecycleOwner(), emptyState -> {
                // The empty-state flag swaps the value layout and the no-data view, so exactly one
                // of them is shown.
                if (emptyState.isEmptyState) {
                    this.valueLayout.setVisibility(View.GONE);
                    this.noDataView.setVisibility(View.VISIBLE);
                } else {
                    this.valueLayout.setVisibility(View.VISIBLE);
                    this.noDataView.setVisibility(View.GONE);
                }

                // 1: point leaderboard, 2: star leaderboard
                switch (emptyState.typeState) {
                    case 1:
                        this.noDataView.setDescription("This is your chance!\nBe the first one to collect point!");
                        this.noDataView.setImage(R.drawable.ic_empty_point_leaderboard);
                        break;
                    case 2:
                        this.noDataView.setDescription("This is your chance!\nBe the first one to collect star!");
                        this.noDataView.setImage(R.drawable.ic_empty_star_leaderboard);
                        break;
                    // Any other type leaves the description and image as they were.
                    default:
                }
            });
        }
    }

    /**
     * A new adapter is built for every list; nothing happens when the fragment has no context,
     * such as after it is detached.
     */
    public final void showLeaderboardList(List<LeaderboardModel> list) {
        if (getContext() != null) {
            LeaderboardAdapter adapter = new LeaderboardAdapter(getContext(), list);
            leaderboardList.setAdapter(adapter);
        }
    }

    /**
     * A null model hides the view; otherwise the view is made visible again and shows "first last"
     * as the name, the total points as text, the tier name, and an image loaded from the URL with
     * the names and the context.
     */
    public final void bindTopView(LeaderboardModel model, TopLeaderboardView view) {
        if (model != null) {
            view.setVisibility(View.VISIBLE);
            view.setName(model.getFirstName() + " " + model.getLastName());
            view.setValue(String.valueOf(model.getTotalPoint()));
            view.setLevel(model.getTierName());
            view.setImage(model.getImageUrl(), model.getFirstName(), model.getLastName(), getContext());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: observeData dereferences the fields that bindViews sets.
        bindViews(view);
        observeData();
    }


}
