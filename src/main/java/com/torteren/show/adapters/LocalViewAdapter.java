/*
 * Pages through a list of local videos, creating one LocalViewFragment per entry from its
 * VideoInfo and index.
 */
package com.torteren.show.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torteren.show.entity.VideoInfo;
import com.torteren.show.fragments.LocalViewFragment;

import java.util.ArrayList;
import java.util.List;

public class LocalViewAdapter extends FragmentStatePagerAdapter{
    private List<VideoInfo> list = new ArrayList<>();
    public LocalViewAdapter(FragmentManager fm, List<VideoInfo> list) {
        super(fm);
        // The passed list replaces the empty default by reference, so the pager reads the caller's
        // list directly, and a null argument would make getCount throw.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return LocalViewFragment.newInstance(list.get(position),position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
