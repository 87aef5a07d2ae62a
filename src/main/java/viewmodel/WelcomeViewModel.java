/*
 * Holds the onboarding slider's pages and sets the action button's label from the slider position.
 * The constructor builds six OnBoardFragment pages in display order. A caller reports each page
 * change through setSliderPosition, which publishes the button text through LiveData and records
 * in moveAnotherScreen whether the final page is showing.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.root.skor.R;

import fragment.onboard.OnBoardFragment;

import java.util.ArrayList;
import java.util.List;

public class WelcomeViewModel extends AndroidViewModel {

    /**
     * Pages in slider order; setSliderPosition compares its index against this list's size.
     */
    public List<Fragment> fragmentList;
    /**
     * Holds no value until setSliderPosition is first called.
     */
    public MutableLiveData<String> textInButton;
    /**
     * Starts false; true only while the last reported position is the final page.
     */
    public boolean moveAnotherScreen;

    public WelcomeViewModel(@NonNull Application application) {
        super(application);
        // Insertion order decides which page counts as last, so adding or reordering pages moves
        // the "get started" position.
        fragmentList = new ArrayList<>();
        fragmentList.add(OnBoardFragment.newInstance(getApplication().getString(R.string.get_the_latest_info),
                getApplication().getString(R.string.onboard_latest_info), "", R.drawable.image_latest_info));
        fragmentList.add(OnBoardFragment.newInstance(getApplication().getString(R.string.get_organized),
                getApplication().getString(R.string.onboard_get_organized), "", R.drawable.image_get_organized));
        fragmentList.add(OnBoardFragment.newInstance(getApplication().getString(R.string.be_fit_healthy),
                getApplication().getString(R.string.onboard_be_fit_healthy), "", R.drawable.image_healthy_and_fit));
        fragmentList.add(OnBoardFragment.newInstance(getApplication().getString(R.string.join_the_fun),
                getApplication().getString(R.string.onboard_join_the_fun), "", R.drawable.image_enjoy_the_fun));
        fragmentList.add(OnBoardFragment.newInstance("Explore Group Activites",
                "Explore your excitement at the group program and activities", "", R.drawable.image_explore_activities));
        fragmentList.add(OnBoardFragment.newInstance(getApplication().getString(R.string.get_rewards),
                getApplication().getString(R.string.onboard_get_rewards), "", R.drawable.image_get_reward));
        textInButton = new MutableLiveData<>();
        moveAnotherScreen = false;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Exposed as read-only LiveData so observers cannot set the label themselves.
     */
    public LiveData<String> getTextInButton() {
        return textInButton;
    }

    public boolean isMoveAnotherScreen() {
        return moveAnotherScreen;
    }

    public void setSliderPosition(int position) {
        // With six pages, only position 5 matches; every other value, including negative or
        // too-large ones, takes the "next" branch.
        if (position == fragmentList.size() - 1) {
            textInButton.setValue(getApplication().getString(R.string.get_started));
            moveAnotherScreen = true;
        } else {
            textInButton.setValue(getApplication().getString(R.string.next));
            moveAnotherScreen = false;
        }
    }
}
