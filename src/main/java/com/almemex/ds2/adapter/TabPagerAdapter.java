package com.almemex.ds2.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ap;
import android.support.v4.app.az;

import java.util.ArrayList;

import test.TabFragment;

public class TabPagerAdapter extends az {
    private ArrayList<String> titles2;

    private ArrayList<String> titles;


    public TabPagerAdapter(ap fm, ArrayList<String> titles2) {
        super(fm);
        this.titles2 = titles2;
    }

    @Override
    public Fragment a(int position) {
        Fragment f = new TabFragment();
        Bundle args = new Bundle();
        args.putString("arg", titles2.get(position));
        f.g(args);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
            // Wraps the position by the title count, so position 4 with 3 titles gives the title
            // at index 1.
            return titles2.get(position%titles2.size());
    }


    @Override
    public int getCount() {
        // One page per title.
        return titles2.size();
    }
}
