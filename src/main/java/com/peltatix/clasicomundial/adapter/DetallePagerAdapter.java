/*
 * Supplies the tabs of the detail screen: each page gets a new fragment chosen by position, and
 * every fragment receives the same Partido under the key partido. The titles and the tab count
 * come from the caller and must agree, because getPageTitle indexes Titles with any position below
 * getCount.
 */
package com.peltatix.clasicomundial.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltatix.clasicomundial.activity.AlineacionesFragment;
import com.peltatix.clasicomundial.activity.DetalleFragment;
import com.peltatix.clasicomundial.activity.JugadasFragment;
import com.peltatix.clasicomundial.model.Partido;

public class DetallePagerAdapter extends FragmentStatePagerAdapter {

    //integer to count number of tabs
    int NumbOfTabs;
    Partido partido;
    //Tab Titles
    CharSequence Titles[];

    //Constructor to the class
    public DetallePagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, Partido mPartido) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.partido = mPartido;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // A fresh Bundle is built on each call; FragmentStatePagerAdapter calls getItem only when
        // it needs a new fragment instance.
        Bundle b = new Bundle();
        b.putSerializable("partido", partido);
        // Positions other than 0, 1 and 2 fall through to a plain Fragment, which still receives
        // the arguments.
        Fragment tab1 = new Fragment();
        switch (position) {
            case 0:
                tab1 = new DetalleFragment();
                break;
            case 1:
                tab1 = new AlineacionesFragment();
                break;
            case 2:
                tab1 = new JugadasFragment();
                break;
        }

        tab1.setArguments(b);
        return tab1;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
