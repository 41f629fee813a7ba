/*
 * Builds a new money fragment whenever the pager requests a page. Titles and count come from the
 * caller, and the titles array must hold at least numbOfTabs entries or getPageTitle throws.
 */
package com.solrinex.nintyyx.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrinex.nintyyx.Fragment.AddMoneyFragment;
import com.solrinex.nintyyx.Fragment.WithdrawalMoneyFragment;

/**
 * The money screen's pages: 0 Add Money, 1 Withdrawal Money. Titles come from the caller.
 */
public class MoneyPagerAdapter extends FragmentStatePagerAdapter {

    private CharSequence[] titles;
    private int numbOfTabs;

    public MoneyPagerAdapter(FragmentManager fm, CharSequence[] titles, int numbOfTabs) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives Withdrawal Money, so a count above 2 repeats that page.
        if (position == 0) {
            return new AddMoneyFragment();
        } else {
            return new WithdrawalMoneyFragment();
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
