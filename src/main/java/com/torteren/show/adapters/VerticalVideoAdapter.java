/*
 * Wraps one ready-made fragment in a pager adapter that always reports one page.
 */
package com.torteren.show.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The single page of VerticalVideoActivity2: the player fragment.
 */
public class VerticalVideoAdapter extends FragmentPagerAdapter {
    private final Fragment fragment;

    public VerticalVideoAdapter(FragmentManager fm, Fragment fragment) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored; with getCount fixed at 1, only position 0 is ever asked for.
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
