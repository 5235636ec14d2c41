/*
 * Supplies the fragments of a ViewPager by position. Each call to getItem builds a new fragment,
 * and the page count is whatever number the caller passed in, not the number of cases.
 */
package com.zennebex.intellitankdriver.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zennebex.intellitankdriver.Fragments.Completed;
import com.zennebex.intellitankdriver.Fragments.Incoming;
import com.zennebex.intellitankdriver.Fragments.Pending;

/**
 * Pages of List_of_deliveries in its tab order: 0 Incoming, 1 Pending, 2 Completed.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private final int count;

    public PagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Incoming();
            case 1:
                return new Pending();
            // Position 2, any higher position and a negative one all give Completed, so a count
            // above 3 repeats it.
            default:
                return new Completed();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
