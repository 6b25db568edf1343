/*
 * Pages through recommended videos, building one VideoFragment per position from that entry
 * serialized to JSON with fastjson. The list comes from a constructor or grows through addData.
 * The small-video flag picks which newInstance overload is used. As a FragmentStatePagerAdapter it
 * destroys pages that leave the retained range and keeps their saved state.
 */
package com.torteren.show.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.torteren.show.entity.RecommendListBean;
import com.torteren.show.fragments.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter2 extends FragmentStatePagerAdapter {
    private List<RecommendListBean> recommendList = new ArrayList<>();
    private boolean isSamllVideo = false;

    public RecommendAdapter2(FragmentManager fm) {
        super(fm);
    }

    public RecommendAdapter2(FragmentManager fm, List<RecommendListBean> list) {
        super(fm);
        // When a non-null list is given it replaces the field, so the adapter holds the caller's
        // own list object rather than a copy.
        this.recommendList.clear();
        if (null != list)
            this.recommendList = list;
    }

    public RecommendAdapter2(FragmentManager fm, List<RecommendListBean> list, boolean isSamllVideo) {
        super(fm);
        this.recommendList.clear();
        this.isSamllVideo = isSamllVideo;
        if (null != list)
            this.recommendList = list;
    }

    /**
     * The new entries are appended and then the pager is told to refresh; a null newList makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addData(List<RecommendListBean> newList) {
        recommendList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the three-argument overload passes true for the small-video case.
        if (isSamllVideo)
            return VideoFragment.newInstance(JSON.toJSONString(recommendList.get(position)), position, true);
        else
            return VideoFragment.newInstance(JSON.toJSONString(recommendList.get(position)), position);
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the position text; for example, position 3 gives "position=3".
        return "position" + "=" + position;
    }
}
