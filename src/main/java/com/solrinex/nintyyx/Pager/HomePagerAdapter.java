/*
 * Builds a fresh fragment each time the pager asks for a page, and takes both the titles and the
 * page count from the caller. The count is not checked against the titles array, which needs at
 * least numbOfTabs entries or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.solrinex.nintyyx.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrinex.nintyyx.Fragment.HomeCrossFragment;
import com.solrinex.nintyyx.Fragment.HomeJantriFragment;
import com.solrinex.nintyyx.Fragment.HomeOpenPlayFragment;

/**
 * The Game tab's pages: 0 Open Play, 1 Jantri, 2 Cross. Titles come from the caller.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence[] titles;
    private int numbOfTabs;

    public HomePagerAdapter(FragmentManager fm, CharSequence[] titles, int numbOfTabs) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 2 up falls to Cross, so a count of 4 would show Cross twice.
        if (position == 0) {
            return new HomeOpenPlayFragment();
        } else if (position == 1) {
            return new HomeJantriFragment();
        } else {
            return new HomeCrossFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return numbOfTabs;
    }
}
