/*
 * Pages a ViewPager through the given fragments in list order and passes the behavior flag on to
 * FragmentPagerAdapter. The list is kept by reference, so the page count follows its current size.
 */
package adaptor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WelcomePageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragmentList;

    public WelcomePageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragmentList) {
        super(fm, behavior);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
