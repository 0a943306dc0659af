/*
 * Supplies a ViewPager with NumbOfTabs pages, each a new HomeFragment whose "date" argument is the
 * page index, titled from the Titles array.
 */
package com.peltatix.clasicomundial.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltatix.clasicomundial.activity.HomeFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;

    public PagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        Titles = mTitles;
        NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The page index becomes the argument as is, e.g. page 2 gets date 2.
        args.putInt("date", position);
        HomeFragment tab1 = new HomeFragment();
        tab1.setArguments(args);
        return tab1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or this index throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
