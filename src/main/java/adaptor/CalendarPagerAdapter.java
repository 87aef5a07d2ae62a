/*
 * Supplies four pages of CalendarListFragment for a ViewPager2. All four are built from the same
 * title, date and entry list. The pages differ only in a number from 1 to 4 passed to newInstance.
 */
package adaptor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fragment.CalendarListFragment;

import java.util.Date;
import java.util.List;

import model.CalendarModel;

public class CalendarPagerAdapter extends FragmentStateAdapter {

    public String title;
    public Date date;
    public List<CalendarModel> calendars;

    public CalendarPagerAdapter(@NonNull FragmentActivity fragmentActivity, String title, Date date, List<CalendarModel> calendars) {
        super(fragmentActivity);

        this.date = date;
        this.title = title;
        this.calendars = calendars;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Page index 0 to 3 maps to the number 1 to 4; for example, position 2 creates the
        // fragment with 3.
        switch(position) {

            case 0:
                return CalendarListFragment.newInstance(1, title, date, calendars);

            case 1:
                return CalendarListFragment.newInstance(2, title, date, calendars);

            case 2:
                return CalendarListFragment.newInstance(3, title, date, calendars);

            case 3:
                return CalendarListFragment.newInstance(4, title, date, calendars);

            default:
                // Not reached, because getItemCount returns 4 and ViewPager2 asks only for
                // positions 0 to 3.
                return null;

        }
    }

    @Override
    public int getItemCount() {
        // This count must match the cases in createFragment.
        return 4;
    }

}
