/*
 * Supplies the My Banks view pager. getItem builds a new MyBankFragment for every position,
 * getPageTitle reads the titles array at that position, and getCount returns the tab count given
 * to the constructor, so titles needs at least numbOfTabs entries or a title lookup overruns the
 * array.
 */
package com.solrinex.nintyyx.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrinex.nintyyx.Fragment.MyBankFragment;

/**
 * The my banks screen's pages; every page is a MyBankFragment (the screen has one).
 */
public class MyBanksAdapter extends FragmentStatePagerAdapter {

    private CharSequence[] titles;
    private int numbOfTabs;

    public MyBanksAdapter(FragmentManager fm, CharSequence[] titles, int numbOfTabs) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return new MyBankFragment();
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
