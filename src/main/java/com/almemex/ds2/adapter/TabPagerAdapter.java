/*
 * Pager adapter that gives one TabFragment per title, passing the title in its arguments under
 * "arg" and using it as the tab label.
 */
package com.almemex.ds2.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import test.TabFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles2;

    private ArrayList<String> titles;


    public TabPagerAdapter(FragmentManager fm, ArrayList<String> titles2) {
        super(fm);
        this.titles2 = titles2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each page's fragment is built once and then reused.
        Fragment f = new TabFragment();
        Bundle args = new Bundle();
        args.putString("arg", titles2.get(position));
        f.setArguments(args);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the modulo leaves them
            // unchanged, for example position 2 of 4 titles stays 2.
            return titles2.get(position%titles2.size());
    }


    @Override
    public int getCount() {
        return titles2.size();
    }
}
